package com.lordeto.advertisementapp.utils.fcm;

/**
 * One received push message: image URL, notification id, title and text. The sound is not kept.
 */
public class NotificationData {
    private final String imageUrl;
    private final int id;
    private final String title;
    private final String textMessage;

    public NotificationData(String imageUrl, int id, String title, String textMessage, String sound) {
        this.imageUrl = imageUrl;
        this.id = id;
        this.title = title;
        this.textMessage = textMessage;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTextMessage() {
        return textMessage;
    }
}
