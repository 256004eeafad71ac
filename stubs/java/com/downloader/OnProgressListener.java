package com.downloader;

/** Stand-in for com.downloader.OnProgressListener (PRDownloader): told of a download's progress. */
public interface OnProgressListener {
    void onProgress(Progress progress);
}
