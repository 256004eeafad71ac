/*
 * Gson maps the response's "data" array into a list of Banner, and the list stays null when the
 * key is missing.
 */
package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerRes {
    @SerializedName("data")
    @Expose
    private List<Banner> data;

    public List<Banner> getData() {
        return data;
    }

    public void setData(List<Banner> data) {
        this.data = data;
    }
}
