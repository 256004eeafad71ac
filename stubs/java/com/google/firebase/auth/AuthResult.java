/*
 * Stand-in for AuthResult (firebase-auth, not served here): the outcome of a sign-in by the
 * FirebaseAuth stand-in.
 */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
