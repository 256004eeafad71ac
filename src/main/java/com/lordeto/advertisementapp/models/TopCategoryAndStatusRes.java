/*
 * Response body whose "data" array Gson reads into TopCategoryAndStatusDTO entries, kept in the
 * order of the array.
 */
package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TopCategoryAndStatusRes {
    @SerializedName("data")
    @Expose
    private List<TopCategoryAndStatusDTO> data;

    public List<TopCategoryAndStatusDTO> getData() {
        return data;
    }

    public void setData(List<TopCategoryAndStatusDTO> data) {
        this.data = data;
    }
}
