/*
 * Stand-in for GoogleAuthProvider (firebase-auth, not served here): wraps the ID token of a Google
 * account for the FirebaseAuth stand-in. The access token is not used.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
