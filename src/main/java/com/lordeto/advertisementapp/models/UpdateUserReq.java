/*
 * Request body that names a user by firebaseId and carries new values for the Hindi and Marathi
 * flags. Unlike CreateUserReq it has no englishPost field, so this body carries no English flag.
 */
package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Changes the status languages of the user with this firebaseId; a null flag is left as it is.
 */
public class UpdateUserReq {
    @SerializedName("firebaseId")
    @Expose
    private String firebaseId;

    /**
     * Boxed Boolean: with Gson's default settings an unset flag is left out of the JSON instead of
     * being sent as false.
     */
    @SerializedName("hindiPost")
    @Expose
    private Boolean hindiPost;

    @SerializedName("marathiPost")
    @Expose
    private Boolean marathiPost;

    public String getFirebaseId() {
        return firebaseId;
    }

    public void setFirebaseId(String firebaseId) {
        this.firebaseId = firebaseId;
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
