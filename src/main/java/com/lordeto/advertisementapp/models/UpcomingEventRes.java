/*
 * Response body whose "data" array Gson reads into UpcomingEvent objects; the list is null if the
 * key is absent.
 */
package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UpcomingEventRes {
    @SerializedName("data")
    @Expose
    private List<UpcomingEvent> data;

    public List<UpcomingEvent> getData() {
        return data;
    }

    public void setData(List<UpcomingEvent> data) {
        this.data = data;
    }
}
