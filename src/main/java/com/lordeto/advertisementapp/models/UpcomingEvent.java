/*
 * One upcoming event, read by Gson from the "name", "imageUrl" and "eventDate" keys; all three are
 * kept as plain strings.
 */
package com.lordeto.advertisementapp.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An upcoming event shown on the home screen; eventDate is an ISO date such as 2024-10-02.
 */
public class UpcomingEvent {
    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    /**
     * Holds the raw string from the JSON; nothing here parses or checks it, so any formatting or
     * comparison happens where it is used.
     */
    @SerializedName("eventDate")
    @Expose
    private String eventDate;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }
}
