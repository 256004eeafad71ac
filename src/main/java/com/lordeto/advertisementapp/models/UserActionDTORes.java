/*
 * Response body whose "data" array Gson reads into a list of UserActionCountDTO; the list is null
 * if the key is absent.
 */
package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserActionDTORes {
    @SerializedName("data")
    @Expose
    private List<UserActionCountDTO> data;

    public List<UserActionCountDTO> getData() {
        return data;
    }

    public void setData(List<UserActionCountDTO> data) {
        this.data = data;
    }
}
