/*
 * Body of the all-categories request made by CategoriesFragment; Gson fills the list from the
 * "data" array.
 */
package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryRes {
    @SerializedName("data")
    @Expose
    private List<Category> data;

    public List<Category> getData() {
        return data;
    }

    public void setData(List<Category> data) {
        this.data = data;
    }
}
