/*
 * Robolectric tests of DatabaseHelper against the app's SQLite database: inserting PNG and video
 * statuses, paging and searching them, and keeping the seen and favourite marks. Listing queries
 * read the hindi_status and marathi_status flags through SharedPrefManager, so each test sets them
 * before querying. The expected orders follow from those flags, the seen mark and the id, newest
 * first. ids() reduces any mix of status objects a query returns to their ids for comparison.
 */
package com.lordeto.advertisementapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.StrictMode;

import com.lordeto.advertisementapp.pogo.PngStatusPogo;
import com.lordeto.advertisementapp.pogo.VideoStatusPogo;
import com.lordeto.advertisementapp.utils.SharedPrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private Context context;
    private DatabaseHelper db;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        db = new DatabaseHelper(context);
    }

    private static PngStatusPogo png(long id, String language, String category, String description) {
        PngStatusPogo pogo = new PngStatusPogo();
        pogo.setId(id);
        pogo.setLanguage(language);
        pogo.setCategory(category);
        pogo.setDescription(description);
        return pogo;
    }

    /**
     * Any item that is not a PngStatusPogo is cast to VideoStatusPogo.
     */
    private static List<Long> ids(List<Object> statuses) {
        List<Long> ids = new ArrayList<>();
        for (Object status : statuses) {
            ids.add(status instanceof PngStatusPogo ? ((PngStatusPogo) status).getId() : ((VideoStatusPogo) status).getId());
        }
        return ids;
    }

    @Test
    public void pagesShowUnseenStatusesFirstInTheChosenLanguages() {
        // The platform reports each cursor of this database that is dropped unclosed.
        List<String> leaks = new CopyOnWriteArrayList<>();
        // The listener runs on the reporting thread and only records each message, so leaks
        // surface as a list the test can assert on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, violation -> leaks.add(violation.getMessage())).build());
        // An empty table gives null as the last id.
        assertNull(db.getLastPNGStatusFromDb());
        db.insertPNGStatus(png(1, "ENGLISH", "love", "a"));
        db.insertPNGStatus(png(2, "HINDI", "love", "b"));
        db.insertPNGStatus(png(3, "MARATHI", "love", "c"));
        db.insertPNGStatus(png(4, "ENGLISH", "love", "d"));
        // A repeated id is rejected with -1, and the newest id comes back as the string 4.
        assertEquals(-1, db.insertPNGStatus(png(4, "ENGLISH", "love", "again")));
        assertEquals("4", db.getLastPNGStatusFromDb());

        // Languages as ChooseAppLanguageActivity stores them: Marathi switched off.
        SharedPrefManager.setBooleanData(context, "hindi_status", true);
        SharedPrefManager.setBooleanData(context, "marathi_status", false);
        // With Marathi off, row 3 is left out and the rest come newest first: 4, 2, 1.
        assertEquals(List.of(4L, 2L, 1L), ids(db.getAllPNGStatusWithPagination(0, 10)));

        // A seen status goes behind the unseen ones; pageNo is the row offset.
        db.markPNGAsSeen(4);
        // With 4 seen, unseen rows lead: offset 0 and limit 2 give 2 and 1, and offset 2 gives the
        // seen row 4 alone, with isSeen 1.
        assertEquals(List.of(2L, 1L), ids(db.getAllPNGStatusWithPagination(0, 2)));
        assertEquals(List.of(4L), ids(db.getAllPNGStatusWithPagination(2, 2)));
        assertEquals(1, ((PngStatusPogo) db.getAllPNGStatusWithPagination(2, 2).get(0)).getIsSeen());

        SharedPrefManager.setBooleanData(context, "marathi_status", true);
        // With Marathi back on, 3 joins ahead of 2 and 1, and the seen 4 stays last.
        assertEquals(List.of(3L, 2L, 1L, 4L), ids(db.getAllPNGStatusWithPagination(0, 10)));

        // Every read closed its cursor: none is left for the collector to find.
        for (int i = 0; i < 10 && leaks.isEmpty(); i++) {
            System.gc();
            System.runFinalization();
        }
        // The policy is restored before asserting, and only reports naming png_status3 are kept,
        // so leaks from elsewhere in the runtime do not count.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
        leaks.removeIf(leak -> !leak.contains("png_status3"));
        assertEquals(List.of(), leaks);
    }

    @Test
    public void searchMatchesCategoryOrDescriptionByFirstWordAndSeenState() {
        db.insertPNGStatus(png(1, "ENGLISH", "love", "good morning"));
        db.insertPNGStatus(png(2, "ENGLISH", "friendship", "with love"));
        db.insertPNGStatus(png(3, "ENGLISH", "festival", "diwali"));
        db.insertPNGStatus(png(4, "HINDI", "love", "hindi love"));
        SharedPrefManager.setBooleanData(context, "hindi_status", false);

        // Only the first word of the query counts.
        assertEquals(List.of(2L, 1L), ids(db.getAllPNGStatusWithPaginationAndSearch(0, 10, " love diwali", 0)));
        assertEquals(List.of(2L), ids(db.getAllPNGStatusWithPaginationAndSearch(0, 1, "love", 0)));
        db.markPNGAsSeen(2);
        // The last argument picks the seen state: 0 returns unseen matches, 1 seen ones.
        assertEquals(List.of(1L), ids(db.getAllPNGStatusWithoutPaginationAndSearch("love", 0)));
        assertEquals(List.of(2L), ids(db.getAllPNGStatusWithoutPaginationAndSearch("love", 1)));

        // Videos match the whole query against the description only.
        VideoStatusPogo video = new VideoStatusPogo();
        video.setId(7L);
        video.setLanguage("ENGLISH");
        video.setCategory("love");
        video.setDescription("happy new year");
        db.insertVideoStatus(video);
        // Category love finds nothing for the video, while new year matches as a phrase in its
        // description.
        assertEquals(List.of(), ids(db.getAllVideoStatusWithPaginationAndSearch(0, 10, "love", 0)));
        assertEquals(List.of(7L), ids(db.getAllVideoStatusWithPaginationAndSearch(0, 10, "new year", 0)));
        db.markVideoAsSeen(7);
        assertEquals(List.of(7L), ids(db.getAllVideoStatusWithPaginationAndSearch(0, 10, "new", 1)));
        assertEquals("7", db.getLastVideoStatusFromDb());
    }

    @Test
    public void favouriteAndSeenMarksOutliveARefreshOfTheStatus() {
        db.insertPNGStatus(png(1, "ENGLISH", "love", "a"));
        db.insertPNGStatus(png(2, "MARATHI", "love", "b"));
        db.insertPNGStatus(png(3, "ENGLISH", "love", "c"));
        db.markPNGAsFav(1);
        db.markPNGAsFav(2);
        db.markPNGAsSeen(1);
        SharedPrefManager.setBooleanData(context, "marathi_status", false);
        // Favourites ignore the language choice.
        assertEquals(List.of(2L, 1L), ids(db.getAllFavPNGStatusWithPagination(0, 10)));

        // One row changes: the new description replaces the old, while favourite YES and seen 1
        // stay; offset 1 of the favourites is row 1.
        assertEquals(1, db.updatePNGStatus(png(1, "ENGLISH", "love", "new text")));
        PngStatusPogo refreshed = (PngStatusPogo) db.getAllFavPNGStatusWithPagination(1, 1).get(0);
        assertEquals("new text", refreshed.getDescription());
        assertEquals("YES", refreshed.getIsFav());
        assertEquals(1, refreshed.getIsSeen());

        db.markPNGAsUnFav(2);
        // The status passed in carries only id 1.
        db.deletePNG(png(1, null, null, null));
        assertEquals(List.of(), ids(db.getAllFavPNGStatusWithPagination(0, 10)));
        assertEquals("NO", ((PngStatusPogo) db.getAllPNGStatusWithPagination(0, 10).get(0)).getIsFav());
    }
}
