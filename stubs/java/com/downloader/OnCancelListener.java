/*
 * Stand-in for com.downloader.OnCancelListener (PRDownloader): accepted by DownloadRequest; the app
 * never cancels, so never called.
 */
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
