/*
 * Plain data holder with a public no-argument constructor and a getter and setter for every field,
 * the shape that reflection-based mappers need to create an instance and fill it. It holds no
 * logic: a new instance has zero for both ids, false for seen and null for every string until they
 * are set.
 */
package com.lordeto.advertisementapp.pogo;

/**
 * A notification shown in the user's list, one document in the notifications collection
 * whose id is notificationId.
 */
public class ManualNotificationPogo {
    private long notificationId;
    private String userId;
    private long imageId;
    /**
     * Kept as a String rather than a Date, so its format is whatever the writer stored.
     */
    private String createdTimestamp;
    private String title;
    private String description;
    /**
     * Because the accessors are named isSeen and setSeen, bean-based mappers see a property called
     * "seen".
     */
    private boolean seen;
    private String photoUrl;
    /**
     * A free string; nothing in this class limits which values it takes.
     */
    private String type;

    public ManualNotificationPogo() {
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getImageId() {
        return imageId;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    public void setCreatedTimestamp(String createdTimestamp) {
        this.createdTimestamp = createdTimestamp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isSeen() {
        return seen;
    }

    public void setSeen(boolean seen) {
        this.seen = seen;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
