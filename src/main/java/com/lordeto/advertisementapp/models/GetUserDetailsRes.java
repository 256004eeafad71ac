/*
 * Response body whose "data" array Gson turns into User objects, so the details arrive as a list
 * rather than a single record.
 */
package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserDetailsRes {
    @SerializedName("data")
    @Expose
    private List<User> data;

    public List<User> getData() {
        return data;
    }

    public void setData(List<User> data) {
        this.data = data;
    }
}
