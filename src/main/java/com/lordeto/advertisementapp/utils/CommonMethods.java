/*
 * Static helpers with no state of their own. format and ordinalNo only build text, and the three
 * channel methods pass their string resource ids to createChannel. The five on* methods each hand
 * a pair of field names to recordAction. It increments the status document's field and, for
 * download, share and edit, the user's field with FieldValue.increment, so counts from many
 * devices add up on the server instead of overwriting each other.
 */
package com.lordeto.advertisementapp.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lordeto.advertisementapp.R;

/**
 * Helpers shared by the screens: count and rank text, toasts, notification channels, and the
 * counters kept in Firestore when a status is viewed, downloaded, shared, liked or edited.
 */
public class CommonMethods {
    private static final String[] SUFFIXES = {"K", "M", "B", "T"};

    /**
     * Short count text: 999 stays "999", 1500 is "1.5K", 2000000 is "2M" (cut, not rounded).
     */
    public static String format(long value) {
        if (value < 1000) {
            return String.valueOf(value);
        }
        long unit = 1;
        int suffix = -1;
        // The suffix bound stops at "T": 10^15 gives unit 10^12 and tenths 10000, printed as
        // "1000T".
        while (suffix < SUFFIXES.length - 1 && value / unit >= 1000) {
            unit *= 1000;
            suffix++;
        }
        // unit is at least 1000 here, so unit / 10 is never zero; 1999 gives tenths 19 and "1.9K",
        // with the following digit dropped.
        long tenths = value / (unit / 10);
        return (tenths / 10) + (tenths % 10 == 0 ? "" : "." + tenths % 10) + SUFFIXES[suffix];
    }

    /**
     * 1 is "1st", 2 "2nd", 3 "3rd", 11 to 13 "th", 21 "21st".
     */
    public static String ordinalNo(long number) {
        // Checking the last two digits first keeps 111 and 112 as "111th" and "112th" rather than
        // "st" and "nd". Negative numbers keep their sign under %, so they fall through to "th".
        long lastTwo = number % 100;
        if (lastTwo >= 11 && lastTwo <= 13) {
            return number + "th";
        }
        switch ((int) (number % 10)) {
            case 1:
                return number + "st";
            case 2:
                return number + "nd";
            case 3:
                return number + "rd";
            default:
                return number + "th";
        }
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void createDownloadNotificationChannel(Context context) {
        createChannel(context, R.string.download_channel_id, R.string.download_channel_name,
                R.string.download_channel_description);
    }

    public static void createFirebasePushNotificationChannel(Context context) {
        createChannel(context, R.string.push_notification_channel_id, R.string.push_notification_channel_name,
                R.string.push_notification_channel_description);
    }

    public static void createExportNotificationChannel(Context context) {
        createChannel(context, R.string.export_channel_id, R.string.export_channel_name,
                R.string.export_channel_description);
    }

    private static void createChannel(Context context, int id, int name, int description) {
        // NotificationChannel exists only from API 26; below that nothing is created, and
        // notifications there need no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(context.getString(id), context.getString(name),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(context.getString(description));
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not add a second one, so these
            // methods can run on every start.
            manager.createNotificationChannel(channel);
        }
    }

    public static void onView(Context context, String type, long id) {
        recordAction(context, type, id, "views", null);
    }

    public static void onDownload(Context context, String type, long id) {
        recordAction(context, type, id, "downloads", "downloads");
    }

    /**
     * The status field is "share" but the user field is "shares"; each is written exactly as named
     * here.
     */
    public static void onShare(Context context, String type, long id) {
        recordAction(context, type, id, "share", "shares");
    }

    public static void onFav(Context context, String type, long id) {
        recordAction(context, type, id, "likes", null);
    }

    public static void onEdit(Context context, String type, long id) {
        recordAction(context, type, id, "edit", "edits");
    }

    /**
     * Adds one to the status's counter in its collection ("IMAGE" or "VIDEO"), where the document
     * id is the status id, and, when the user has such a counter, to the signed-in user's one.
     */
    private static void recordAction(Context context, String type, long id, String statusField, String userField) {
        // Any type other than "VIDEO", null included, is counted in the picture collection.
        int collection = "VIDEO".equals(type) ? R.string.collection_new_video : R.string.collection_new_png;
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        firestore.collection(context.getString(collection)).document(String.valueOf(id))
                .update(statusField, FieldValue.increment(1));
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Views and likes pass no user field, and a signed-out user is skipped, so in those cases
        // only the status counter moves.
        if (userField != null && user != null) {
            firestore.collection(context.getString(R.string.collection_users)).document(user.getUid())
                    .update(userField, FieldValue.increment(1));
        }
    }
}
