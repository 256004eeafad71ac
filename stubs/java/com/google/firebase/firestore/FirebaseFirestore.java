/*
 * Stand-in for Cloud Firestore's FirebaseFirestore (com.google.firebase:firebase-firestore, not
 * served here). An in-process document store: collections of documents kept by id, each document
 * a map of plain values (numbers as Long). There is one store per running application,
 * as the real client keeps one per app process. Every operation runs in call order on the main
 * looper and answers with a real Task completed there.
 */
package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private static Application instanceApplication;

    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseFirestore() {
    }

    public static synchronized FirebaseFirestore getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instanceApplication != application) {
            instance = new FirebaseFirestore();
            instanceApplication = application;
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** The documents of one collection, by id; only touched on the main looper. */
    TreeMap<String, Map<String, Object>> documents(String collectionPath) {
        TreeMap<String, Map<String, Object>> documents = collections.get(collectionPath);
        if (documents == null) {
            documents = new TreeMap<>();
            collections.put(collectionPath, documents);
        }
        return documents;
    }

    /** Runs the work on the main looper after everything asked for before it. */
    <T> Task<T> run(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        mainHandler.post(() -> {
            T result;
            try {
                result = work.call();
            } catch (Exception e) {
                source.setException(e);
                return;
            }
            source.setResult(result);
        });
        return source.getTask();
    }
}
