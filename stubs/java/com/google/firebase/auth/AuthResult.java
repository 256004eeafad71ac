package com.google.firebase.auth;

/*
 * Stand-in for AuthResult (firebase-auth, not served here): the outcome of a sign-in by the
 * FirebaseAuth stand-in.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
