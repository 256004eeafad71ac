/*
 * Shows the user's favourite PNG statuses one per page in a ViewPager2. They are read from the
 * local database three at a time, with a native ad slot after each fuller batch. onCreateView sets
 * up the adapter over the shared list and loads the first batch. The page callback counts forward
 * moves and appends the next batch at each fourth new page. For status pages it marks the status
 * seen, records a view and shows the banner. pageNumber, currentCount and the list are shared
 * between the callback and the loader.
 */
package com.lordeto.advertisementapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.adapter.PNGStatusAdapter;
import com.lordeto.advertisementapp.database.DatabaseHelper;
import com.lordeto.advertisementapp.pogo.MyNativeAdClass;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;
import com.lordeto.advertisementapp.utils.CommonMethods;

import java.util.ArrayList;
import java.util.List;

public class FavouriteFragment extends Fragment {

    public static final String TAG = "CategoryResultFragment";
    public static final int SIZE = 3;
    public static final int SIZE_TO_COMPARE = SIZE + 1;

    private View root;

    /*
     * Pagination
     * */
    private ViewPager2 viewPager2;
    private DatabaseHelper databaseHelper;
    private PNGStatusAdapter pngStatusAdapter;
    /**
     * Holds PngStatusPogo rows and MyNativeAdClass markers in display order. The adapter is given
     * this same list, so items appended here appear after notifyDataSetChanged.
     */
    ArrayList<Object> pngStatusPogoArrayList = new ArrayList<>();
    private int currentCount = 0;
    private int pageNumber = 0;
    private AdView mAdView;
    private String searchKeyword = "#";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_category_result, container, false);

        viewPager2 = root.findViewById(R.id.viewPager2);

        mAdView = root.findViewById(R.id.adView);

        databaseHelper = new DatabaseHelper(root.getContext());
        pngStatusAdapter = new PNGStatusAdapter(root.getContext(), pngStatusPogoArrayList, viewPager2);
        viewPager2.setAdapter(pngStatusAdapter);

        setPngStatusToViewPager(searchKeyword);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // currentCount grows only when the selected position is at or past it, so going
                // back to earlier pages does not bring the next load closer.
                boolean counted = currentCount <= position;
                if (counted) {
                    currentCount++;
                    Log.d(TAG, "Increasing count: " + currentCount);
                } else {
                    Log.d(TAG, "count: " + currentCount);
                }

                // When a move that counted reaches a multiple of SIZE_TO_COMPARE (4, 8, ...), the
                // next page is appended, which is when the last slot of a full page is reached.
                if (counted && currentCount % SIZE_TO_COMPARE == 0) {
                    setPngStatusToViewPager(searchKeyword);
                }

                // An ad slot hides the banner, and nothing is marked seen or counted as viewed.
                if (pngStatusPogoArrayList.get(position) instanceof PngStatusPogo) {
                    PngStatusPogo pngStatusPogo = (PngStatusPogo) pngStatusPogoArrayList.get(position);
                    loadBannerAd();
                    onCurrentItem(pngStatusPogo);
                    CommonMethods.onView(root.getContext(), "IMAGE", pngStatusPogo.getId());
                } else {
                    mAdView.setVisibility(View.GONE);
                }
            }
        });

        return root;
    }

    private void setPngStatusToViewPager(String keyword) {
        // Rows are read at offset pageNumber * SIZE, so page 0 reads rows 0-2 and page 1 reads
        // rows 3-5.
        List<Object> newItems = databaseHelper.getAllFavPNGStatusWithPagination(pageNumber * SIZE, SIZE);
        // A batch of 3 rows gets an ad and adds 4 items. A batch of 2 rows also gets one and adds
        // 3. A single row adds just itself.
        if (newItems.size() >= SIZE - 1) {
            newItems.add(new MyNativeAdClass());
        }
        // An empty batch leaves pageNumber unchanged and shows a toast, so the next call asks for
        // the same offset again.
        if (!newItems.isEmpty()) {
            pageNumber++;
            pngStatusPogoArrayList.addAll(newItems);
            pngStatusAdapter.notifyDataSetChanged();
        } else {
            CommonMethods.showToast(root.getContext(), getString(R.string.no_status_found));
        }
    }

    private void loadBannerAd() {
        mAdView.setVisibility(View.VISIBLE);
        AdView adView = new AdView(root.getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Marks the shown status as seen in the local database by its id.
     */
    public void onCurrentItem(PngStatusPogo pngStatusPogo) {
        databaseHelper.markPNGAsSeen(pngStatusPogo.getId());
    }

}
