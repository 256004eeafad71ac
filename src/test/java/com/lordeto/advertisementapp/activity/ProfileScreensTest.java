/*
 * Robolectric tests of the profile, update-profile, lucky wheel and redeem screens, each of which
 * reads or writes the users collection in Firestore. The helpers write a fixed user document u1
 * with the given points, start a screen with that user passed as an extra, and read back the
 * single stored document of a collection. Every Firestore write or read is followed by idle() so
 * the task is complete before its result is used. Sign-in comes from the feed tests' signIn, and
 * the signed-in uid decides which user document the redeem screen loads.
 */
package com.lordeto.advertisementapp.activity;

import static com.lordeto.advertisementapp.fragment.FeedFragmentsTest.idle;
import static com.lordeto.advertisementapp.fragment.FeedFragmentsTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.lordeto.advertisementapp.LuckyWheelActivity;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.RedeemActivity;
import com.lordeto.advertisementapp.pogo.NewUser;
import com.lordeto.advertisementapp.pogo.RedeemPogo;
import com.lordeto.advertisementapp.utils.SharedPrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The other version's profile, update-profile, lucky wheel and redeem screens over the users
 * document in Firestore.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {

    /**
     * Writes a user with fixed stats (shares 7, downloads 12, edits 3, rank 2) and the given
     * points to document u1. It returns the same object so it can be passed as an extra. set
     * replaces any earlier u1, so each call resets the points.
     */
    static NewUser storedUser(long points) {
        NewUser user = new NewUser();
        user.setId("u1");
        user.setName("Asha");
        user.setEmail("u1@example.com");
        user.setPoints(points);
        user.setShares(7L);
        user.setDownloads(12L);
        user.setEdits(3L);
        user.setRank(2L);
        FirebaseFirestore.getInstance().collection("users").document("u1").set(user);
        idle();
        return user;
    }

    /**
     * Builds and runs the screen with the user under the given extra key. The key differs by
     * screen: userDetailsDb for update-profile and userDetails for the others.
     */
    static <T extends Activity> T start(Class<T> screen, String key, NewUser user) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, user)).setup().get();
    }

    /**
     * Reads a whole collection and asserts it holds exactly one document, so a write to a second
     * document, or no write at all, fails the test. The document is returned mapped to the given
     * type.
     */
    static <T> T stored(String collection, Class<T> type) {
        Task<QuerySnapshot> task = FirebaseFirestore.getInstance().collection(collection).get();
        idle();
        assertEquals(1, task.getResult().getDocuments().size());
        return task.getResult().getDocuments().get(0).toObject(type);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the most recently shown dialog; if the click shows none, an earlier dialog comes
     * back instead.
     */
    static Dialog open(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Removes and returns the class name of the next started activity; throws if nothing was
     * started.
     */
    static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** A finger's tap, down and up on the view, which a view that is not clickable ignores. */
    static void tap(View view) {
        // Both events share one down time, and the up follows 50 ms later at the same point (1,1)
        // inside the view. Unlike performClick, this goes through the view's own touch handling.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    @Test
    public void updateProfileWritesTheFourFieldsToTheUsersDocument() {
        UpdateProfileActivity activity = start(UpdateProfileActivity.class, "userDetailsDb", storedUser(0));
        // The email field is filled from the passed user.
        assertEquals("u1@example.com", text(activity, R.id.text_input_email));
        ((TextView) activity.findViewById(R.id.text_input_name)).setText("  Asha Rao ");
        ((TextView) activity.findViewById(R.id.textInputEditTextMobileNumber)).setText("9876543210");
        ((TextView) activity.findViewById(R.id.textInputAddress)).setText("Pune ");
        // Clicking the date field opens a DatePickerDialog. Its month is zero-based, so 1999, 2, 5
        // means 5 March 1999, which is stored as 05-03-1999.
        DatePickerDialog picker = (DatePickerDialog) open(activity, R.id.textViewDob);
        picker.updateDate(1999, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Update writes the fields, toasts and finishes. Name and address are stored without their
        // leading and trailing spaces, as the joined string below shows.
        activity.findViewById(R.id.buttonUpdate).performClick();
        assertEquals(activity.getString(R.string.details_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        NewUser user = stored("users", NewUser.class);
        // The five fields are joined by single spaces, so any leftover space at a field's end
        // would break the match.
        assertEquals("Asha Rao 9876543210 Pune 05-03-1999 u1@example.com",
                String.join(" ", user.getName(), user.getMobileNumber(), user.getAddress(), user.getDob(), user.getEmail()));
    }

    @Test
    public void myProfileShowsTheStatsAndEachDialogStoresItsChoice() {
        // Signing in as u1 makes the current uid match the stored document id.
        signIn("u1");
        NewUser user = storedUser(250);
        MyProfileActivity activity = start(MyProfileActivity.class, "userDetails", user);
        // Name, points and downloads come from the passed user; for example, 250 points and 12
        // downloads.
        assertEquals("Asha 250 12", text(activity, R.id.username) + " " + text(activity, R.id.textViewPoints) + " " + text(activity, R.id.textViewDownloads));
        // No mobile number: the rank line asks for one.
        assertEquals(String.format(activity.getString(R.string.rank_msg_mobile), "2nd"), text(activity, R.id.textViewRank));
        // Rank 2 appears as the ordinal "2nd".
        assertTrue(text(activity, R.id.textViewRank).contains("2nd"));

        // Status languages: Hindi switched off on Submit.
        Dialog status = open(activity, R.id.relativeLayoutStatusLanguage);
        // Hindi starts selected, as the false after Submit shows, so this tap turns it off;
        // Marathi, left alone, stays on.
        status.findViewById(R.id.relativeLayoutHindi).performClick();
        status.findViewById(R.id.textViewSubmit).performClick();
        idle();
        assertFalse(status.isShowing());
        assertFalse(SharedPrefManager.checkStatusSelectedOrNot(activity, "hindi_status"));
        assertTrue(SharedPrefManager.checkStatusSelectedOrNot(activity, "marathi_status"));

        // Notification settings: a switch stores its topic's choice at once.
        Dialog settings = open(activity, R.id.relativeLayoutNotification);
        // The switch starts checked. setChecked(false) fires its listener, which stores the choice
        // at once with no submit; the other topics keep true.
        SwitchCompat rankUpdates = settings.findViewById(R.id.switchMyRankUpdates);
        assertTrue(rankUpdates.isChecked());
        rankUpdates.setChecked(false);
        assertFalse(SharedPrefManager.getNotificationData(activity, "rank_updates"));
        assertTrue(SharedPrefManager.getNotificationData(activity, "single_photo"));

        Dialog howToEarn = open(activity, R.id.linearLayoutHowToEarn);
        howToEarn.findViewById(R.id.textViewClose).performClick();
        assertFalse(howToEarn.isShowing());

        // The edit icon opens the update-profile screen.
        activity.findViewById(R.id.imageViewEditProfile).performClick();
        assertEquals(UpdateProfileActivity.class.getName(), started(activity));

        // App language: stored, then the screen is rebuilt in it.
        open(activity, R.id.relativeLayoutAppLanguage).findViewById(R.id.buttonHindi).performClick();
        idle();
        // The language code "hi" is stored under the languagePref key in the app's named
        // preferences.
        assertEquals("hi", activity.getSharedPreferences(activity.getString(R.string.sharedPreferenceName), Context.MODE_PRIVATE)
                .getString(activity.getString(R.string.languagePref), null));

        // A fresh screen is used because the first one is rebuilt after the language change.
        MyProfileActivity again = start(MyProfileActivity.class, "userDetails", user);
        again.findViewById(R.id.relativeLayoutLogout).performClick();
        // Logout signs out of Firebase and opens login.
        idle();
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), started(again));
        // The signed-out profile closes, so back from the login screen does not return to it.
        assertTrue(again.isFinishing());

        // Opened without the user's details, Submit still stores the status languages.
        MyProfileActivity bare = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // Without the userDetails extra the screen still builds and the dialog still works. Hindi
        // was stored off above, so this tap turns it back on, because the preferences persist
        // within the test.
        Dialog bareStatus = open(bare, R.id.relativeLayoutStatusLanguage);
        bareStatus.findViewById(R.id.relativeLayoutHindi).performClick();
        bareStatus.findViewById(R.id.textViewSubmit).performClick();
        assertFalse(bareStatus.isShowing());
        assertTrue(SharedPrefManager.checkStatusSelectedOrNot(bare, "hindi_status"));
    }

    @Test
    public void aRewardedSpinAddsTheWonPointsAndThenTheWheelWaits() {
        // 990 points is under the 1000 needed to redeem.
        LuckyWheelActivity activity = start(LuckyWheelActivity.class, "userDetails", storedUser(990));
        // The screen draws its own header with a back button, so the theme gives no action bar.
        assertNull(activity.getSupportActionBar());
        assertTrue(open(activity, R.id.textViewHelp).isShowing());
        // With 990 points, redeem only toasts the condition.
        activity.findViewById(R.id.textViewRedeem).performClick();
        assertEquals(activity.getString(R.string.redeem_condition), ShadowToast.getTextOfLatestToast());

        // The rewarded video loads, plays to its reward and closes; then the wheel turns.
        activity.findViewById(R.id.textViewSpin).performClick();
        // While the wheel turns, another tap on spin starts no second ad.
        idle();
        // The number of dialogs shown before the second tap; an unchanged count afterwards means
        // the tap opened nothing new.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A real tap rather than performClick, so a spin button made unclickable during the turn
        // ignores it.
        tap(activity.findViewById(R.id.textViewSpin));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // Five seconds of main-looper time let the wheel stop and its result be written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The won amount is the digits of the message. Formatting it back into after_spin_msg
        // checks that the message has exactly that form.
        String won = text(activity, R.id.textViewMessage).replaceAll("\\D", "");
        assertEquals(String.format(activity.getString(R.string.after_spin_msg), won), text(activity, R.id.textViewMessage));
        // For example, a win of 50 gives 1040, which is expected both on screen and in the stored
        // document.
        long total = 990 + Long.parseLong(won);
        assertEquals(String.valueOf(total), text(activity, R.id.textViewPoints));
        assertEquals(total, (long) stored("users", NewUser.class).getPoints());

        // The next spin is locked for two hours.
        activity.findViewById(R.id.textViewSpin).performClick();
        // 120 minutes, i.e. two hours, appear in the unlock message.
        assertEquals(String.format(activity.getString(R.string.spinner_unlock_msg), 120), text(activity, R.id.textViewMessage));
    }

    @Test
    public void redeemTakesAThousandPointsOnceIn48Hours() {
        // Not signed in: the redeem screen opens login at once.
        assertEquals(LoginActivity.class.getName(), started(Robolectric.buildActivity(RedeemActivity.class).setup().get()));
        signIn("u1");
        // Fewer than 1000 points: refused, and nothing is taken or recorded.
        storedUser(900);
        // The screen loads the signed-in user's document, which holds 900 points here.
        RedeemActivity poor = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        idle();
        ((TextView) poor.findViewById(R.id.textInputEditTextMobileNumber)).setText("9876543210");
        poor.findViewById(R.id.buttonRedeem).performClick();
        idle();
        assertEquals(poor.getString(R.string.redeem_condition), ShadowToast.getTextOfLatestToast());
        // Points are unchanged, and stored also proves there is still only one user document.
        assertEquals(900L, (long) stored("users", NewUser.class).getPoints());
        // With 1500 points, one redeem of 1000 leaves 500.
        storedUser(1500);
        RedeemActivity activity = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        idle();
        // The name field is filled from the loaded document.
        assertEquals("Asha", text(activity, R.id.textInputName));
        View redeem = activity.findViewById(R.id.buttonRedeem);
        assertEquals(View.VISIBLE, redeem.getVisibility());
        // With the mobile field empty, the click sets an error on that field and writes nothing.
        redeem.performClick();
        TextView mobile = activity.findViewById(R.id.textInputEditTextMobileNumber);
        assertEquals("Please enter GPay", mobile.getError().toString());

        mobile.setText("9876543210");
        redeem.performClick();
        idle();
        // 1500 − 1000 = 500 remain in the users document.
        assertEquals(500L, (long) stored("users", NewUser.class).getPoints());
        // Exactly one redeem record, holding the uid, 1000 diamonds, the mobile number and paid
        // set to false.
        RedeemPogo written = stored("redeem", RedeemPogo.class);
        assertEquals("u1 1000 9876543210 false", written.getUserId() + " " + written.getDiamonds() + " " + written.getMobile() + " " + written.isPaid());
        // The timestamp has the shape two digits, two digits, four digits, then hours, minutes and
        // seconds.
        assertTrue(written.getCreatedTimestamp().matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(activity.getString(R.string.congrats_msg), ShadowToast.getTextOfLatestToast());
        // A successful redeem goes home.
        assertEquals(HomeActivity.class.getName(), started(activity));

        // Within 48 hours of that, a redeem is refused and nothing is taken.
        RedeemActivity later = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        idle();
        ((TextView) later.findViewById(R.id.textInputEditTextMobileNumber)).setText("9876543210");
        later.findViewById(R.id.buttonRedeem).performClick();
        idle();
        // The time of the last redeem is kept in shared preferences under last_redeem_time, as the
        // next step shows by rewriting it.
        assertEquals("Please try after 48 hours!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(500L, (long) stored("users", NewUser.class).getPoints());

        // 49 hours on, another user's redeem fails at taking the points (the user's document is
        // kept under another name): only the failure is shown and no redeem is recorded.
        later.getSharedPreferences(later.getString(R.string.sharedPreferenceName), Context.MODE_PRIVATE).edit()
                .putLong("last_redeem_time", System.currentTimeMillis() - 49 * 3600 * 1000L).apply();
        // last_redeem_time was moved back 49 hours (49 × 3600 × 1000 ms), so the 48-hour check
        // passes. The new user u2 has no document under its own id.
        signIn("u2");
        NewUser moved = new NewUser();
        moved.setId("u2");
        moved.setName("Ravi");
        moved.setPoints(1500L);
        // The document id differs from the uid, which the failure toast below ties to the points
        // update.
        FirebaseFirestore.getInstance().collection("users").document("old-u2").set(moved);
        RedeemActivity failing = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        idle();
        ((TextView) failing.findViewById(R.id.textInputEditTextMobileNumber)).setText("9123456780");
        failing.findViewById(R.id.buttonRedeem).performClick();
        idle();
        assertEquals("Some Technical Issue Please try again later.", ShadowToast.getTextOfLatestToast());
        // The only redeem record is still the earlier one with the first number, so the failed
        // attempt recorded nothing; stored would fail on a second record.
        assertEquals("9876543210", stored("redeem", RedeemPogo.class).getMobile());
    }
}
