/*
 * Stand-in for com.downloader.OnProgressListener (PRDownloader): told of a download's progress.
 */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
