/*
 * Stand-in for com.downloader.PRDownloader (PRDownloader, not served here): the entry point of a
 * download of a URL to a file in a directory (see DownloadRequest).
 */
package com.downloader;

public class PRDownloader {

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
