/*
 * A user as returned inside GetUserDetailsRes, read from the "id", "hindiPost" and "marathiPost"
 * keys.
 */
package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The backend's user record; id is the Firebase uid.
 */
public class User {
    /**
     * id has a getter but no setter, so only deserialization fills it; Gson writes fields directly
     * and needs no setter.
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("hindiPost")
    @Expose
    private Boolean hindiPost;

    @SerializedName("marathiPost")
    @Expose
    private Boolean marathiPost;

    public String getId() {
        return id;
    }

    public Boolean getHindiPost() {
        return hindiPost;
    }

    public void setHindiPost(Boolean hindiPost) {
        this.hindiPost = hindiPost;
    }

    public Boolean getMarathiPost() {
        return marathiPost;
    }

    public void setMarathiPost(Boolean marathiPost) {
        this.marathiPost = marathiPost;
    }
}
