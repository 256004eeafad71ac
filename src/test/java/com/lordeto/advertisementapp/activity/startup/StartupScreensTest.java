/*
 * Robolectric tests for the start-up flow: SplashScreenActivity syncing PNG statuses from
 * Firestore into the local database and choosing the next screen, ChooseAppLanguageActivity
 * storing language flags and the app language, and SignInActivity2 checking the profile form and
 * writing the user to Firestore. Shared preferences and the local database set the state the
 * screens read, and notFirstRun marks the app as already launched. After each activity build or
 * Firestore or auth call, a test drains the main looper with idle() so the listeners run before it
 * asserts. The nested shadow lets one test make every Firestore query fail, and the public static
 * helpers are reused by other test classes.
 */
package com.lordeto.advertisementapp.activity.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.HomeActivity;
import com.lordeto.advertisementapp.activity.LoginActivity;
import com.lordeto.advertisementapp.database.DatabaseHelper;
import com.lordeto.advertisementapp.pogo.ManualNotificationPogo;
import com.lordeto.advertisementapp.pogo.NewUser;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartupScreensTest {
    /**
     * The same preferences file the app reads, named by the sharedPreferenceName resource, so
     * values written here are the ones the screens see.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences(
            context.getString(R.string.sharedPreferenceName), Context.MODE_PRIVATE);

    /**
     * Only id, description, category love and language ENGLISH are set.
     */
    public static PngStatusPogo png(long id, String description) {
        PngStatusPogo png = new PngStatusPogo();
        png.setId(id);
        png.setDescription(description);
        png.setCategory("love");
        png.setLanguage("ENGLISH");
        return png;
    }

    /**
     * Runs every task queued on the main looper; without it, Firestore and auth success listeners
     * have not yet fired when the test asserts.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * getNextStartedActivity removes the entry it returns, so a second call gives the start after
     * it.
     */
    public static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Stores 1 under IsFirstTime, the value ChooseAppLanguageActivity leaves once a language is
     * chosen, so the splash treats the launch as a later run.
     */
    private void notFirstRun() {
        prefs.edit().putLong(context.getString(R.string.IsFirstTime), 1).apply();
    }

    /**
     * The success listener fills the list only while idle() drains the looper, so a read still
     * pending after that leaves the list short.
     */
    private static List<DocumentSnapshot> all(String collection) {
        List<DocumentSnapshot> found = new ArrayList<>();
        FirebaseFirestore.getInstance().collection(collection).get()
                .addOnSuccessListener(snapshot -> found.addAll(snapshot.getDocuments()));
        idle();
        return found;
    }

    private static DocumentSnapshot only(String collection) {
        List<DocumentSnapshot> found = all(collection);
        assertEquals(1, found.size());
        return found.get(0);
    }

    /** The host without a network: while offline, every Firestore read fails. */
    @Implements(Query.class)
    public static class ShadowOfflineQuery {
        /**
         * Static so one test can switch it around a single activity build; it is set back to false
         * right after, so later reads are not failed by the shared flag.
         */
        static boolean offline;
        @RealObject
        private Query query;

        /**
         * While offline, the returned task has already failed with an IOException, so success
         * listeners never run; otherwise reflector calls the real Query.get.
         */
        @Implementation
        protected Task<QuerySnapshot> get() {
            return offline ? Tasks.forException(new IOException("offline"))
                    : reflector(QueryReflector.class, query).get();
        }

        @ForType(Query.class)
        interface QueryReflector {
            @Direct
            Task<QuerySnapshot> get();
        }
    }

    /**
     * Query lives in a Firestore package, which has to be listed as instrumented for the shadow to
     * apply.
     */
    @Test
    @Config(shadows = ShadowOfflineQuery.class, instrumentedPackages = "com.google.firebase.firestore")
    public void syncStoresOnlyStatusesNewerThanTheLastStoredOne() {
        notFirstRun();
        // Local row 2 is the newest stored, so of cloud ids 1 to 4 only 3 and 4 are added; row 2
        // keeps its local description, so existing rows are not overwritten.
        new DatabaseHelper(context).insertPNGStatus(png(2, "local 2"));
        for (long id = 1; id <= 4; id++) {
            FirebaseFirestore.getInstance().collection("new_png").document("" + id).set(png(id, "cloud " + id));
        }
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle();

        List<String> rows = new ArrayList<>();
        try (Cursor c = new DatabaseHelper(context).getReadableDatabase()
                .rawQuery("SELECT id, description FROM png_status3 ORDER BY id", null)) {
            while (c.moveToNext()) rows.add(c.getLong(0) + ":" + c.getString(1));
        }
        assertEquals(List.of("2:local 2", "3:cloud 3", "4:cloud 4"), rows);
        assertEquals("100 %", text(splash, R.id.textViewPercentage));
        assertEquals(50, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
        assertEquals(context.getString(R.string.new_status_found), text(splash, R.id.textViewMessage));

        // Without a network the fetch fails, and the splash still moves on to home.
        ShadowOfflineQuery.offline = true;
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle();
        ShadowOfflineQuery.offline = false;
        assertTrue(splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), next(splash));
    }

    @Test
    public void firstRunGoesToLanguageChoiceAndLaterRunsHomeWithTheExtras() {
        // With no IsFirstTime stored, the splash goes to language choice and registers the
        // download notification channel.
        SplashScreenActivity first = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        idle();
        assertTrue(first.isFinishing());
        assertEquals(ChooseAppLanguageActivity.class.getName(), next(first));
        assertNotNull(context.getSystemService(NotificationManager.class)
                .getNotificationChannel(context.getString(R.string.download_channel_id)));

        notFirstRun();
        // On a later run the hashtag extra is passed on to HomeActivity while the image id is
        // dropped.
        Intent launch = new Intent(context, SplashScreenActivity.class)
                .putExtra(SplashScreenActivity.IMAGE_ID, "7").putExtra(SplashScreenActivity.HASH_TAG, "love");
        SplashScreenActivity later = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        idle();
        Intent home = shadowOf(later).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("love", home.getStringExtra(SplashScreenActivity.HASH_TAG));
        assertFalse(home.hasExtra(SplashScreenActivity.IMAGE_ID));
    }

    @Test
    public void languageChoiceStoresLanguageAndStatusFlagsThenGoesToSignIn() {
        ChooseAppLanguageActivity activity = Robolectric.buildActivity(ChooseAppLanguageActivity.class).setup().get();
        // Each tap on a language row flips its flag: the first Hindi tap stores false, the second
        // true again, and one Marathi tap stores false.
        activity.findViewById(R.id.relativeLayoutHindi).performClick();
        assertFalse(prefs.getBoolean("hindi_status", true));
        activity.findViewById(R.id.relativeLayoutHindi).performClick();
        activity.findViewById(R.id.relativeLayoutMarathi).performClick();
        assertTrue(prefs.getBoolean("hindi_status", false));
        assertFalse(prefs.getBoolean("marathi_status", true));

        // Confirming Marathi stores mr, marks the first run done with 1 and applies the mr locale
        // before moving on to LoginActivity.
        activity.findViewById(R.id.buttonMarathi).performClick();
        assertEquals("mr", prefs.getString(context.getString(R.string.languagePref), null));
        assertEquals(1L, prefs.getLong(context.getString(R.string.IsFirstTime), 0));
        assertEquals("mr", activity.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), next(activity));
    }

    @Test
    public void profileCompletionChecksNameGenderAndBirthDateThenWritesTheUser() {
        // One local status whose description contains love; the second sign-in adds four more so
        // that the notification count can be traced per status.
        new DatabaseHelper(context).insertPNGStatus(png(11, "love you"));
        // GoogleSignIn builds the account from these extras, and its id token signs into
        // FirebaseAuth so that SignInActivity2 finds a current user whose name and email fill the
        // form.
        Intent picked = new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, "asha@example.com")
                .putExtra(GoogleSignIn.EXTRA_ID, "uid-7").putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Asha")
                .putExtra(GoogleSignIn.EXTRA_PHOTO_URL, "https://www.example.com/a.png");
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(
                GoogleSignIn.getSignedInAccountFromIntent(picked).getResult().getIdToken(), null));
        idle();
        notFirstRun();

        SignInActivity2 activity = Robolectric.buildActivity(SignInActivity2.class).setup().get();
        assertEquals("Asha", text(activity, R.id.text_input_name));
        assertEquals("asha@example.com", text(activity, R.id.text_input_email));
        ((TextView) activity.findViewById(R.id.text_input_name)).setText("");
        activity.findViewById(R.id.buttonSubmit).performClick();
        assertEquals(context.getString(R.string.error_message_name), ShadowToast.getTextOfLatestToast());
        ((TextView) activity.findViewById(R.id.text_input_name)).setText("Asha R");
        activity.findViewById(R.id.buttonSubmit).performClick();
        assertEquals(context.getString(R.string.error_message_gender), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.linearLayoutFemale).performClick();
        activity.findViewById(R.id.buttonSubmit).performClick();
        assertEquals(context.getString(R.string.error_message_dob), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.textViewDob).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so month 2 is March and the field shows day-month-year
        // 05-03-1995.
        picker.updateDate(1995, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05-03-1995", text(activity, R.id.textViewDob));
        activity.findViewById(R.id.buttonSubmit).performClick();
        // Lets the Firestore writes of the submit finish before the collections are read.
        idle();

        NewUser user = only("users").toObject(NewUser.class);
        assertEquals(List.of("uid-7", "Asha R", "FEMALE", "05-03-1995", "asha@example.com"),
                List.of(user.getId(), user.getName(), user.getGender(), user.getDob(), user.getEmail()));
        ManualNotificationPogo sample = only("notifications").toObject(ManualNotificationPogo.class);
        assertEquals("uid-7", sample.getUserId());
        assertEquals("Special love for you", sample.getTitle());
        assertEquals(HomeActivity.class.getName(), next(activity));

        // An account without a profile photo fills the screen all the same, and each of the five
        // matching statuses gets its own sample notification, even when made within one
        // millisecond.
        for (long id = 12; id <= 15; id++) {
            new DatabaseHelper(context).insertPNGStatus(png(id, "love " + id));
        }
        // Signing out first makes uid-8 the current user after the next sign-in; this account has
        // no photo URL extra.
        FirebaseAuth.getInstance().signOut();
        picked = new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, "ravi@example.com")
                .putExtra(GoogleSignIn.EXTRA_ID, "uid-8").putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Ravi");
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(
                GoogleSignIn.getSignedInAccountFromIntent(picked).getResult().getIdToken(), null));
        idle();
        activity = Robolectric.buildActivity(SignInActivity2.class).setup().get();
        assertEquals("Ravi", text(activity, R.id.text_input_name));
        assertEquals("ravi@example.com", text(activity, R.id.text_input_email));
        // Six documents: one from the first user plus one each for statuses 11 to 15, so their ids
        // must all differ.
        assertEquals(1 + 5, all("notifications").size());
    }
}
