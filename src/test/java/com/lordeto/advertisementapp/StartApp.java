package com.lordeto.advertisementapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.lordeto.advertisementapp.activity.HomeActivity;
import com.lordeto.advertisementapp.activity.LaunchFlowTest;
import com.lordeto.advertisementapp.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app: the backend replacement, then the launcher intent, with the account picker
 * answered, through the intro to the home screen. Each screen it passes is saved as a PNG under
 * target/screens/. Run with: mvn -B test -Dtest=StartApp (the plain test run leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    private final Context context = RuntimeEnvironment.getApplication();
    private int shots;

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start();
        try {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity splash = open(launch, "splash");
            Activity login = open(next(splash), "login");

            // The host's account picker: the user picks this account.
            login.findViewById(R.id.sign_in_button).performClick();
            Intent picker = shadowOf(login).getNextStartedActivity();
            shadowOf(login).receiveResult(picker, Activity.RESULT_OK, new Intent()
                    .putExtra(GoogleSignIn.EXTRA_EMAIL, "asha@example.com")
                    .putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Asha")
                    .putExtra(GoogleSignIn.EXTRA_PHOTO_URL, "http://127.0.0.1/asha.png"));

            Activity intro = open(next(open(next(login), "splash-signed-in")), "intro");
            for (int page = 1; page < 4; page++) {
                intro.findViewById(R.id.btn_next).performClick();
                settle(500);
                shot(intro, "intro-" + (page + 1));
            }
            // The host's permission dialog, opened by the last page: granted.
            LaunchFlowTest.answerPermissions(intro, PackageManager.PERMISSION_GRANTED);

            Activity home = open(next(intro), "home");
            assertEquals(HomeActivity.class, home.getClass());
            System.out.println("StartApp: reached the home screen; screenshots in " + new File("target/screens").getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** The next screen the activity started, waiting for background replies meanwhile. */
    private Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1000 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            settle(10);
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    private Activity open(Intent intent, String name) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        settle(1500);
        shot(activity, name);
        return activity;
    }

    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            // Background replies need real time; animations and layout need the looper's clock.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    private void shot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
