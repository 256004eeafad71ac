/*
 * Carries three per-user action totals that Gson binds to the JSON keys downloadCount, editCount
 * and shareCount. Each is a boxed Integer, so a missing key leaves it null.
 */
package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserActionCountDTO {
    /**
     * This is null when the key is absent, so callers unboxing it to int must check first.
     */
    @Expose
    @SerializedName("downloadCount")
    private Integer downloadCount;

    @Expose
    @SerializedName("editCount")
    private Integer editCount;

    @Expose
    @SerializedName("shareCount")
    private Integer shareCount;

    public Integer getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(Integer downloadCount) {
        this.downloadCount = downloadCount;
    }

    public Integer getEditCount() {
        return editCount;
    }

    public void setEditCount(Integer editCount) {
        this.editCount = editCount;
    }

    public Integer getShareCount() {
        return shareCount;
    }

    public void setShareCount(Integer shareCount) {
        this.shareCount = shareCount;
    }
}
