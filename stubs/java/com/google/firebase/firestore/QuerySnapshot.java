/*
 * Stand-in for Cloud Firestore's QuerySnapshot (firebase-firestore, not served here): the
 * documents a Query of the in-process store found, in query order.
 */
package com.google.firebase.firestore;

import java.util.List;

public class QuerySnapshot {
    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }
}
