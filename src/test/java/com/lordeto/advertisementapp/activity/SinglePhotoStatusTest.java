/*
 * Robolectric tests of the single photo status screen against a local BackendServer. The screen
 * loads a status by its "id" extra; download, share and favourite then act on it, and the
 * backend's counters are checked afterwards. The second test routes a photo through
 * PhotoSelectionActivity and checks that it is drawn into the status image, which native graphics
 * mode makes readable as real pixels. Utils keeps the chosen photo and a show flag in static
 * fields, so both are reset after each test.
 */
package com.lordeto.advertisementapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.backend.BackendServer;
import com.lordeto.advertisementapp.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Real pixels (native graphics), so that the laid-in photo can be seen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class SinglePhotoStatusTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        // A new server for each test, so its status counters start fresh.
        server = BackendServer.start();
    }

    @After
    public void stop() {
        server.stop();
        // Static state set by the photo selection would otherwise carry into later tests in the
        // same run.
        Utils.selectedImageForEditing = null;
        Utils.isShowMyPhoto = false;
    }

    /**
     * Up to 500 rounds of a 10 ms sleep with the main looper idled each round, then a final
     * assertion so a timeout fails the test.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Starts the screen with a VIEW intent carrying the status id and runs it through setup.
     */
    private ActivityController<SinglePhotoStatusActivity> open(String id) {
        return Robolectric.buildActivity(SinglePhotoStatusActivity.class,
                new Intent(Intent.ACTION_VIEW).putExtra("id", id)).setup();
    }

    @Test
    public void downloadAndShareReachTheBackend() throws Exception {
        SinglePhotoStatusActivity activity = open("s1").get();
        // photoStatus is set once the backend answers; until then the buttons have no status to
        // act on.
        waitFor(() -> activity.photoStatus != null);
        // The download count is read first, so the increment check does not depend on its starting
        // value.
        int downloads = server.status("s1").get("downloads").getAsInt();
        // Other tests of the run may already have saved into the shared download folder.
        File[] before = new File(Utils.DOWNLOAD_DIR_PATH).listFiles();

        activity.findViewById(R.id.button_download).performClick();
        // 600 ms of looper time for the save to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        File[] saved = new File(Utils.DOWNLOAD_DIR_PATH).listFiles();
        // listFiles returns null when the folder does not exist yet; that counts as zero, so
        // exactly one new file is expected.
        assertEquals((before == null ? 0 : before.length) + 1, saved.length);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification is posted for the download.
        assertEquals(1, shadowOf(manager).size());
        waitFor(() -> server.status("s1").get("downloads").getAsInt() == downloads + 1);

        activity.findViewById(R.id.button_share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // Share sends an ACTION_SEND whose stream is a file that must exist on disk and whose text
        // carries the status link.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).exists());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("https://example.com/status/s1"));
        // Exactly one share is expected because this server was started fresh for this test.
        waitFor(() -> server.status("s1").get("shares").getAsInt() == 1);

        // Where the download folder cannot be made, a share says so and sends nothing.
        File pictures = new File(Utils.DOWNLOAD_DIR_PATH).getParentFile();
        // The pictures folder is moved aside and a plain file takes its name, so the download
        // folder inside it cannot be created.
        File aside = new File(pictures.getPath() + ".aside");
        assertTrue(pictures.renameTo(aside) && pictures.createNewFile());
        try {
            activity.findViewById(R.id.button_share).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            assertEquals("Problem in saving image", ShadowToast.getTextOfLatestToast());
            // Drains every started intent; none of them may be a send.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                assertNotEquals(Intent.ACTION_SEND, started.getAction());
            }
        } finally {
            // In finally, so the folder comes back even when an assertion above fails; without
            // that, later tests could not save.
            assertTrue(pictures.delete() && aside.renameTo(pictures));
        }

        // A status the backend does not know; a tap on favourite then does nothing.
        SinglePhotoStatusActivity unknown = open("nope").get();
        // An id the backend does not know makes the screen toast "Error!", and photoStatus stays
        // unset.
        waitFor(() -> "Error!".equals(ShadowToast.getTextOfLatestToast()));
        unknown.findViewById(R.id.button_fav).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The latest toast is still "Error!", so the favourite tap showed no other message.
        assertEquals("Error!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenPhotoIsLaidIntoTheStatus() throws Exception {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<SinglePhotoStatusActivity> controller = open("s1");
        SinglePhotoStatusActivity activity = controller.get();
        waitFor(() -> activity.photoStatus != null);

        activity.findViewById(R.id.textViewSelectPhoto).performClick();
        Intent selection = shadowOf(activity).getNextStartedActivity();
        // Select photo opens PhotoSelectionActivity; its intent is replayed into a picker built
        // here.
        assertEquals(PhotoSelectionActivity.class.getName(), selection.getComponent().getClassName());
        PhotoSelectionActivity picker = Robolectric.buildActivity(PhotoSelectionActivity.class, selection).setup().get();
        picker.findViewById(R.id.buttonSelectPhoto).performClick();
        // The picker starts an ACTION_PICK for a result, which is answered below as a gallery
        // would.
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery's part: a red photo.
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // A 40×40 solid red PNG is written to the cache dir and returned as a file URI.
        File photo = new File(activity.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picker finishes and leaves the chosen photo in Utils.selectedImageForEditing.
        assertTrue(picker.isFinishing());
        assertNotNull(Utils.selectedImageForEditing);

        // Pausing and resuming lets the status screen take up the chosen photo on resume.
        controller.pause().resume();
        ImageView image = activity.findViewById(R.id.imageView);
        // Each round advances the looper by 250 ms. The wait ends when the centre pixel of the
        // shown bitmap is pure red, meaning the photo was laid into the status.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (!(image.getDrawable() instanceof BitmapDrawable)) return false;
            Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.RED;
        });
    }
}
