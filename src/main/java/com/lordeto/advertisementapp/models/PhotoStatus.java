/*
 * Holds one photo post record as Gson maps it to and from JSON. Each annotated field is bound to
 * the JSON key named in its @SerializedName. Plain getters and setters expose every field with no
 * checks or conversion. Counters and flags use boxed types, so a key missing from the JSON leaves
 * the field null rather than zero or false.
 */
package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoStatus {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("photoPath")
    @Expose
    private String photoPath;

    @SerializedName("downloadPhotoUrl")
    @Expose
    private String downloadPhotoUrl;

    @SerializedName("pngPath")
    @Expose
    private String pngPath;

    @SerializedName("downloadPngUrl")
    @Expose
    private String downloadPngUrl;

    @SerializedName("photoStatusWords")
    @Expose
    private String photoStatusWords;

    @SerializedName("secondaryDescription")
    @Expose
    private String secondaryDescription;

    /**
     * Categories are held as a single String, not a list, so Gson expects a JSON string under this
     * key.
     */
    @SerializedName("categories")
    @Expose
    private String categories;

    @SerializedName("dynamicLink")
    @Expose
    private String dynamicLink;

    @SerializedName("postLanguage")
    @Expose
    private String postLanguage;

    /**
     * Counters are Integer, not int: absent keys stay null, and auto-unboxing a null counter into
     * an int throws NullPointerException.
     */
    @SerializedName("likes")
    @Expose
    private Integer likes;

    @SerializedName("shares")
    @Expose
    private Integer shares;

    @SerializedName("downloads")
    @Expose
    private Integer downloads;

    @SerializedName("views")
    @Expose
    private Integer views;

    @SerializedName("edits")
    @Expose
    private Integer edits;

    /**
     * This field is read and written through two accessor pairs, getLogoAttached/setLogoAttached
     * and getIsLogoAttached/setIsLogoAttached, which all touch this same field.
     */
    @SerializedName("isLogoAttached")
    @Expose
    private Boolean isLogoAttached;

    private Boolean isAd;

    /**
     * This reads the same field as getIsLogoAttached, so a value set through either setter is seen
     * by both getters.
     */
    public Boolean getLogoAttached() {
        return isLogoAttached;
    }

    public void setLogoAttached(Boolean logoAttached) {
        isLogoAttached = logoAttached;
    }

    public Boolean getAd() {
        return isAd;
    }

    public void setAd(Boolean ad) {
        isAd = ad;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getDownloadPhotoUrl() {
        return downloadPhotoUrl;
    }

    public void setDownloadPhotoUrl(String downloadPhotoUrl) {
        this.downloadPhotoUrl = downloadPhotoUrl;
    }

    public String getPngPath() {
        return pngPath;
    }

    public void setPngPath(String pngPath) {
        this.pngPath = pngPath;
    }

    public String getDownloadPngUrl() {
        return downloadPngUrl;
    }

    public void setDownloadPngUrl(String downloadPngUrl) {
        this.downloadPngUrl = downloadPngUrl;
    }

    public String getPhotoStatusWords() {
        return photoStatusWords;
    }

    public void setPhotoStatusWords(String photoStatusWords) {
        this.photoStatusWords = photoStatusWords;
    }

    public String getSecondaryDescription() {
        return secondaryDescription;
    }

    public void setSecondaryDescription(String secondaryDescription) {
        this.secondaryDescription = secondaryDescription;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getDynamicLink() {
        return dynamicLink;
    }

    public void setDynamicLink(String dynamicLink) {
        this.dynamicLink = dynamicLink;
    }

    public String getPostLanguage() {
        return postLanguage;
    }

    public void setPostLanguage(String postLanguage) {
        this.postLanguage = postLanguage;
    }

    public Integer getLikes() {
        return likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public Integer getShares() {
        return shares;
    }

    public void setShares(Integer shares) {
        this.shares = shares;
    }

    public Integer getDownloads() {
        return downloads;
    }

    public void setDownloads(Integer downloads) {
        this.downloads = downloads;
    }

    public Integer getViews() {
        return views;
    }

    public void setViews(Integer views) {
        this.views = views;
    }

    public Integer getEdits() {
        return edits;
    }

    public void setEdits(Integer edits) {
        this.edits = edits;
    }

    /**
     * This is a second accessor pair for isLogoAttached, equivalent to getLogoAttached and
     * setLogoAttached.
     */
    public Boolean getIsLogoAttached() {
        return isLogoAttached;
    }

    public void setIsLogoAttached(Boolean isLogoAttached) {
        this.isLogoAttached = isLogoAttached;
    }
}
