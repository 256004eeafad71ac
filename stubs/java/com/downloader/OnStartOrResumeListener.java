package com.downloader;

/** Stand-in for com.downloader.OnStartOrResumeListener (PRDownloader): told when a download starts. */
public interface OnStartOrResumeListener {
    void onStartOrResume();
}
