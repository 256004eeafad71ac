/*
 * Shows video statuses one per page in a ViewPager2 with a search bar. They are read from the
 * local database in batches of six, with up to three native ad slots mixed in.
 * setVideoStatusToViewPager stores the keyword, runs the query, inserts ad slots, appends to the
 * shared list and records the batch size in sizeToCompare. The page callback records views, marks
 * videos seen and loads the next batch at the last item. The search, back and suggestion handlers
 * each clear the list and reset pageNumber before calling the loader, so the new results replace
 * the old ones.
 */
package com.lordeto.advertisementapp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.mancj.materialsearchbar.adapter.SuggestionsAdapter;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.adapter.VideoStatusAdapter;
import com.lordeto.advertisementapp.database.DatabaseHelper;
import com.lordeto.advertisementapp.pogo.MyNativeAdClass;
import com.lordeto.advertisementapp.pogo.VideoStatusPogo;
import com.lordeto.advertisementapp.utils.CommonMethods;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends Fragment {

    public static final String TAG = "VideoFragment";
    public static final int SIZE = 6;

    private View root;

    /*
     * Pagination
     * */
    private ViewPager2 viewPager2;
    private DatabaseHelper databaseHelper;
    private VideoStatusAdapter videoStatusAdapter;
    /**
     * The adapter holds this same list, so clearing or appending here changes what the pager shows
     * once it is notified.
     */
    ArrayList<Object> videoStatusPogoArrayList = new ArrayList<>();
    private int currentCount = 0;
    private int pageNumber = 0;
    private MaterialSearchBar searchBar;
    /**
     * "#" is the default keyword, used on the first load and restored by the back button.
     */
    private String searchKeyword = "#";
    /**
     * Backs the search bar's suggestion list and also the click and delete handlers, which index
     * into it by position.
     */
    ArrayList<String> suggestions = new ArrayList<>();
    /**
     * Item count of the last loaded batch, ads included. A value of 0 stops paging from
     * onPageSelected.
     */
    private int sizeToCompare = 2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_video, container, false);

        viewPager2 = root.findViewById(R.id.viewPager2);
        searchBar = root.findViewById(R.id.searchBar);

        databaseHelper = new DatabaseHelper(root.getContext());

        searchBar.setBackgroundColor(Color.TRANSPARENT);

        videoStatusAdapter = new VideoStatusAdapter(root.getContext(), videoStatusPogoArrayList);
        viewPager2.setAdapter(videoStatusAdapter);

        setSuggestions();
        setVideoStatusToViewPager(searchKeyword);

        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // currentCount rises only when the selected position is at or past it, so moving
                // back leaves it unchanged.
                if (currentCount <= position) {
                    currentCount++;
                    Log.d(TAG, "Increasing count: " + currentCount);
                } else {
                    Log.d(TAG, "count: " + currentCount);
                }

                // Ad slots are skipped, so only real videos record a view and are marked seen. An
                // empty list still gets position 0.
                if (position < videoStatusPogoArrayList.size() && videoStatusPogoArrayList.get(position) instanceof VideoStatusPogo) {
                    CommonMethods.onView(root.getContext(), "VIDEO", ((VideoStatusPogo) videoStatusPogoArrayList.get(position)).getId());
                    onCurrentItem((VideoStatusPogo) videoStatusPogoArrayList.get(position));
                }

                // The next batch loads on reaching the last item, once it is marked seen, so it is
                // not read again. An empty batch sets sizeToCompare to 0, and then paging stops
                // until another load.
                if (sizeToCompare > 0 && position == videoStatusPogoArrayList.size() - 1) {
                    setVideoStatusToViewPager(searchKeyword);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                // Scroll progress is only logged here.
                Log.d(TAG, position + " asdf " + positionOffsetPixels + " asdf " + positionOffset);
            }
        });

        searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {

            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
                Log.d(TAG, "Searched:" + text.toString());
                // The typed text becomes searchKeyword, which later page loads from
                // onPageSelected pass.
                videoStatusPogoArrayList.clear();
                pageNumber = 0;
                // The query text is lowercased before it is passed on and stored as the keyword.
                setVideoStatusToViewPager(text.toString().toLowerCase());
            }

            @Override
            public void onButtonClicked(int buttonCode) {
                if (MaterialSearchBar.BUTTON_BACK == buttonCode) {
                    Log.d(TAG, "on back button press:");
                    // Back resets the keyword to "#", the page and the list, so the default results
                    // replace what is shown.
                    suggestions.clear();
                    videoStatusPogoArrayList.clear();
                    pageNumber = 0;
                    searchKeyword = "#";
                    setVideoStatusToViewPager(searchKeyword);
                }
            }
        });

        searchBar.setSuggestionsClickListener(new SuggestionsAdapter.OnItemViewClickListener() {

            @Override
            public void OnItemClickListener(final int position, final View v) {
                // Picking a suggestion loads results like a confirmed search, with the suggestion
                // lowercased as the keyword.
                Log.d(TAG, "Searched:" + suggestions.get(position));
                videoStatusPogoArrayList.clear();
                pageNumber = 0;
                setVideoStatusToViewPager(suggestions.get(position).toLowerCase());
            }

            @Override
            public void OnItemDeleteListener(final int position, final View v) {
                // Removes the entry only from the local list that the click handler reads by
                // position.
                suggestions.remove(position);
            }

        });

        return root;
    }

    private void setVideoStatusToViewPager(String keyword) {
        // The first query always reads from offset 0 with flag 0. Only when it returns nothing is
        // the paged query with flag 1 run, and pageNumber advances.
        // The keyword is kept, so that later pages load with it.
        searchKeyword = keyword;
        List<Object> newItems = databaseHelper.getAllVideoStatusWithPaginationAndSearch(0, SIZE, keyword, 0);
        if (newItems.isEmpty()) {
            newItems = databaseHelper.getAllVideoStatusWithPaginationAndSearch(pageNumber * SIZE, SIZE, keyword, 1);
            pageNumber = pageNumber + 1;
        }
        sizeToCompare = newItems.size();
        // With 6 rows the list grows to 9 items. An ad goes in at index 2 (size 7), then at 5
        // because 6 >= 4 (size 8), then at 8 because 7 >= 7, where it is appended at the end. With
        // 3 rows one ad goes in at index 2 (size 4), and a single row gets none. sizeToCompare
        // ends equal to the final size.
        if (newItems.size() - 1 >= 1) {
            newItems.add(2, new MyNativeAdClass());
            sizeToCompare = sizeToCompare + 1;
        }
        if (newItems.size() - 1 >= 4) {
            newItems.add(5, new MyNativeAdClass());
            sizeToCompare = sizeToCompare + 1;
        }
        if (newItems.size() - 1 >= 7) {
            newItems.add(8, new MyNativeAdClass());
            sizeToCompare = sizeToCompare + 1;
        }
        // An empty batch still notifies the adapter, which redraws the pager after a clear, such
        // as a new search that found nothing. A toast then reports that no status was found.
        if (!newItems.isEmpty()) {
            videoStatusPogoArrayList.addAll(newItems);
            videoStatusAdapter.notifyDataSetChanged();
        } else {
            videoStatusAdapter.notifyDataSetChanged();
            CommonMethods.showToast(root.getContext(), getString(R.string.no_status_found));
        }
    }

    /**
     * Marks the video as seen in the local database by its id.
     */
    public void onCurrentItem(VideoStatusPogo videoStatusPogo) {
        databaseHelper.markVideoAsSeen(videoStatusPogo.getId());
    }

    /**
     * Adds three fixed suggestions and hands the list to the search bar as its last suggestions.
     */
    public void setSuggestions() {
        suggestions.add("love");
        suggestions.add("sad");
        suggestions.add("romantic");

        searchBar.setLastSuggestions(suggestions);
    }
}
