/*
 * Stand-in for Cloud Firestore's @Exclude (firebase-firestore, not served here): the property of a
 * field so marked is neither written nor read by the in-process store.
 */
package com.google.firebase.firestore;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Exclude {
}
