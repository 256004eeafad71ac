package com.lordeto.advertisementapp.utils.fcm;

/**
 * One received push message: image URL, notification id, title, text and sound.
 */
public class NotificationData {
    private final String imageName;
    private final int id;
    private final String title;
    private final String textMessage;
    private final String sound;

    public NotificationData(String imageName, int id, String title, String textMessage, String sound) {
        this.imageName = imageName;
        this.id = id;
        this.title = title;
        this.textMessage = textMessage;
        this.sound = sound;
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
