/*
 * Stand-in for PRDownloader's com.downloader.DownloadRequest. start() downloads the URL
 * with HttpURLConnection on a background thread into "fileName.temp" in the directory, renamed to
 * fileName once complete, and reports start, progress (each whole percent, when the length is
 * known), completion or an Error on the main looper. The app never pauses or cancels a download,
 * so the pause and cancel listeners are accepted and never called.
 */
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadRequest {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /**
     * This returns nothing, whereas PRDownloader's start returns the download id used to pause,
     * resume or cancel the download.
     */
    public void start(OnDownloadListener listener) {
        EXECUTOR.execute(() -> run(listener));
    }

    private void run(OnDownloadListener listener) {
        if (onStartOrResumeListener != null) mainHandler.post(onStartOrResumeListener::onStartOrResume);
        File temp = new File(dirPath, fileName + ".temp");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = connection.getResponseCode();
                if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    Error error = new Error(code + " " + connection.getResponseMessage());
                    mainHandler.post(() -> listener.onError(error));
                    return;
                }
                long total = connection.getContentLengthLong();
                new File(dirPath).mkdirs();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    long current = 0, percent = -1;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        if (onProgressListener != null && total > 0 && current * 100 / total != percent) {
                            percent = current * 100 / total;
                            Progress progress = new Progress(current, total);
                            mainHandler.post(() -> onProgressListener.onProgress(progress));
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            if (!temp.renameTo(new File(dirPath, fileName))) throw new IOException("Cannot rename " + temp);
            mainHandler.post(listener::onDownloadComplete);
        } catch (IOException e) {
            // A failed download's partial file is deleted, so the next start begins from zero;
            // PRDownloader keeps the temp file so it can resume the download.
            temp.delete();
            // A connection failure lands in the server error message here; PRDownloader flags it
            // as a connection error instead.
            Error error = new Error(e.toString());
            mainHandler.post(() -> listener.onError(error));
        }
    }
}
