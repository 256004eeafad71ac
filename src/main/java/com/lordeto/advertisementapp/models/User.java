package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The backend's user record; id is the Firebase uid.
 */
public class User {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("photoUrl")
    @Expose
    private String photoUrl;

    @SerializedName("hindiPost")
    @Expose
    private Boolean hindiPost;

    @SerializedName("marathiPost")
    @Expose
    private Boolean marathiPost;

    @SerializedName("englishPost")
    @Expose
    private Boolean englishPost;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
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

    public Boolean getEnglishPost() {
        return englishPost;
    }

    public void setEnglishPost(Boolean englishPost) {
        this.englishPost = englishPost;
    }
}
