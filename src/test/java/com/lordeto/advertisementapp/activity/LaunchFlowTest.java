/*
 * Robolectric tests that drive the app's start-up path: the splash screen, login through a
 * simulated Google account picker, the four-page intro with its storage request, and the home
 * screen's routing by launch extras. A local BackendServer is started before and stopped after
 * each test, so user records created by the splash screen can be read back. Firebase sign-in state
 * carries from step to step within a test, so order matters: where the splash screen goes depends
 * on who is signed in and whether home has been reached. Several helpers are public static so
 * other test classes can reuse them.
 */
package com.lordeto.advertisementapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.startup.IntroActivity;
import com.lordeto.advertisementapp.backend.BackendServer;
import com.lordeto.advertisementapp.fragment.FeedFragmentsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {

    /**
     * Local backend that the splash screen writes new user records to; tests read them back
     * through server.user(uid).
     */
    private BackendServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // A new server for each test, so a record made in one test cannot break an assertNull
        // check in another.
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        // Runs in @After even when an assertion fails, so a failed test does not leave the server
        // running into the next one.
        server.stop();
    }

    /**
     * Polls for work finished off the main thread: up to 500 rounds of a 10 ms sleep followed by
     * draining the main looper, about five seconds in all. The final assertion makes a timeout
     * fail the test instead of returning quietly.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling after each sleep runs callbacks that background threads posted to the main
            // looper; without it a condition set by such a callback would never turn true.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a condition that turned true on the last idle still
        // passes.
        assertTrue(condition.getAsBoolean());
    }

    static String target(Intent intent) {
        // Reads the explicit component, so it suits only intents built with a target class; an
        // intent without a component would throw here.
        return intent.getComponent().getClassName();
    }

    /** Signs in through the login screen, answering its account picker with this account. */
    public static Intent signIn(String email) {
        // setup runs the login screen through create, start and resume, so its sign-in button is
        // live.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.sign_in_button).performClick();
        // The click starts the account picker. Taking that intent off the queue leaves the queue
        // holding only what the login screen opens after the result.
        Intent picker = shadowOf(login).getNextStartedActivity();
        assertEquals(GoogleSignIn.ACTION_PICK_ACCOUNT, picker.getAction());
        // A null email plays a cancelled picker with no data. Any other value plays RESULT_OK with
        // the email and a photo URL, as a real account choice would return.
        shadowOf(login).receiveResult(picker, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                email == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, email)
                        .putExtra(GoogleSignIn.EXTRA_PHOTO_URL, "http://127.0.0.1/me.png"));
        // Lets the asynchronous sign-in completion run before the checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // On success the login screen finishes; on cancel it stays, so isFinishing is false
        // exactly when email is null.
        assertEquals(email == null, !login.isFinishing());
        // The screen opened after sign-in, or null when nothing was started, as after a cancel.
        return shadowOf(login).getNextStartedActivity();
    }

    /**
     * Launches the splash screen with the given intent and waits, within the waitFor limit, until
     * it starts its next screen. peek leaves the intent queued, so the get below still returns it.
     */
    private Intent splashGoesTo(Intent launch) throws InterruptedException {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        // The splash screen must finish as it forwards, so back does not return to it.
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void splashRoutesBySignInAndFirstRun() throws Exception {
        // Extras the splash screen must pass on; they are checked at login here and at home
        // further down.
        Intent launch = new Intent(context, SplashScreenActivity.class).putExtra("type", "searchBy").putExtra("searchBy", "love");

        // Nobody signed in: login, with the launching extras.
        Intent next = splashGoesTo(launch);
        assertEquals(LoginActivity.class.getName(), target(next));
        // The launching extras reach the login screen too.
        assertEquals("love", next.getStringExtra("searchBy"));

        // First run with a user: the backend record is created, then the intro; a known user goes
        // straight to the intro.
        signIn("asha@example.com");
        // The uid comes from the signed-in Firebase user; no backend record exists for it yet.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertNull(server.user(uid));
        // The first launch after sign-in creates the record and opens the intro. The second launch
        // finds the record and still opens the intro, because home has not been reached.
        assertEquals(IntroActivity.class.getName(), target(splashGoesTo(launch)));
        assertEquals("asha@example.com", server.user(uid).get("email").getAsString());
        assertEquals(IntroActivity.class.getName(), target(splashGoesTo(launch)));
        // A user without a profile photo (as after an email sign-in) is created all the same.
        FeedFragmentsTest.signIn("ravi");
        // Signs in through the feed tests' helper, whose user has no photo URL. The record is then
        // found under the helper's argument as uid.
        assertNull(FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl());
        assertEquals(IntroActivity.class.getName(), target(splashGoesTo(launch)));
        assertEquals("ravi@example.com", server.user("ravi").get("email").getAsString());

        // Reaching home ends the first run: later launches go home with the extras, or to login
        // after signing out.
        Robolectric.buildActivity(HomeActivity.class).setup();
        next = splashGoesTo(launch);
        assertEquals(HomeActivity.class.getName(), target(next));
        // The "type" extra reaches home as well.
        assertEquals("searchBy", next.getStringExtra("type"));
        FirebaseAuth.getInstance().signOut();
        assertEquals(LoginActivity.class.getName(), target(splashGoesTo(launch)));
    }

    @Test
    public void signInReturnsToSplashOrToastsOnFailure() {
        // A successful pick returns to the splash screen, which routes from there by the user's
        // state.
        assertEquals(SplashScreenActivity.class.getName(), target(signIn("ravi@example.com")));
        assertEquals("ravi@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());

        // A cancelled picker: a message, no user, the screen stays and opens nothing.
        FirebaseAuth.getInstance().signOut();
        // A null email plays a cancel; signIn returns null because nothing was started.
        assertNull(signIn(null));
        assertEquals(context.getString(R.string.google_fail_message), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }

    /** The host's permission dialog answers the screen's pending request. */
    public static void answerPermissions(Activity activity, int answer) {
        // The last permission request, whose permission names size the results array.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        // Every requested permission gets the same answer.
        Arrays.fill(results, answer);
        // The request went out as an activity-for-result intent. Answering it with the names and
        // results under the platform's extra keys delivers them to the activity's permission
        // callback, as if the user had answered the dialog.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
    }

    @Test
    public void introPagesToHomeOnceStorageIsGranted() {
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.view_pager);
        Button next = intro.findViewById(R.id.btn_next);
        // Four pages, with one dot per page.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((LinearLayout) intro.findViewById(R.id.layoutDots)).getChildCount());
        // Three clicks of next move from page 0 to page 3, the last page.
        for (int i = 0; i < 3; i++) {
            next.performClick();
        }
        assertEquals(3, pager.getCurrentItem());
        assertEquals(context.getString(R.string.start), next.getText().toString());
        assertEquals(View.GONE, intro.findViewById(R.id.btn_skip).getVisibility());

        // The last page asks for storage; a denial asks again, a grant opens home.
        assertEquals(IntroActivity.REQUEST_EXTERNAL_STORAGE, shadowOf(intro).getLastRequestedPermission().requestCode);
        // With a rationale to show, a denial counts as a plain no, so the screen toasts and asks
        // again instead of offering settings.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        answerPermissions(intro, PackageManager.PERMISSION_DENIED);
        assertEquals(context.getString(R.string.grant_permission_message), ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());
        // Each answer consumes the pending request made just before it.
        answerPermissions(intro, PackageManager.PERMISSION_GRANTED);
        assertEquals(HomeActivity.class.getName(), target(shadowOf(intro).getNextStartedActivity()));
        assertTrue(intro.isFinishing());

        // After "don't ask again" a denial offers the app's settings and asks no more, as a new
        // request would be denied at once, again and again.
        intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        // Skip jumps straight from the first page to the storage request.
        intro.findViewById(R.id.btn_skip).performClick();
        // After a denial, no rationale means "don't ask again" was chosen.
        shadowOf(context.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, false);
        // Kept so the check below can prove that no new request follows this denial.
        ShadowActivity.PermissionsRequest answered = shadowOf(intro).getLastRequestedPermission();
        answerPermissions(intro, PackageManager.PERMISSION_DENIED);
        assertEquals(context.getString(R.string.permission_desc),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The very same request object means no further permission request was issued.
        assertSame(answered, shadowOf(intro).getLastRequestedPermission());
        assertFalse(intro.isFinishing());
    }

    /**
     * Returns the controller of the home layout's nav host, to read which destination is showing;
     * other test classes use it as well.
     */
    public static NavController navOf(HomeActivity home) {
        return ((NavHostFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_activity_home)).getNavController();
    }

    /**
     * Builds and runs the home screen with a single string extra.
     */
    private HomeActivity home(String key, String value) {
        return Robolectric.buildActivity(HomeActivity.class, new Intent(context, HomeActivity.class).putExtra(key, value)).setup().get();
    }

    @Test
    public void homeOpensTheScreensTheStartupExtrasName() {
        signIn("asha@example.com");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no extras home shows its home destination; tapping the bottom-bar item switches to
        // favourites.
        assertEquals(R.id.navigation_home, navOf(home).getCurrentDestination().getId());
        home.findViewById(R.id.navigation_fav).performClick();
        assertEquals(R.id.navigation_fav, navOf(home).getCurrentDestination().getId());

        home = home("tag", "love");
        // A tag extra opens search and passes the tag on as its searchBy argument.
        assertEquals(R.id.navigation_search, navOf(home).getCurrentDestination().getId());
        assertEquals("love", navOf(home).getBackStackEntry(R.id.navigation_search).getArguments().getString("searchBy"));
        // fragmentName set to MyProfileFragment opens the settings destination.
        assertEquals(R.id.navigation_settings, navOf(home("fragmentName", "MyProfileFragment")).getCurrentDestination().getId());

        home = home("imageId", "42");
        Intent png = shadowOf(home).getNextStartedActivity();
        assertEquals(DeepLinkPngStatusActivity.class.getName(), target(png));
        // The string "42" is forwarded as a long. The default of 1 would come back if the extra
        // were missing or stored with another type.
        assertEquals(42L, png.getLongExtra("imageId", 1));

        // Storage is asked for while writing is not granted.
        HomeActivity.verifyPermissions(home);
        // While writing to storage is not granted, the home screen asks for it with its own
        // request code.
        assertEquals(HomeActivity.REQUEST_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestCode);
    }
}
