/*
 * Robolectric tests that run both status editors end to end. statusPicture writes a red frame with
 * a transparent window to the cache directory and puts a blue photo in the shared
 * Utils.selectedImageForEditing. An edit screen is then opened, and savesThePhotoLaidIn presses
 * save and decodes the one new PNG in the download directory to check that the photo shows through
 * the window. The PNG editor is opened directly with the status in its intent. The video editor is
 * reached through a deep link into DeepLinkVideoStatusActivity and its edit button.
 */
package com.lordeto.advertisementapp.activity.edit;

import static com.lordeto.advertisementapp.activity.startup.StartupScreensTest.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.google.firebase.firestore.FirebaseFirestore;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.DeepLinkVideoStatusActivity;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;
import com.lordeto.advertisementapp.pogo.VideoStatusPogo;
import com.lordeto.advertisementapp.utils.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Native graphics mode makes Bitmap pixels, PNG compression and decoding behave as real images,
 * which the pixel assertions in the save check depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StatusEditTest {

    @After
    public void forgetPhoto() {
        // The photo is a static field, so without this a photo set by one test would stay for the
        // next test in the same process.
        Utils.selectedImageForEditing = null;
    }

    /** The status picture, opaque red with a clear window at its centre; the photo is blue. */
    private static String statusPicture() throws Exception {
        // A 40x40 red frame whose 20x20 square from (10,10) to (29,29) is cleared; pixel (2,2)
        // lies in the red border and (20,20) in the window.
        Bitmap status = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        status.eraseColor(Color.RED);
        for (int x = 10; x < 30; x++) for (int y = 10; y < 30; y++) status.setPixel(x, y, Color.TRANSPARENT);
        File statusFile = new File(RuntimeEnvironment.getApplication().getCacheDir(), "status.png");
        try (FileOutputStream out = new FileOutputStream(statusFile)) {
            status.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap photo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        Utils.selectedImageForEditing = photo;
        // The absolute path becomes the status's download URL, so the editors load the picture
        // from a local file.
        return statusFile.getAbsolutePath();
    }

    /** Saves once the picture is in, and checks the one new PNG: the photo in the window. */
    private static void savesThePhotoLaidIn(StatusEditActivity activity) throws Exception {
        // Polls up to 500 times, sleeping 20 ms and draining the looper each time, giving the
        // editor about 10 seconds to load the picture before save is enabled.
        for (int i = 0; i < 500 && !activity.findViewById(R.id.buttonSaveEdit).isEnabled(); i++) {
            Thread.sleep(20);
            idle();
        }
        // The before and after listings count what the save produced; a missing directory counts
        // as zero files before.
        File[] before = new File(Utils.DOWNLOAD_DIR_PATH).listFiles();
        activity.findViewById(R.id.buttonSaveEdit).performClick();
        File[] after = new File(Utils.DOWNLOAD_DIR_PATH).listFiles();
        assertEquals((before == null ? 0 : before.length) + 1, after.length);
        // The last path in sorted order is read as the file just saved.
        Arrays.sort(after);
        byte[] bytes = Files.readAllBytes(after[after.length - 1].toPath());
        // Deleted once read, so later runs start from the same directory contents.
        after[after.length - 1].delete();
        Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(40, saved.getWidth());
        assertEquals(Color.RED, saved.getPixel(2, 2));
        assertEquals(Color.BLUE, saved.getPixel(20, 20));
    }

    @Test
    public void pngEditLaysThePhotoInAndSavesThePng() throws Exception {
        PngStatusPogo png = new PngStatusPogo();
        png.setDownloadPngUrl(statusPicture());
        savesThePhotoLaidIn(Robolectric.buildActivity(PngEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PngEditActivity.class).putExtra("selectedPng", png)).setup().get());
    }

    @Test
    public void videoEditOpensFromTheVideoLinkAndSavesThePng() throws Exception {
        VideoStatusPogo video = new VideoStatusPogo();
        video.setId(9L);
        video.setDownloadVideoUrl("http://127.0.0.1:9/v.mp4");
        video.setDownloadPngVideoUrlHigh(statusPicture());
        // Document id 9 is the one the deep link's id=9 parameter names.
        FirebaseFirestore.getInstance().collection("new_video").document("9").set(video);
        DeepLinkVideoStatusActivity screen = Robolectric.buildActivity(DeepLinkVideoStatusActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("advertisementapp://video?id=9"))).setup().get();
        idle();
        screen.findViewById(R.id.button_edit).performClick();
        // The intent started by the edit button is reused to build the editor, so its extras reach
        // VideoEditActivity.
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoEditActivity.class.getName(), edit.getComponent().getClassName());
        savesThePhotoLaidIn(Robolectric.buildActivity(VideoEditActivity.class, edit).setup().get());
    }
}
