/*
 * Stand-in for AuthCredential (firebase-auth, not served here): a Google ID token handed to the
 * FirebaseAuth stand-in.
 */
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
