package com.lordeto.advertisementapp.utils;

/**
 * Whether a favourite is added or removed; getValue is the name sent to the server.
 */
public enum FavActionType {
    ADD("ADD"),
    REMOVE("REMOVE");

    private final String value;

    FavActionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
