package com.lordeto.advertisementapp.utils;

/**
 * An action taken on a photo status; getValue is the name sent to the server.
 */
public enum StatusActionType {
    DOWNLOAD("DOWNLOAD"),
    SHARE("SHARE");

    private final String value;

    StatusActionType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
