package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One page of photo statuses. totalPages is the number of pages of the requested size; pages
 * are numbered from 0.
 */
public class PhotoStatusRes {
    @SerializedName("data")
    @Expose
    private List<PhotoStatus> data;

    @SerializedName("totalPages")
    @Expose
    private Integer totalPages;

    public List<PhotoStatus> getData() {
        return data;
    }

    public void setData(List<PhotoStatus> data) {
        this.data = data;
    }

    public Integer getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }
}
