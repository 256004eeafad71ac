/*
 * Starts Firebase once when the process is created and hands out a single video cache proxy, built
 * on the first getProxy call and reused by every later one.
 */
package com.lordeto.advertisementapp.utils;

import android.app.Application;
import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.firebase.FirebaseApp;

/**
 * The Application: starts Firebase and holds the one video cache proxy.
 */
public class App extends Application {
    private HttpProxyCacheServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(this);
    }

    public static HttpProxyCacheServer getProxy(Context context) {
        // Works from any Context of this app, as long as its application class is App.
        App app = (App) context.getApplicationContext();
        if (app.proxy == null) {
            app.proxy = new HttpProxyCacheServer(app);
        }
        return app.proxy;
    }
}
