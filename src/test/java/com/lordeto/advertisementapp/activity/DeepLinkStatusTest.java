package com.lordeto.advertisementapp.activity;

import static com.lordeto.advertisementapp.activity.startup.StartupScreensTest.idle;
import static com.lordeto.advertisementapp.activity.startup.StartupScreensTest.next;
import static com.lordeto.advertisementapp.activity.startup.StartupScreensTest.png;
import static com.lordeto.advertisementapp.activity.startup.StartupScreensTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.database.DatabaseHelper;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;
import com.lordeto.advertisementapp.pogo.VideoStatusPogo;
import com.lordeto.advertisementapp.utils.CommonMethods;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkStatusTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * An ACTION_VIEW intent carrying the parsed URI, the form a tapped link arrives in.
     */
    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    /**
     * Reads isFav straight from the local SQLite table and returns null when no row has that id;
     * try-with-resources closes the cursor.
     */
    private String favMark(long id) {
        try (Cursor c = new DatabaseHelper(context).getReadableDatabase()
                .rawQuery("SELECT isFav FROM png_status3 WHERE id = ?", new String[]{"" + id})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /** As on a device: the public folders are not made until the app makes them. */
    @Implements(Environment.class)
    public static class ShadowUnmadeFolders extends ShadowEnvironment {
        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            // Only builds the path and creates nothing on disk, so the folder stays missing until
            // the code under test makes it.
            return new File(Environment.getExternalStorageDirectory(), type);
        }
    }

    @Test
    @Config(shadows = ShadowUnmadeFolders.class)
    public void pictureLinkShowsTheStatusAndBadLinkGoesHome() {
        // The description is stored with a comma, and the screen is expected to show it as "good
        // morning".
        PngStatusPogo status = png(5, "good,morning");
        status.setViews(1500);
        FirebaseFirestore.getInstance().collection("new_png").document("5").set(status);
        DeepLinkPngStatusActivity found = Robolectric.buildActivity(DeepLinkPngStatusActivity.class,
                link("advertisementapp://png?id=5")).setup().get();
        idle();
        assertEquals(5L, found.idFromLink);
        assertEquals("good morning", text(found, R.id.textViewDescription));
        // The 1500 views appear in the likes text in short form, the same text format(1500) gives.
        assertEquals(CommonMethods.format(1500), text(found, R.id.text_view_likes));
        // Download into a folder that does not exist yet: it is made and the picture saved in it.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The download folder must not exist yet, so the test proves the download creates it.
        assertFalse(downloads.exists());
        found.findViewById(R.id.button_download).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one file must land in the new folder after the click.
        assertEquals(1, downloads.listFiles().length);

        DeepLinkPngStatusActivity bad = Robolectric.buildActivity(DeepLinkPngStatusActivity.class,
                link("advertisementapp://png?id=five")).setup().get();
        // "five" is not a number, so the screen finishes at once and starts HomeActivity.
        assertTrue(bad.isFinishing());
        assertEquals(HomeActivity.class.getName(), next(bad));
        DeepLinkVideoStatusActivity badVideo = Robolectric.buildActivity(DeepLinkVideoStatusActivity.class,
                link("advertisementapp://video")).setup().get();
        assertTrue(badVideo.isFinishing());
        assertEquals(HomeActivity.class.getName(), next(badVideo));
    }

    @Test
    public void favouriteMarkIsStoredAndCleared() {
        // The status goes both into the local table, where isFav lives, and into Firestore, where
        // the screen loads it from.
        new DatabaseHelper(context).insertPNGStatus(png(8, "love"));
        FirebaseFirestore.getInstance().collection("new_png").document("8").set(png(8, "love"));
        DeepLinkPngStatusActivity activity = Robolectric.buildActivity(DeepLinkPngStatusActivity.class,
                new Intent(context, DeepLinkPngStatusActivity.class).putExtra("imageId", 8L)).setup().get();
        idle();
        activity.findViewById(R.id.button_fav).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("YES", favMark(8));
        assertEquals(context.getString(R.string.fav_message), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.button_fav).performClick();
        // The second click clears the mark at once, with no looper idling before the check.
        assertEquals("NO", favMark(8));
    }

    @Test
    public void videoDownloadWritesTheFileAndNotifies() throws Exception {
        // Arbitrary bytes: the test compares the saved file byte for byte and never reads it as
        // video.
        byte[] video = "not really an mp4, but bytes to keep".getBytes();
        // Port 0 lets the system pick a free port, which the URLs read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        try {
            VideoStatusPogo status = new VideoStatusPogo();
            status.setId(9L);
            status.setDescription("rain");
            status.setDownloadVideoUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4");
            FirebaseFirestore.getInstance().collection("new_video").document("9").set(status);
            DeepLinkVideoStatusActivity activity = Robolectric.buildActivity(DeepLinkVideoStatusActivity.class,
                    link("advertisementapp://video?id=9")).setup().get();
            idle();
            assertEquals("rain", text(activity, R.id.textViewDescription));

            activity.findViewById(R.id.button_download).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            // Waits up to 500 rounds of 20 ms for notification 1, sleeping in real time for the
            // download thread and idling the main looper for posted work.
            for (int i = 0; i < 500 && shadowOf(manager).getNotification(1) == null; i++) {
                Thread.sleep(20);
                idle();
            }
            // The file name is the status id padded to four digits, so id 9 becomes "0009.mp4".
            File file = new File(Environment.getExternalStorageDirectory() + "/Download", "0009.mp4");
            assertArrayEquals(video, Files.readAllBytes(file.toPath()));
            Notification notification = shadowOf(manager).getNotification(1);
            assertNotNull(notification);
            assertEquals(context.getString(R.string.video_downlaod_notification_desc),
                    shadowOf(notification).getContentText().toString());

            // A download the server fails: its progress dialog closes.
            status.setId(10L);
            // Only /v.mp4 has a handler, so the server answers this path with 404.
            status.setDownloadVideoUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/gone.mp4");
            FirebaseFirestore.getInstance().collection("new_video").document("10").set(status);
            DeepLinkVideoStatusActivity failing = Robolectric.buildActivity(DeepLinkVideoStatusActivity.class,
                    link("advertisementapp://video?id=10")).setup().get();
            idle();
            // Remembering the current dialog lets the loop wait first for a new progress dialog
            // and then for it to close.
            Dialog before = ShadowDialog.getLatestDialog();
            failing.findViewById(R.id.button_download).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            for (int i = 0; i < 500 && (ShadowDialog.getLatestDialog() == before || ShadowDialog.getLatestDialog().isShowing()); i++) {
                Thread.sleep(20);
                idle();
            }
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Stops at once, with no grace period for open exchanges.
            server.stop(0);
        }
    }
}
