package com.lordeto.advertisementapp.utils.fcm;

/**
 * One received push message: image URL, notification id, title and text. The sound is not kept.
 */
public class NotificationData {
    private final String imageName;
    private final int id;
    private final String title;
    private final String textMessage;

    public NotificationData(String imageName, int id, String title, String textMessage, String sound) {
        this.imageName = imageName;
        this.id = id;
        this.title = title;
        this.textMessage = textMessage;
    }

    public String getImageName() {
        return imageName;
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
