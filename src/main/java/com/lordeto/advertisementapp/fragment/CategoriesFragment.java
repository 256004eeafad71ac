/*
 * Fetches every category from the backend each time the view is created and shows them as a
 * vertical card list under a banner ad. onCreateView creates the Retrofit service and configures
 * the list first, and then getCategories enqueues the request. Its callback either shows a toast
 * or installs a CategoryAdapter over the returned list. A tap on a card navigates with that card's
 * id and name.
 */
package com.lordeto.advertisementapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.api.APIClient;
import com.lordeto.advertisementapp.api.APIInterface;
import com.lordeto.advertisementapp.models.Category;
import com.lordeto.advertisementapp.models.CategoryRes;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists every category; a tap opens the category result screen with the category's id and name.
 */
public class CategoriesFragment extends Fragment {

    /**
     * Kept as a field so the asynchronous callbacks can still reach a Context for their toasts
     * after onCreateView has returned.
     */
    private View root;
    APIInterface apiInterface;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_categories, container, false);
        // The service must exist before getCategories runs below, because the request is made
        // through it.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        recyclerView = root.findViewById(R.id.recycler_view_categories);
        // Vertical and not reversed; without a layout manager the RecyclerView would lay out no
        // items at all.
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        AdView adView = root.findViewById(R.id.adView);
        // The banner ad request runs on its own and does not wait for the category request.
        adView.loadAd(new AdRequest.Builder().build());

        // Called only after the list is configured, because the response callback sets its
        // adapter; the view is returned before any data arrives.
        getCategories();
        return root;
    }

    private void getCategories()
    {
        // enqueue runs the call asynchronously, and Retrofit on Android delivers both callbacks on
        // the main thread, so they may touch views directly.
        apiInterface.getAllCategories().enqueue(new Callback<CategoryRes>() {
            @Override
            public void onResponse(Call<CategoryRes> call, Response<CategoryRes> response) {
                // Only exactly 200 counts as success: a 201, a 204 or any error code ends with the
                // "Error!" toast, and the list stays empty.
                if (response.code() != 200) {
                    Toast.makeText(root.getContext(), "Error!", Toast.LENGTH_SHORT).show();
                } else {
                    // Each success replaces any previous adapter with a new one that wraps the
                    // returned list as it is.
                    recyclerView.setAdapter(new CategoryAdapter(response.body().getData()));
                }
            }

            @Override
            public void onFailure(Call<CategoryRes> call, Throwable t) {
                // Reached when no usable HTTP response arrived, for example on an I/O error; the
                // list is left without an adapter.
                call.cancel();
                Toast.makeText(root.getContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

        private List<Category> list;

        /**
         * Holds the caller's list itself, so getItemCount and binding read it live, and later
         * changes to it need a notify call to show.
         */
        CategoryAdapter(List<Category> list) {
            this.list = list;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches item views itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_category, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Category category = list.get(position);
            holder.textViewCategory.setText(category.getName());
            // DiskCacheStrategy.ALL keeps both the fetched and the decoded image on disk, so a
            // card that scrolls back into view loads from the cache.
            Glide.with(holder.itemView)
                    .load(category.getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.imageView);
            // Same keys as HomeFragment's view-all links.
            holder.itemView.setOnClickListener(v -> {
                // The listener captures the Category bound at this position, and each rebind sets
                // a fresh listener, so a recycled card always navigates with its current item.
                Bundle b = new Bundle();
                // "categoryId" and "categoryName" are exactly the keys that CategoryResultFragment
                // reads from its arguments.
                b.putString("categoryId", category.getId());
                b.putString("categoryName", category.getName());
                Navigation.findNavController(v).navigate(R.id.navigation_category_result, b);
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up both child views once per inflated card, so binding does not repeat
         * findViewById.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            AppCompatImageView imageView;
            TextView textViewCategory;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageViewCategory);
                textViewCategory = itemView.findViewById(R.id.textViewCategoryName);
            }
        }
    }
}
