/*
 * Stand-in for com.danikula.videocache.HttpProxyCacheServer (AndroidVideoCache, not served here).
 * getProxyUrl answers a file URI of the cached copy of the URL once there is one; until then it
 * answers the URL itself and fetches the copy into the app's cache dir on a background thread.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpProxyCacheServer {

    private final File cacheDir;
    private final Set<String> fetching = Collections.synchronizedSet(new HashSet<>());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public HttpProxyCacheServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    /**
     * Until the copy is complete this returns the original URL, so playback streams from the
     * network; the library instead returns a local proxy URL that caches while it serves. No size
     * limit is kept here, where the library trims its cache by size.
     */
    public String getProxyUrl(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        File cached = new File(cacheDir, UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8))
                + (extension.isEmpty() ? "" : "." + extension));
        if (cached.exists()) {
            return Uri.fromFile(cached).toString();
        }
        if (fetching.add(url)) {
            executor.execute(() -> fetch(url, cached));
        }
        return url;
    }

    private void fetch(String url, File cached) {
        File partial = new File(cached.getPath() + ".download");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                }
                cacheDir.mkdirs();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(partial)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                }
                if (!partial.renameTo(cached)) throw new IOException("Cannot keep " + cached);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            partial.delete();
            Log.w("HttpProxyCacheServer", "Caching " + url + " failed", e);
        } finally {
            fetching.remove(url);
        }
    }
}
