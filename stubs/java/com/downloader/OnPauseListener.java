/*
 * Stand-in for com.downloader.OnPauseListener (PRDownloader): accepted by DownloadRequest; the app
 * never pauses, so never called.
 */
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
