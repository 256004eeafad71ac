package com.lordeto.advertisementapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lordeto.advertisementapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, all in the preference file named by R.string.sharedPreferenceName: the
 * first-run flag, the app language, the status languages, the notification switches and the times
 * of the last spin, redeem and database sync.
 */
public class SharedPrefManager {
    private static final String SPINNER_SYNC_TIME = "spinner_sync_time";
    private static final String LAST_REDEEM_TIME = "last_redeem_time";
    private static final String DATABASE_SYNC_TIME = "database_sync_time";

    private static SharedPreferences getPreferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(
                context.getString(R.string.sharedPreferenceName), Context.MODE_PRIVATE);
    }

    /**
     * 0 until the first run ends: ChooseAppLanguageActivity, or reaching HomeActivity, writes 1.
     */
    public static long isFirstTime(Context context) {
        return getPreferences(context).getLong(context.getString(R.string.IsFirstTime), 0);
    }

    /**
     * Applies the saved app language, if one was chosen, to the context's resources.
     */
    public static void loadLocalLanguage(Context context) {
        String language = getPreferences(context).getString(context.getString(R.string.languagePref), null);
        if (language != null) {
            LocaleHelper.setLocale(context, language);
        }
    }

    public static void setBooleanData(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A status language ("hindi_status", "marathi_status") is selected until it is switched off.
     */
    public static boolean checkStatusSelectedOrNot(Context context, String key) {
        return getPreferences(context).getBoolean(key, true);
    }

    /**
     * The values of the statuses' language field to show: English always, Hindi and Marathi when
     * selected.
     */
    public static String[] getStatusLanguage(Context context) {
        List<String> languages = new ArrayList<>();
        languages.add("ENGLISH");
        if (checkStatusSelectedOrNot(context, "hindi_status")) {
            languages.add("HINDI");
        }
        if (checkStatusSelectedOrNot(context, "marathi_status")) {
            languages.add("MARATHI");
        }
        return languages.toArray(new String[0]);
    }

    /**
     * A notification topic's switch; on until switched off, as the first run subscribes to all.
     */
    public static boolean getNotificationData(Context context, String topic) {
        return getPreferences(context).getBoolean("notification_" + topic, true);
    }

    public static void setNotificationData(Context context, String topic, boolean value) {
        getPreferences(context).edit().putBoolean("notification_" + topic, value).apply();
    }

    public static void setSpinnerSyncDateTime(Context context) {
        getPreferences(context).edit().putLong(SPINNER_SYNC_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Minutes since the last spin (very large if there was none).
     */
    public static long minutesSinceLastSpin(Context context) {
        return (System.currentTimeMillis() - getPreferences(context).getLong(SPINNER_SYNC_TIME, 0)) / (60 * 1000);
    }

    public static void setLastRedeemDateTime(Context context) {
        getPreferences(context).edit().putLong(LAST_REDEEM_TIME, System.currentTimeMillis()).apply();
    }

    /**
     * Hours since the last redeem (very large if there was none).
     */
    public static long hoursSinceLastRedeem(Context context) {
        return (System.currentTimeMillis() - getPreferences(context).getLong(LAST_REDEEM_TIME, 0)) / (60 * 60 * 1000);
    }

    public static void setDatabaseSyncDateTime(Context context) {
        getPreferences(context).edit().putLong(DATABASE_SYNC_TIME, System.currentTimeMillis()).apply();
    }
}
