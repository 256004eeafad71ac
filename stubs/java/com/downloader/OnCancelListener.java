package com.downloader;

/** Stand-in for com.downloader.OnCancelListener (PRDownloader): accepted by DownloadRequest; the app never cancels, so never called. */
public interface OnCancelListener {
    void onCancel();
}
