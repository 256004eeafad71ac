package com.downloader;

/** Stand-in for com.downloader.OnDownloadListener (PRDownloader): told when a download completes or fails. */
public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
