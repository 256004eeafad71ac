/*
 * Subscribes this device to Firebase Messaging topics and unsubscribes it from them; each call
 * returns at once and only logs whether the task succeeded, so callers learn nothing and a failure
 * is not retried.
 */
package com.lordeto.advertisementapp.utils;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Subscribes this device to the push topics that the notification settings switch.
 */
public class NotificationHelper {
    private static final String TAG = "NotificationHelper";
    /**
     * SharedPrefManager keeps each topic's switch under "notification_" followed by the same name.
     */
    private static final String[] TOPICS = {"special_post_for_me", "rank_updates", "special_hashtag", "single_photo"};

    public static void subscribeToAllTopic(Context context) {
        for (String topic : TOPICS) {
            subscribeToTopic(topic, context);
        }
    }

    public static void subscribeToTopic(String topic, Context context) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
                .addOnCompleteListener(task -> Log.d(TAG, "Subscribed to " + topic + ": " + task.isSuccessful()));
    }

    public static void unSubscribeToTopic(String topic, Context context) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
                .addOnCompleteListener(task -> Log.d(TAG, "Unsubscribed from " + topic + ": " + task.isSuccessful()));
    }
}
