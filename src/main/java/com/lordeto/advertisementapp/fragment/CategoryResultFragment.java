/*
 * Shows the photo statuses of one category as a paged vertical list, fetched ten at a time.
 * startSearch requests page 0 and records the total page count. Each later page comes from
 * loadMoreItems, which advances currentPage and calls loadNextPage, while the isLoading and
 * isLastPage flags are reported back to the scroll listener. The switch and onResume read and
 * write static flags in Utils, which other screens share, and redraw the adapter so that every row
 * is rebound with the new state.
 */
package com.lordeto.advertisementapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

/**
 * The statuses of one category (arguments "categoryId" and "categoryName") as a vertical list
 * loaded 10 per page, with the "my photo" switch.
 */
public class CategoryResultFragment extends Fragment {
    /**
     * Pages are counted from 0, so the first request asks for page 0 and TOTAL_PAGES - 1 is the
     * index of the last page.
     */
    private static final int PAGE_START = 0;
    /**
     * True from the moment a next page is requested until its callback runs, whether the request
     * succeeds or fails.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Set from the first response only; every later page is compared against this value.
     */
    private int TOTAL_PAGES = 0;
    private int currentPage = PAGE_START;
    private View root;
    /**
     * Stays empty when the fragment is opened without arguments, and the request is then sent with
     * an empty id.
     */
    private String categoryId = "";
    TextView textViewCategory;
    TextView textViewSelectPhoto;
    APIInterface apiInterface;
    List<PhotoStatus> data;

    RecyclerView recyclerView;
    SearchPhotoStatusAdapter adapter;

    ImageView imageViewBack;

    SwitchCompat switchMyPhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_category_result, container, false);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        data = new ArrayList<>();

        imageViewBack = root.findViewById(R.id.imageViewBack);

        textViewCategory = root.findViewById(R.id.textViewCategory);

        // Bundle.getString returns null for a missing key, so arguments without "categoryId" leave
        // categoryId null rather than empty.
        if (getArguments() != null) {
            categoryId = getArguments().getString("categoryId");
            textViewCategory.setText(getArguments().getString("categoryName"));
        }

        recyclerView = root.findViewById(R.id.recycler_view_search);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(root.getContext(), RecyclerView.VERTICAL, false);

        adapter = new SearchPhotoStatusAdapter(data, root.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // A maximum of zero for view type 0 keeps no recycled rows of that type, so those rows are
        // inflated fresh instead of reused.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager)
        {
            @Override
            protected void loadMoreItems() {
                // The flag is raised and the page advanced before the request is made, so
                // isLoading() already reports the call as in flight.
                isLoading = true;
                currentPage += 1;
                loadNextPage();
            }

            // Both overrides report the fragment's own flags, which the callbacks below update.
            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });

        imageViewBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Pops this screen and then opens the categories destination, so whichever screen
                // opened this one, the back arrow ends on the category list.
                Navigation.findNavController(v).popBackStack();
                Navigation.findNavController(v).navigate(R.id.navigation_categories);
            }
        });
        // Called before the remaining views are wired; this is harmless because the callback runs
        // later on the main thread, after onCreateView has returned.
        startSearch();

        textViewSelectPhoto = root.findViewById(R.id.textViewSelectPhoto);

        textViewSelectPhoto.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(root.getContext(), PhotoSelectionActivity.class));
            }
        });

        Utils.animateButton(textViewSelectPhoto);

        switchMyPhoto = root.findViewById(R.id.switchMyPhoto);

        switchMyPhoto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Stored in the shared static flag, so any screen that reads Utils.isShowMyPhoto sees
            // the choice; the full redraw rebinds every row.
            Utils.isShowMyPhoto = isChecked;
            adapter.notifyDataSetChanged();
        });

        return root;
    }

    private void startSearch()
    {
        // Always asks for page 0 with a size of 10, whatever currentPage holds.
        apiInterface.getPhotoStatusByCategory(categoryId, 10, PAGE_START).enqueue(new Callback<PhotoStatusRes>() {
            @Override
            public void onResponse(Call<PhotoStatusRes> call, Response<PhotoStatusRes> response) {
                if (response.code() != 200) {
                    Toast.makeText(root.getContext(), "Error!", Toast.LENGTH_SHORT).show();
                } else {
                    PhotoStatusRes res = response.body();
                    adapter.addAll(res.getData());
                    // For example, totalPages 3 leaves isLastPage false, and later scrolls load
                    // pages 1 and 2. A totalPages of 1 or 0 stops paging at once.
                    TOTAL_PAGES = res.getTotalPages();
                    isLastPage = TOTAL_PAGES <= 1;
                    adapter.notifyDataSetChanged();

                    // An empty first page still counts as success and only adds the
                    // no_status_found toast.
                    if(res.getData().isEmpty())
                    {
                        Toast.makeText(root.getContext(), getString(R.string.no_status_found), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<PhotoStatusRes> call, Throwable t) {
                call.cancel();
                Toast.makeText(root.getContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void loadNextPage()
    {
        apiInterface.getPhotoStatusByCategory(categoryId, 10, currentPage).enqueue(new Callback<PhotoStatusRes>()
        {
            @Override
            public void onResponse(Call<PhotoStatusRes> call, Response<PhotoStatusRes> response) {
                // On an error code the page counter is rolled back, so the next scroll asks for
                // the same page again.
                if(response.code() != 200)
                {
                    Toast.makeText(root.getContext(), "Error!", Toast.LENGTH_SHORT).show();
                    isLoading = false;
                    currentPage -= 1;
                }
                else
                {
                    // The footer is removed before the new rows are added, so if it is added again
                    // below it ends up after them.
                    adapter.removeLoadingFooter();
                    isLoading = false;
                    PhotoStatusRes res = response.body();
                    adapter.addAll(res.getData());

                    // With TOTAL_PAGES 3, page 1 passes 1 < 2 and gets a footer, while page 2
                    // fails the test and ends paging.
                    if(currentPage < TOTAL_PAGES - 1)
                    {
                        adapter.addLoadingFooter();
                    }
                    else
                    {
                        isLastPage = true;
                    }
                }
            }

            @Override
            public void onFailure(Call<PhotoStatusRes> call, Throwable t) {
                call.cancel();
                Toast.makeText(root.getContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
                isLoading = false;
                // Same rollback as the error branch, so a failed page is tried again on a later
                // scroll.
                currentPage -= 1;
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // While Utils.selectedImageForEditing is non-null, every return to this screen redraws the
        // rows and makes the switch visible.
        if(Utils.selectedImageForEditing != null)
        {
            adapter.notifyDataSetChanged();
            switchMyPhoto.setVisibility(View.VISIBLE);
        }

        // Only a true flag is pushed into the switch; a false flag leaves the switch as it was.
        // setChecked fires the listener above only if the state actually changes.
        if(Utils.isShowMyPhoto)
        {
            switchMyPhoto.setChecked(Utils.isShowMyPhoto);
        }
    }
}
