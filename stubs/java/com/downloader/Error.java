/*
 * Stand-in for com.downloader.Error (PRDownloader): why a download failed, as the server's status
 * line or, when no answer came, the connection's exception.
 */
package com.downloader;

public class Error {

    private final String serverErrorMessage;

    Error(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
