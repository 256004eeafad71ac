/*
 * Searches photo statuses by keyword and lists them ten at a time in a RecyclerView, fetching
 * later pages as the list is scrolled. A search starts from a "searchBy" argument, a confirmed
 * query or a tapped suggestion. Each of these calls startSearch, which resets paging. The scroll
 * listener then drives loadNextPage through currentPage, isLoading and isLastPage. Confirmed
 * queries are kept in the static lastSearches and offered as suggestions, and the My Photo switch
 * writes the shared Utils.isShowMyPhoto flag and redraws the adapter.
 */
package com.lordeto.advertisementapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.mancj.materialsearchbar.adapter.SuggestionsAdapter;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.PhotoSelectionActivity;
import com.lordeto.advertisementapp.adapters.PaginationScrollListener;
import com.lordeto.advertisementapp.adapters.SearchPhotoStatusAdapter;
import com.lordeto.advertisementapp.api.APIClient;
import com.lordeto.advertisementapp.api.APIInterface;
import com.lordeto.advertisementapp.models.PhotoStatus;
import com.lordeto.advertisementapp.models.PhotoStatusRes;
import com.lordeto.advertisementapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends Fragment implements MaterialSearchBar.OnSearchActionListener, SuggestionsAdapter.OnItemViewClickListener {

    private View root;
    private MaterialSearchBar searchBar;
    /**
     * Static, so the list outlives this fragment and is shared by every instance in the process.
     */
    private static List<String> lastSearches = new ArrayList<>();
    RecyclerView recyclerView;
    SearchPhotoStatusAdapter adapter;
    List<PhotoStatus> data;
    APIInterface apiInterface;
    private static final int PAGE_START = 0;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Replaced by totalPages from each first-page response; the initial 5 only holds until a
     * search returns.
     */
    private int TOTAL_PAGES = 5;
    private int currentPage = PAGE_START;
    /**
     * Empty means no search has run yet; onResume uses this to leave the My Photo switch alone.
     */
    private String searchBy = "";
    TextView textViewSelectPhoto;
    LinearLayout linearLayoutButtons;
    SwitchCompat switchMyPhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_search, container, false);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        data = new ArrayList<>();
        textViewSelectPhoto = root.findViewById(R.id.textViewSelectPhoto);
        recyclerView = root.findViewById(R.id.recycler_view_search);
        linearLayoutButtons = root.findViewById(R.id.linearLayoutButtons);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.root.getContext(), LinearLayoutManager.VERTICAL, false);
        adapter = new SearchPhotoStatusAdapter(data, this.root.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // A pool size of zero for view type 0 means rows of that type are never taken from the
        // recycled pool, so they are built anew when they come back into view.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        searchBar = root.findViewById(R.id.searchBar);
        searchBar.setOnSearchActionListener(this);
        searchBar.setLastSuggestions(lastSearches);
        searchBar.setMaxSuggestionCount(5);
        searchBar.setSuggestionsClickListener(this);
        // isLoading is set before the request and cleared when it ends; on an error currentPage
        // steps back so that page is asked again. This keeps a page from being requested twice
        // while one is in flight.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }
            @Override
            public boolean isLastPage() {
                return isLastPage;
            }
            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
        try {
            // A non-empty "searchBy" argument runs the search at once and shows the photo buttons.
            // A missing or empty one opens the search bar for typing instead.
            if(getArguments()!= null) {
                String searchBy = getArguments().getString("searchBy");
                if (searchBy != null && searchBy.length() > 0) {
                    this.searchBy = searchBy;
                    this.startSearch();
                    linearLayoutButtons.setVisibility(View.VISIBLE);
                    textViewSelectPhoto.setVisibility(View.VISIBLE);
                    Utils.animateButton(textViewSelectPhoto);
                } else {
                    searchBar.openSearch();
                }
            } else {
                searchBar.openSearch();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        textViewSelectPhoto.setOnClickListener(view ->
                SearchFragment.this.startActivity(new Intent(SearchFragment.this.root.getContext(), PhotoSelectionActivity.class)));

        switchMyPhoto = root.findViewById(R.id.switchMyPhoto);
        // The flag is kept in Utils rather than in this fragment, and notifyDataSetChanged rebinds
        // every visible row after it changes.
        switchMyPhoto.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            Utils.isShowMyPhoto = isChecked;
            adapter.notifyDataSetChanged();
        });
        return root;
    }

    @Override
    public void OnItemClickListener(int position, View v) {
        // Takes the query from lastSearches at the clicked position and then runs it like a
        // confirmed search, except that it is not appended to the list again.
        searchBar.closeSearch();
        searchBar.setText(lastSearches.get(position));
        searchBy = lastSearches.get(position);
        this.startSearch();
        textViewSelectPhoto.setVisibility(View.VISIBLE);
        linearLayoutButtons.setVisibility(View.VISIBLE);
        Utils.animateButton(textViewSelectPhoto);
    }

    @Override
    public void onButtonClicked(int buttonCode) {}

    @Override
    public void onSearchStateChanged(boolean enabled) {}

    @Override
    public void onSearchConfirmed(CharSequence text) {
        // Every confirmed query is appended, even one already present; searching "a" twice leaves
        // two "a" entries.
        lastSearches.add(text.toString());
        searchBar.setText(text.toString());
        searchBy = text.toString();
        this.startSearch();
        textViewSelectPhoto.setVisibility(View.VISIBLE);
        linearLayoutButtons.setVisibility(View.VISIBLE);
        Utils.animateButton(textViewSelectPhoto);
    }

    /**
     * Requests the first 10 items (page 0). Results replace what the adapter holds, and paging
     * starts again from page 0.
     */
    private void startSearch() {
        apiInterface.getPhotoStatusByKeyword(searchBy, 10,0 ).enqueue(new Callback<PhotoStatusRes>() {
            @Override
            public void onResponse(Call<PhotoStatusRes> call, Response<PhotoStatusRes> response) {
                if(response.code() == 200) {
                    PhotoStatusRes res = response.body();
                    adapter.removeLoadingFooter();
                    data.clear();
                    currentPage = PAGE_START;
                    adapter.addAll(res.getData());
                    TOTAL_PAGES = res.getTotalPages();
                    // For example, totalPages 0 or 1 marks the last page at once, so scrolling
                    // asks for nothing more, while totalPages 4 leaves isLastPage false so later
                    // pages can follow.
                    isLastPage = TOTAL_PAGES <= 1;
                    adapter.notifyDataSetChanged();
                    // An empty result still counts as success: the list is cleared and a toast
                    // says nothing was found.
                    if(res.getData().isEmpty())
                        Toast.makeText(root.getContext(), "No search found!", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(root.getContext(), "Error!", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<PhotoStatusRes> call, Throwable t) {
                call.cancel();
                Toast.makeText(root.getContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for page currentPage, which loadMoreItems has already advanced. A 200 response appends
     * the items and then either adds a loading footer or marks the end; any error undoes the step.
     */
    private void loadNextPage() {
        apiInterface.getPhotoStatusByKeyword(searchBy, 10,this.currentPage).enqueue(new Callback<PhotoStatusRes>() {
            @Override
            public void onResponse(Call<PhotoStatusRes> call, Response<PhotoStatusRes> response) {
                if(response.code() == 200) {
                    adapter.removeLoadingFooter();
                    isLoading = false;
                    PhotoStatusRes res = response.body();
                    adapter.addAll(res.getData());
                    // Once currentPage reaches the last page, TOTAL_PAGES - 1, isLastPage stops
                    // further loads. With TOTAL_PAGES 3, pages 1 and 2 are fetched after page 0.
                    if (currentPage < TOTAL_PAGES - 1) adapter.addLoadingFooter();
                    else isLastPage = true;
                } else {
                    Toast.makeText(root.getContext(), "Error!", Toast.LENGTH_SHORT).show();
                    isLoading = false;
                    currentPage -= 1;
                }
            }
            @Override
            public void onFailure(Call<PhotoStatusRes> call, Throwable t) {
                call.cancel();
                Toast.makeText(root.getContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                isLoading = false;
                currentPage -= 1;
            }

        });
    }

    @Override
    public void OnItemDeleteListener(int position, View v) {
        // Removes the entry at that position from the static list, so it is gone for every
        // instance of this fragment.
        lastSearches.remove(position);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The switch appears only once an image has been chosen for editing and a search has run,
        // and the list is redrawn at that point.
        if(Utils.selectedImageForEditing != null && this.searchBy.length() > 0) {
            adapter.notifyDataSetChanged();
            switchMyPhoto.setVisibility(View.VISIBLE);
        }
        // If the switch was unchecked, setChecked fires the change listener, which writes the same
        // value back to Utils.isShowMyPhoto and redraws the adapter.
        if(Utils.isShowMyPhoto && this.searchBy.length() > 0) {
            switchMyPhoto.setChecked(Utils.isShowMyPhoto);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
