/*
 * Stand-in for Cloud Firestore's FieldValue (firebase-firestore, not served here): a value worked
 * out against what the field of the in-process store holds when the write is applied.
 */
package com.google.firebase.firestore;

public final class FieldValue {
    private final long increment;

    private FieldValue(long increment) {
        this.increment = increment;
    }

    /** Adds to a number field; a missing or non-number field becomes the operand. */
    public static FieldValue increment(long l) {
        return new FieldValue(l);
    }

    Object applyTo(Object current) {
        if (current instanceof Long) {
            return (Long) current + increment;
        }
        return increment;
    }
}
