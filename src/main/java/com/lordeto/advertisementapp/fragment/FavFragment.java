/*
 * Shows the user's favourite photo statuses in a vertical list, fetched from the API ten at a
 * time. onCreateView sets up the list and its scroll listener and then calls startSearch.
 * startSearch loads page 0 and stores the total page count. After that, each time the listener
 * asks for more, loadMoreItems moves currentPage forward and calls loadNextPage. The flags
 * isLoading and isLastPage, together with currentPage and TOTAL_PAGES, are shared by the listener
 * and both request callbacks. A switch writes the static Utils.isShowMyPhoto flag and redraws
 * every row.
 */
package com.lordeto.advertisementapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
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

public class FavFragment extends Fragment {
    /**
     * Index of the first page; paging is zero-based, so the first request asks for page 0.
     */
    private static final int PAGE_START = 0;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Set only from the first page's response; loadNextPage compares currentPage against it to
     * decide whether more pages remain.
     */
    private int TOTAL_PAGES = 0;
    private int currentPage = PAGE_START;
    private View root;
    private String categoryId = "";
    TextView textViewCategory;
    TextView textViewSelectPhoto;
    APIInterface apiInterface;
    /**
     * Starts empty and is handed to the adapter; rows arrive later through adapter.addAll in the
     * request callbacks.
     */
    List<PhotoStatus> data;

    RecyclerView recyclerView;
    SearchPhotoStatusAdapter adapter;

    ImageView imageViewBack;

    SwitchCompat switchMyPhoto;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_fav, container, false);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        data = new ArrayList<>();

        imageViewBack = root.findViewById(R.id.imageViewBack);

        textViewCategory = root.findViewById(R.id.textViewCategory);

        recyclerView = root.findViewById(R.id.recycler_view_search);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(root.getContext(), RecyclerView.VERTICAL, false);

        adapter = new SearchPhotoStatusAdapter(data, root.getContext(), true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // A pool size of 0 for view type 0 means rows of that type are never reused from the
        // shared pool, so each one gets a freshly created holder.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(0, 0);
        textViewCategory.setText("My Favourite");
        // The overrides below pass this fragment's own isLoading and isLastPage flags to the
        // listener; isLastPage is changed only in the startSearch and loadNextPage callbacks.
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager)
        {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the request so the scroll listener does not start a
                // second page while this one is pending; loadNextPage clears it when the request
                // ends, and on an error also steps currentPage back so that page is asked again.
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

        imageViewBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Popping first takes this screen off the back stack before the categories screen
                // opens, so pressing back there does not return here.
                Navigation.findNavController(v).popBackStack();
                Navigation.findNavController(v).navigate(R.id.navigation_categories);
            }
        });
        // The request is asynchronous, so the rest of this setup, including the switch listener,
        // finishes before any response arrives.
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

        switchMyPhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isShowMyPhotoStatus) {
                // notifyDataSetChanged rebinds every visible row so each one picks up the new flag
                // value.
                Utils.isShowMyPhoto = isShowMyPhotoStatus;
                adapter.notifyDataSetChanged();
            }
        });

        return root;
    }

    private void startSearch()
    {
        // Page 0, ten per page. isLastPage becomes true when TOTAL_PAGES is 0 or 1. For example,
        // TOTAL_PAGES 3 leaves it false, so scrolling can request page 1.
        apiInterface.getFavStatus(10, PAGE_START).enqueue(new Callback<PhotoStatusRes>() {
            @Override
            public void onResponse(Call<PhotoStatusRes> call, Response<PhotoStatusRes> response) {
                if (response.code() != 200) {
                    Toast.makeText(root.getContext(), "Error!", Toast.LENGTH_SHORT).show();
                } else {
                    PhotoStatusRes res = response.body();
                    adapter.addAll(res.getData());
                    TOTAL_PAGES = res.getTotalPages();
                    isLastPage = TOTAL_PAGES <= 1;
                    adapter.notifyDataSetChanged();

                    // An empty first page still leaves an empty list on screen; the toast is the
                    // only notice.
                    if(res.getData().isEmpty())
                    {
                        Toast.makeText(root.getContext(), "No fav status found", Toast.LENGTH_SHORT).show();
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
        apiInterface.getFavStatus(10, currentPage).enqueue(new Callback<PhotoStatusRes>()
        {
            @Override
            public void onResponse(Call<PhotoStatusRes> call, Response<PhotoStatusRes> response) {
                // Stepping currentPage back means the next loadMoreItems asks for the same page
                // again. For example, a failed page 2 returns currentPage to 1, and the next
                // scroll retries page 2.
                if(response.code() != 200)
                {
                    Toast.makeText(root.getContext(), "Error!", Toast.LENGTH_SHORT).show();
                    isLoading = false;
                    currentPage -= 1;
                }
                else
                {
                    // The footer is removed before the new rows are appended, so they land after
                    // the existing data; it is added back below only if more pages remain.
                    adapter.removeLoadingFooter();
                    isLoading = false;
                    PhotoStatusRes res = response.body();
                    adapter.addAll(res.getData());

                    // Pages are zero-based, so the end is page TOTAL_PAGES - 1; with TOTAL_PAGES 3,
                    // page 1 re-adds the footer and page 2 sets isLastPage.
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
                currentPage -= 1;
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The switch is shown only once Utils.selectedImageForEditing is set, and the rows are
        // rebound so they reflect that image.
        if(Utils.selectedImageForEditing != null)
        {
            adapter.notifyDataSetChanged();
            switchMyPhoto.setVisibility(View.VISIBLE);
        }

        // The switch view is recreated with each onCreateView, so its state is restored from the
        // static flag. If the switch was unchecked, setChecked fires the listener, which stores
        // the same value and rebinds.
        if(Utils.isShowMyPhoto)
        {
            switchMyPhoto.setChecked(Utils.isShowMyPhoto);
        }
    }
}
