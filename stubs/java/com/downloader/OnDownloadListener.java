/*
 * Stand-in for com.downloader.OnDownloadListener (PRDownloader): told when a download completes or
 * fails.
 */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
