/*
 * Stand-in for Cloud Firestore's DocumentReference (firebase-firestore, not served here): one
 * document of the in-process store in FirebaseFirestore. The data is converted when the call is
 * made and written on the main looper, in call order.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collectionPath;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collectionPath, String id) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
        this.id = id;
    }

    /** Replaces the whole document with the fields of the bean. */
    public Task<Void> set(Object data) {
        Map<String, Object> fields = DocumentValues.encodeObject(data);
        return firestore.run(() -> {
            Map<String, Object> document = new HashMap<>();
            for (Map.Entry<String, Object> field : fields.entrySet()) {
                document.put(field.getKey(), DocumentValues.applyWrite(null, field.getValue()));
            }
            firestore.documents(collectionPath).put(id, document);
            return null;
        });
    }

    /** Changes the given field of an existing document; fails when there is none. */
    public Task<Void> update(String field, Object value) {
        Object change = DocumentValues.encode(value);
        return firestore.run(() -> {
            Map<String, Object> document = firestore.documents(collectionPath).get(id);
            if (document == null) {
                throw new FirebaseException("NOT_FOUND: No document to update: " + collectionPath + "/" + id);
            }
            document.put(field, DocumentValues.applyWrite(document.get(field), change));
            return null;
        });
    }
}
