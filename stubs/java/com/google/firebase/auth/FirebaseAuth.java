/*
 * Stand-in for FirebaseAuth (com.google.firebase:firebase-auth, not served here). Needs no
 * FirebaseApp. One instance per running application holds the signed-in user until signOut.
 * signInWithCredential reads the Google account from the ID token of the credential (the claims
 * "sub", "email", "name", "picture" that the Google Sign-In stand-in puts there) and signs it in,
 * uid being the account id; the Task completes on the main looper.
 */
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private static Application instanceApplication;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || instanceApplication != application) {
            instance = new FirebaseAuth();
            instanceApplication = application;
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            FirebaseUser user;
            try {
                String payload = credential.idToken.split("\\.")[1];
                JSONObject claims = new JSONObject(new String(Base64.decode(payload,
                        Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING), StandardCharsets.UTF_8));
                String picture = claims.optString("picture", null);
                user = new FirebaseUser(claims.getString("sub"), claims.optString("name", null),
                        claims.getString("email"), picture == null ? null : Uri.parse(picture));
            } catch (Exception e) {
                source.setException(new FirebaseException("The supplied auth credential is malformed or has expired.", e));
                return;
            }
            currentUser = user;
            source.setResult(() -> user);
        });
        return source.getTask();
    }
}
