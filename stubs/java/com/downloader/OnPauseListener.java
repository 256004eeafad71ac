package com.downloader;

/** Stand-in for com.downloader.OnPauseListener (PRDownloader): accepted by DownloadRequest; the app never pauses, so never called. */
public interface OnPauseListener {
    void onPause();
}
