/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open
 * SplashScreenActivity, and forwards each new registration token through
 * Utils.uploadNotificationToken. onMessageReceived stores the data payload in the map field and
 * wraps the notification title, body, sound and the "image" data value in a NotificationData. It
 * then hands that to one of two senders. Each sender builds launch extras from map, creates a
 * PendingIntent, downloads the picture and posts a big-picture notification. If the download
 * fails, it posts a text-only one through sendSimpleNotification. The map, image and
 * notificationBuilder fields are overwritten on every message, and the senders read map, so they
 * depend on onMessageReceived having set it first.
 */
package com.lordeto.advertisementapp.utils.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.SplashScreenActivity;
import com.lordeto.advertisementapp.utils.Utils;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.Map;

/**
 * The "type" data field (categoryId, searchBy, photoStatus, webLink) decides
 * which extras are passed to the launch screen.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyGcmListenerService";
    /**
     * Rebuilt by every sender before posting; the field only carries the last builder between
     * messages.
     */
    NotificationCompat.Builder notificationBuilder = null;
    /**
     * Reset to the launcher icon at the start of each sender, then replaced by the downloaded
     * picture when the download succeeds.
     */
    Bitmap image;
    /**
     * Passed into every NotificationData; nothing in this class reassigns it.
     */
    int id = 0;
    /**
     * Data payload of the most recent message; the senders read "type" and its related keys from
     * it.
     */
    Map<String, String> map;

    public MyFirebaseMessagingService() {
    }

    /**
     * Called by FCM when the registration token is created or refreshed.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e("newTokenFirebase", token);
        Utils.uploadNotificationToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Assigned before the null check, so a data-only message still replaces the previous
        // payload.
        map = remoteMessage.getData();
        // A data-only message has no notification part, so there is no title or text to show.
        if (remoteMessage.getNotification() == null) return;
        String header = remoteMessage.getNotification().getTitle();
        String message = remoteMessage.getNotification().getBody();
        String sound = remoteMessage.getNotification().getSound();
        // The picture URL comes from the data payload, not the notification part, and its presence
        // alone picks the sender: a payload with an "image" key goes to sendNotificationEditImage.
        String imageUrl = map.get("image");
        try {
            NotificationData notificationData = new NotificationData(imageUrl, id, header, message, sound);
            if (imageUrl != null)
                sendNotificationEditImage(notificationData, imageUrl);
            else sendNotification(notificationData);
        } catch (Exception e) {
            // The senders catch their own failures, so this only sees errors from building
            // NotificationData; the message is then dropped with no notification.
            e.printStackTrace();
        }

    }

    /**
     * The channelId argument is a string resource naming the notification channel. The
     * notification's own id comes from notificationData.
     */
    private void sendSimpleNotification(NotificationData notificationData, PendingIntent pendingIntent, int channelId) {
        // Text-only variant used when the picture cannot be fetched; setAutoCancel removes it once
        // tapped, and it always uses the default notification ringtone.
        try {
            //Builds a notification
            notificationBuilder = new NotificationCompat.Builder(this, getString(channelId))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(notificationData.getTitle())
                    .setContentText(notificationData.getTextMessage()).setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent);

            if (notificationBuilder != null) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // Posting with an id already on screen replaces that notification instead of
                // adding another.
                notificationManager.notify(notificationData.getId(), notificationBuilder.build());
            } else {
                Log.d(TAG, "Error in notification builder");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotification(NotificationData data) {
        // Stays null only when intent building throws, and that path returns early, so every
        // posted notification has a content intent.
        PendingIntent pendingIntent = null;
        try {
            image = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Intent intent = new Intent(this, SplashScreenActivity.class);
            // Only this sender passes the body as the "TEXT" extra; the image sender leaves it
            // out.
            intent.putExtra("TEXT", data.getTextMessage());
            Bundle bundle = new Bundle();
            bundle.putBoolean("notification", true);
            // A missing or unlisted type leaves just "notification" and "type" in the bundle. For
            // type "photoStatus", the payload's "photoStatusId" is copied under the extra name
            // "id".
            String type=map.get("type");
            bundle.putString("type", type);
            if (type!=null) {

                switch (type) {
                    case "categoryId":
                        bundle.putString("categoryId", map.get("categoryId"));
                        bundle.putString("categoryName", map.get("categoryName"));
                        break;
                    case "searchBy":
                        bundle.putString("searchBy", map.get("searchBy"));
                        break;
                    case "photoStatus":
                        bundle.putString("id", map.get("photoStatusId"));
                        break;
                    // Last case, so falling off the switch needs no break.
                    case "webLink":
                        bundle.putString("webLink", map.get("webLink"));
                }
            }
            intent.putExtras(bundle);
            // Intents that differ only in extras resolve to the same PendingIntent, so each message
            // takes its own request code, and one in the same millisecond updates the extras.
            pendingIntent = PendingIntent.getActivity(this, (int) Calendar.getInstance().getTimeInMillis(),
                    intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Only a failed image download falls back to the plain notification
        try {
            // A null or unreadable image URL throws here, and the catch posts the plain
            // notification instead.
            URL url = new URL(data.getImageUrl());
            // instrument wraps the connection so Firebase Performance Monitoring records the
            // request; decodeStream reads the body before the stream is closed.
            InputStream input = ((URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection())).getInputStream();
            image = BitmapFactory.decodeStream(input);
            input.close();
        } catch (Exception e) {
            try {
                e.printStackTrace();
                // The fallback reuses the same PendingIntent and channel, so tapping it opens the
                // same screen with the same extras.
                sendSimpleNotification(data, pendingIntent, R.string.push_notification_channel_id);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        try {
            // The downloaded bitmap serves as both the collapsed large icon and the expanded
            // BigPictureStyle picture.
            notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.push_notification_channel_id)).setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(image)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                    .setContentTitle(data.getTitle())
                    .setContentText(data.getTextMessage()).setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is the current time in milliseconds truncated to int, so each notification
            // from this sender takes its own slot rather than replacing an earlier one. The
            // fallback above uses data.getId() instead.
            notificationManager.notify((int) Calendar.getInstance().getTimeInMillis(), notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendNotificationEditImage(NotificationData data, String imageUrl) {
        PendingIntent pendingIntent = null;
        try {
            // Same extras as sendNotification except "TEXT", but here the intent is wrapped in a
            // back stack.
            image = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            Intent intent = new Intent(this, SplashScreenActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("notification", true);
            String type=map.get("type");
            bundle.putString("type", type);
            if (type!=null) {

                switch (type) {
                    case "categoryId":
                        bundle.putString("categoryId", map.get("categoryId"));
                        bundle.putString("categoryName", map.get("categoryName"));
                        break;
                    case "searchBy":
                        bundle.putString("searchBy", map.get("searchBy"));
                        break;
                    case "photoStatus":
                        bundle.putString("id", map.get("photoStatusId"));
                        break;
                    case "webLink":
                        bundle.putString("webLink", map.get("webLink"));
                }
            }
            intent.putExtras(bundle);
            // addNextIntentWithParentStack puts the activity's manifest-declared parents beneath
            // it. Request code 0 with FLAG_UPDATE_CURRENT means every notification from this
            // sender shares one PendingIntent, so the newest message's extras apply to a tap on
            // any of them.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            stackBuilder.addNextIntentWithParentStack(intent);
            // Get the PendingIntent containing the entire back stack
            pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Only a failed image download falls back to the plain notification
        try {
            URL url = new URL(data.getImageUrl());
            InputStream input = ((URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection())).getInputStream();
            image = BitmapFactory.decodeStream(input);
            input.close();
        } catch (Exception e) {
            try {
                e.printStackTrace();
                // The fallback posts on channel_id_noti, the same channel as the big-picture
                // notification below.
                sendSimpleNotification(data, pendingIntent, R.string.channel_id_noti);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return;
        }

        try {
            notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.channel_id_noti)).setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(image)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image))
                    .setContentTitle(data.getTitle())
                    .setContentText(data.getTextMessage()).setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Posts with data.getId(), so it replaces any earlier notification shown under that
            // same id.
            notificationManager.notify(data.getId(), notificationBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
