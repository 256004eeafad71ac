/*
 * One group of the top-categories response: a category's id and name together with the PhotoStatus
 * entries read from the "status" key. Gson fills each field by its @SerializedName key and keeps
 * the entries in the order of the JSON array.
 */
package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One of the top categories with its leading statuses.
 */
public class TopCategoryAndStatusDTO {
    @SerializedName("categoryId")
    @Expose
    private String categoryId;

    @SerializedName("categoryName")
    @Expose
    private String categoryName;

    /**
     * Named "status" in the JSON although it holds a list; it stays null if the key is missing.
     */
    @SerializedName("status")
    @Expose
    private List<PhotoStatus> status;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public List<PhotoStatus> getStatus() {
        return status;
    }

    public void setStatus(List<PhotoStatus> status) {
        this.status = status;
    }
}
