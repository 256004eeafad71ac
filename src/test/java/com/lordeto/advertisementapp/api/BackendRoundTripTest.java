package com.lordeto.advertisementapp.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lordeto.advertisementapp.backend.BackendServer;
import com.lordeto.advertisementapp.models.PhotoStatus;
import com.lordeto.advertisementapp.models.PhotoStatusRes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class BackendRoundTripTest {

    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void keywordSearchPagesUpToTotalPages() throws Exception {
        APIInterface api = APIClient.getClient().create(APIInterface.class);

        // The first page comes back through enqueue on the main thread, as the screens get it.
        AtomicReference<PhotoStatusRes> first = new AtomicReference<>();
        api.getPhotoStatusByKeyword("Morning", 10, 0).enqueue(new Callback<PhotoStatusRes>() {
            @Override
            public void onResponse(Call<PhotoStatusRes> call, Response<PhotoStatusRes> response) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                first.set(response.body());
            }

            @Override
            public void onFailure(Call<PhotoStatusRes> call, Throwable t) {
                throw new AssertionError(t);
            }
        });
        for (int i = 0; i < 500 && first.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(first.get());
        int totalPages = first.get().getTotalPages();
        assertEquals(2, totalPages);

        // Pages 0..totalPages as the search screen asks for them: 10, the rest, then none.
        Set<String> ids = new HashSet<>();
        for (int page = 0; page <= totalPages; page++) {
            PhotoStatusRes res = api.getPhotoStatusByKeyword("Morning", 10, page).execute().body();
            assertEquals(page == 0 ? 10 : page == 1 ? 2 : 0, res.getData().size());
            for (PhotoStatus status : res.getData()) {
                assertTrue(ids.add(status.getId()));
                assertEquals("Good Morning", status.getCategories());
                assertTrue((status.getPhotoStatusWords() + status.getSecondaryDescription())
                        .toLowerCase(Locale.ROOT).contains("morning"));
            }
        }
        assertEquals(12, ids.size());

        // Words in the statuses' own script match too; an unknown word finds nothing.
        assertEquals(1, (int) api.getPhotoStatusByKeyword("रात्रि", 10, 0).execute().body().getTotalPages());
        PhotoStatusRes none = api.getPhotoStatusByKeyword("zebra", 10, 0).execute().body();
        assertTrue(none.getData().isEmpty());
        assertEquals(0, (int) none.getTotalPages());
    }
}
