package com.google.firebase.auth;

/*
 * Stand-in for AuthCredential (firebase-auth, not served here): a Google ID token handed to the
 * FirebaseAuth stand-in.
 */
public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
