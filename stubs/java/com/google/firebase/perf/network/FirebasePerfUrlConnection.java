/*
 * Stand-in for FirebasePerfUrlConnection (com.google.firebase:firebase-perf). firebase-perf is
 * served only as 22.0.5, whose dependencies lift androidx core to 1.13, whose resources this
 * build's aapt (linking against the API 29 framework) cannot build. Nothing is measured here: the
 * connection is handed back as it is.
 */
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
