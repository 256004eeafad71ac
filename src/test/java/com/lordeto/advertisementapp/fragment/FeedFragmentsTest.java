/*
 * Robolectric tests of the feed fragments FavouriteFragment, VideoFragment, NotificationFragment
 * and ComingSoonVideoFragment, each added to a bare FragmentActivity by host(). Tests seed
 * DatabaseHelper or Firestore first, then read the fragment's item list through shown(). shown()
 * turns statuses into descriptions, notifications into titles and ad slots into AD, so paging and
 * ad placement compare as string lists. Paging is driven by moving the ViewPager2 one position at
 * a time and draining the main looper, since the feeds load more on reaching their last item.
 */
package com.lordeto.advertisementapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.database.DatabaseHelper;
import com.lordeto.advertisementapp.pogo.ManualNotificationPogo;
import com.lordeto.advertisementapp.pogo.MyNativeAdClass;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;
import com.lordeto.advertisementapp.utils.Utils;
import com.lordeto.advertisementapp.pogo.VideoStatusPogo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The feeds of the other version, each hosted in a plain FragmentActivity as nothing hosts them.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedFragmentsTest {

    /**
     * The same main-looper drain as the start-up tests, called after every fragment action or
     * Firestore call.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once into the content view, and the drain then lets
        // its first load finish before the test reads the list.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    /** Signs the account in as the account picker and LoginActivity would. */
    public static void signIn(String uid) {
        Intent picked = new Intent().putExtra(GoogleSignIn.EXTRA_EMAIL, uid + "@example.com").putExtra(GoogleSignIn.EXTRA_ID, uid);
        // The id token is exchanged for a Firebase credential, so the given uid becomes the
        // signed-in Firebase user that the notification feed filters on.
        String idToken = GoogleSignIn.getSignedInAccountFromIntent(picked).getResult().getIdToken();
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null));
        idle();
    }

    /** What a feed list holds: the description of each status, "AD" for each ad slot. */
    static List<String> shown(List<Object> items) {
        List<String> shown = new ArrayList<>();
        for (Object item : items) {
            // Ads are checked first, and anything that is not an ad, video or PNG is cast as a
            // notification.
            shown.add(item instanceof MyNativeAdClass ? "AD" : item instanceof VideoStatusPogo
                    ? ((VideoStatusPogo) item).getDescription() : item instanceof PngStatusPogo
                    ? ((PngStatusPogo) item).getDescription() : ((ManualNotificationPogo) item).getTitle());
        }
        return shown;
    }

    /**
     * A depth-first search that returns the first EditText under the view, which reaches the field
     * inside the search bar without knowing its id.
     */
    static EditText editTextIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editTextIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void favouritesPageThreeAtATimeEachWithAnAdSlotThatHidesTheBanner() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (long id = 1; id <= 6; id++) {
            PngStatusPogo png = new PngStatusPogo();
            png.setId(id);
            png.setDescription("p" + id);
            png.setLanguage("ENGLISH");
            db.insertPNGStatus(png);
            // Five of six rows are favourites, so the list reads p5 to p1, newest first, and p6
            // never shows.
            if (id != 6) db.markPNGAsFav(id);
        }
        FavouriteFragment fragment = new FavouriteFragment();
        FragmentActivity activity = host(fragment);
        ViewPager2 pager = activity.findViewById(R.id.viewPager2);
        View banner = activity.findViewById(R.id.adView);
        assertEquals(List.of("p5", "p4", "p3", "AD"), shown(fragment.pngStatusPogoArrayList));
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The last slot of a full page reads the next page (two rows and its ad) and hides the banner.
        for (int page = 1; page <= 3; page++) {
            pager.setCurrentItem(page, false);
            idle();
        }
        assertEquals(List.of("p5", "p4", "p3", "AD", "p2", "p1", "AD"), shown(fragment.pngStatusPogoArrayList));
        assertEquals(View.GONE, banner.getVisibility());
        // p3 at index 2 was displayed and is now seen, while p2 at index 3 was never displayed and
        // stays unseen.
        List<Object> favourites = db.getAllFavPNGStatusWithPagination(0, 10);
        assertEquals(1, ((PngStatusPogo) favourites.get(2)).getIsSeen());
        assertEquals(0, ((PngStatusPogo) favourites.get(3)).getIsSeen());

        // Download and share go on although the interstitial does not fill.
        pager.setCurrentItem(4, false);
        idle();
        // The page view at position 4, which shows p2, is found through the pager's inner
        // RecyclerView.
        RecyclerView pages = (RecyclerView) pager.getChildAt(0);
        View page = pages.findViewHolderForAdapterPosition(4).itemView;
        String[] before = new File(Utils.DOWNLOAD_DIR_PATH).list();
        page.findViewById(R.id.button_download).performClick();
        // Idling for a second lets delayed work after the click run; the download adds one file
        // and posts one notification.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals((before == null ? 0 : before.length) + 1, new File(Utils.DOWNLOAD_DIR_PATH).list().length);
        assertEquals(1, shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications().size());
        page.findViewById(R.id.button_share).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share goes straight to one fixed package rather than through a chooser.
        assertEquals("com.whatsapp", share.getPackage());
    }

    @Test
    public void videoSearchReplacesThePagesWithUnseenMatches() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Ids 1 to 4 follow this order, so newest first the feed reads funny, love story, sad
        // song, love song.
        String[] descriptions = {"#love song", "#sad song", "#love story", "#funny"};
        for (int i = 0; i < descriptions.length; i++) {
            VideoStatusPogo video = new VideoStatusPogo();
            video.setId(i + 1L);
            video.setDescription(descriptions[i]);
            video.setLanguage("ENGLISH");
            video.setDownloadVideoUrl("http://127.0.0.1:9/" + (i + 1) + ".mp4");
            db.insertVideoStatus(video);
        }
        VideoFragment fragment = new VideoFragment();
        FragmentActivity activity = host(fragment);

        // Newest first, ads in the third and sixth slots; the first page is counted as seen.
        assertEquals(List.of("#funny", "#love story", "AD", "#sad song", "#love song", "AD"), shown(fragment.videoStatusPogoArrayList));
        assertEquals(1, db.getAllVideoStatusWithPaginationAndSearch(0, VideoFragment.SIZE, "funny", 1).size());

        EditText search = editTextIn(activity.findViewById(R.id.searchBar));
        // Uppercase LOVE still matches the lowercase descriptions; two videos and one ad slot give
        // the adapter three items.
        search.setText("LOVE");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(List.of("#love story", "#love song", "AD"), shown(fragment.videoStatusPogoArrayList));
        assertEquals(3, ((ViewPager2) activity.findViewById(R.id.viewPager2)).getAdapter().getItemCount());

        // A search with no match empties the pager.
        ViewPager2 pager = activity.findViewById(R.id.viewPager2);
        search.setText("volcano");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(0, pager.getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) pager.getChildAt(0)).getChildCount());

        // The suggestion "romantic" pages on with its keyword, each batch on reaching the last
        // item, whatever the batch sizes: 6 rows, then 3.
        for (long id = 5; id <= 13; id++) {
            VideoStatusPogo video = new VideoStatusPogo();
            video.setId(id);
            video.setDescription("#romantic " + id);
            video.setLanguage("ENGLISH");
            video.setDownloadVideoUrl("http://127.0.0.1:9/" + id + ".mp4");
            db.insertVideoStatus(video);
        }
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.searchBar)).getChildAt(1)).getChildAt(2).performClick();
        idle();
        // Thirteen entries result, 9 statuses with an ad after every second one; the last batch of
        // 3 ends on status 5 with no ad.
        for (int page = 1; page <= 11; page++) {
            pager.setCurrentItem(page, false);
            idle();
        }
        assertEquals(List.of("#romantic 13", "#romantic 12", "AD", "#romantic 11", "#romantic 10", "AD", "#romantic 9",
                "#romantic 8", "AD", "#romantic 7", "#romantic 6", "AD", "#romantic 5"), shown(fragment.videoStatusPogoArrayList));
        // All nine seen, the last item brings them round again from the newest.
        pager.setCurrentItem(12, false);
        idle();
        assertEquals(List.of("#romantic 13", "#romantic 12", "AD", "#romantic 11", "#romantic 10", "AD", "#romantic 9",
                "#romantic 8", "AD"), shown(fragment.videoStatusPogoArrayList.subList(13, fragment.videoStatusPogoArrayList.size())));
    }

    @Test
    public void notificationsOfTheUserNewestFirstWithAnAdAfterEveryThird() {
        // Notification 8 belongs to u2 and must not appear for u1.
        signIn("u1");
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        for (long id = 1; id <= 8; id++) {
            ManualNotificationPogo notification = new ManualNotificationPogo();
            notification.setNotificationId(id);
            notification.setUserId(id == 8 ? "u2" : "u1");
            notification.setTitle("n" + id);
            // Seen and unseen notifications both appear in the list, so the feed does not filter
            // on this flag.
            notification.setSeen(id % 2 == 0);
            firestore.collection("notifications").document(String.valueOf(id)).set(notification);
        }
        idle();

        NotificationFragment fragment = new NotificationFragment();
        FragmentActivity activity = host(fragment);
        // Seven u1 notifications, newest first, with an ad slot after each three; the adapter
        // shows all nine entries.
        assertEquals(List.of("n7", "n6", "n5", "AD", "n4", "n3", "n2", "AD", "n1"), shown(fragment.items));
        assertEquals(9, ((RecyclerView) activity.findViewById(R.id.recyclerViewNotification)).getAdapter().getItemCount());

        // Leaving and coming back makes a new view, whose query replaces the list.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        idle();
        // Nine entries again, not eighteen.
        assertEquals(List.of("n7", "n6", "n5", "AD", "n4", "n3", "n2", "AD", "n1"), shown(fragment.items));
    }

    @Test
    public void comingSoonPlaysTheBundledClipOverABanner() {
        FragmentActivity activity = host(new ComingSoonVideoFragment());
        VideoView videoView = activity.findViewById(R.id.videoView);
        // The URI is built from the package name and the raw resource id of coming_soon.
        assertEquals("android.resource://" + activity.getPackageName() + "/" + R.raw.coming_soon,
                shadowOf(videoView).getVideoURIString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }
}
