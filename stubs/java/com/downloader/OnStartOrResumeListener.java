/*
 * Stand-in for com.downloader.OnStartOrResumeListener (PRDownloader): told when a download starts.
 */
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
