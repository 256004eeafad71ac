/*
 * Stand-in for Cloud Firestore's DocumentSnapshot (firebase-firestore, not served here): a copy of
 * one document of the in-process store as it was when read.
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    /** A new object of the class filled through its setters. */
    public <T> T toObject(Class<T> valueType) {
        return DocumentValues.decodeBean(data, valueType);
    }
}
