/*
 * Builds the home screen: a banner slider, an upcoming-events row, five rows of top categories
 * with their photo statuses, an AdMob banner and a native ad. onCreateView looks up the views and
 * starts three independent requests: setBannerData, setUpcomingEvents and setPhotoStatus. Each
 * callback fills only its own views, so replies can arrive in any order. Two fields carry state
 * from those callbacks to later clicks. bannerList lets a slider tap, through onItemSelected, be
 * mapped to takeBannerClickAction. resource lets each "view all" label, through onClick and
 * viewAll, find its category.
 */
package com.lordeto.advertisementapp.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.SinglePhotoStatusActivity;
import com.lordeto.advertisementapp.adapters.PhotoStatusAdapter;
import com.lordeto.advertisementapp.adapters.UpcomingEventAdapter;
import com.lordeto.advertisementapp.api.APIClient;
import com.lordeto.advertisementapp.api.APIInterface;
import com.lordeto.advertisementapp.models.Banner;
import com.lordeto.advertisementapp.models.BannerRes;
import com.lordeto.advertisementapp.models.TopCategoryAndStatusDTO;
import com.lordeto.advertisementapp.models.TopCategoryAndStatusRes;
import com.lordeto.advertisementapp.models.UpcomingEvent;
import com.lordeto.advertisementapp.models.UpcomingEventRes;
import com.lordeto.advertisementapp.nativead.NativeTemplateStyle;
import com.lordeto.advertisementapp.nativead.TemplateView;
import com.lordeto.advertisementapp.utils.AdClickHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment implements View.OnClickListener, ItemClickListener {

    /**
     * Kept so the async callbacks can reach a Context and look up views, and so
     * takeBannerClickAction can find the NavController.
     */
    private View root;
    RecyclerView recyclerView1, recyclerView2, recyclerView3;
    RecyclerView recyclerView4, recyclerView5;
    APIInterface apiInterface;
    /**
     * Null until setPhotoStatus succeeds; onClick returns early while it is null.
     */
    TopCategoryAndStatusRes resource;
    TextView textViewStatus1, textViewStatus2, textViewStatus3, textViewStatus4, textViewStatus5;
    ImageSlider imageSlider;
    LinearLayoutManager linearLayoutManager;
    TextView textViewStatus1ViewAll, textViewStatus2ViewAll, textViewStatus3ViewAll, textViewStatus4ViewAll, textViewStatus5ViewAll;
    /**
     * Holds the banners in the same order as the slider images, so a slider position indexes
     * straight into it.
     */
    List<Banner> bannerList;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
      
        root = inflater.inflate(R.layout.fragment_home, container, false);
        linearLayoutManager = new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false);
        recyclerView1 = root.findViewById(R.id.recycler_view_status1);
        recyclerView2 = root.findViewById(R.id.recycler_view_status2);
        recyclerView3 = root.findViewById(R.id.recycler_view_status3);
        recyclerView4 = root.findViewById(R.id.recycler_view_status4);
        recyclerView5 = root.findViewById(R.id.recycler_view_status5);

        textViewStatus1 = root.findViewById(R.id.textViewStatus1);
        textViewStatus2 = root.findViewById(R.id.textViewStatus2);
        textViewStatus3 = root.findViewById(R.id.textViewStatus3);
        textViewStatus4 = root.findViewById(R.id.textViewStatus4);
        textViewStatus5 = root.findViewById(R.id.textViewStatus5);

        textViewStatus1ViewAll = root.findViewById(R.id.textViewStatus1ViewAll);
        textViewStatus2ViewAll = root.findViewById(R.id.textViewStatus2ViewAll);
        textViewStatus3ViewAll = root.findViewById(R.id.textViewStatus3ViewAll);
        textViewStatus4ViewAll = root.findViewById(R.id.textViewStatus4ViewAll);
        textViewStatus5ViewAll = root.findViewById(R.id.textViewStatus5ViewAll);

        // All five labels share this fragment's onClick, which tells them apart by view id.
        textViewStatus1ViewAll.setOnClickListener(this);
        textViewStatus2ViewAll.setOnClickListener(this);
        textViewStatus3ViewAll.setOnClickListener(this);
        textViewStatus4ViewAll.setOnClickListener(this);
        textViewStatus5ViewAll.setOnClickListener(this);

        imageSlider = root.findViewById(R.id.image_slider);

        AdView adView = root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each ad click is reported to AdClickHelper with the ad kind "BANNER" and this screen's
        // name.
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdClickHelper.adClick("BANNER", "HomeFragment");
            }
        });

        // Must be created before the three set* calls below, because each one uses it immediately.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        setBannerData();
        setUpcomingEvents();
        setPhotoStatus();
        
        root.findViewById(R.id.textViewAllCategory).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) 
            {
                Navigation.findNavController(v).navigate(R.id.navigation_categories);
            }
        });

        // The native ad unit id comes from the string resource nativead. When an ad loads, it is
        // drawn into the my_template view.
        AdLoader.Builder builder = new AdLoader.Builder(root.getContext(), getString(R.string.nativead));

        builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // A builder with no options set, so the template keeps its default
                        // styling.
                        NativeTemplateStyle templateStyle =
                                new NativeTemplateStyle.Builder().build();

                        TemplateView template =
                                root.findViewById(R.id.my_template);

                        template.setStyles(templateStyle);
                        template.setNativeAd(nativeAd);
                    }
                });

        AdLoader adLoader = builder.build();

        adLoader.loadAd(new AdRequest.Builder().build());
        return root;
    }

    /**
     * Chooses the banner's action by its actionType string; any value not matched below does
     * nothing. The meaning of actionUrl depends on the case: it holds a web address, a status id,
     * a category id or a search term.
     */
    private void takeBannerClickAction(Banner banner)
    {
        switch (banner.getActionType())
        {
            case "webLink":
                // ACTION_VIEW with the parsed address lets the system choose an app to open it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getActionUrl()));
                startActivity(browserIntent);
                break;
            case "photoStatus":
                Bundle b = new Bundle();
                // For this type, actionUrl is passed to SinglePhotoStatusActivity as the "id"
                // extra.
                b.putString("id", banner.getActionUrl());
                Intent intent = new Intent(root.getContext(), SinglePhotoStatusActivity.class);
                intent.putExtras(b);
                startActivity(intent);
                break;
            case "categoryId":
                Bundle bn = new Bundle();
                bn.putString("categoryId", banner.getActionUrl());
                bn.putString("categoryName", banner.getName());
                // Navigates from root because slider clicks arrive with a position, not a View.
                Navigation.findNavController(root).navigate(R.id.navigation_category_result, bn);
                break;
            case "searchBy":
                Bundle bu = new Bundle();
                // For example, a banner with actionType "searchBy" opens the search screen with
                // its actionUrl stored under the key "searchBy".
                bu.putString("searchBy", banner.getActionUrl());
                Navigation.findNavController(root).navigate(R.id.navigation_search, bu);
                break;
        }
    }

    /**
     * Only delegates to the superclass; nothing is released here.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    private void setBannerData()
    {
        apiInterface.getBannerList().enqueue(new Callback<BannerRes>() {
            @Override
            public void onResponse(Call<BannerRes> call, Response<BannerRes> response) {
                // A non-200 reply shows a toast and leaves the slider and bannerList unset.
                if(response.code() != 200)
                {
                    Toast.makeText(root.getContext(), "Error!", Toast.LENGTH_SHORT).show();
                    return;
                }

                ArrayList<SlideModel> images = new ArrayList<>();

                BannerRes res = response.body();
                bannerList = res.getData();

                // Images are added in bannerList order, which keeps slider positions aligned with
                // banner indexes.
                for (Banner banner : bannerList) {
                    images.add(new SlideModel(banner.getImageUrl(), ScaleTypes.CENTER_CROP));
                }
                imageSlider.setImageList(images);
                // The slider's click listener is attached only after bannerList has been assigned,
                // so onItemSelected has a list to index.
                imageSlider.setItemClickListener(HomeFragment.this);
            }

            @Override
            public void onFailure(Call<BannerRes> call, Throwable t) {
                call.cancel();
                Toast.makeText(root.getContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setUpcomingEvents()
    {
        apiInterface.getUpcomingEvents().enqueue(new Callback<UpcomingEventRes>() {
            @Override
            public void onResponse(Call<UpcomingEventRes> call, Response<UpcomingEventRes> response) {
                if(response.code() != 200)
                {
                    Toast.makeText(root.getContext(), "Error!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The events adapter and layout manager are created only when this reply arrives,
                // so the events row stays empty until then.
                List<UpcomingEvent> events = response.body().getData();

                UpcomingEventAdapter upcomingEventAdapter = new UpcomingEventAdapter(events, root.getContext());
                // A LayoutManager can be attached to only one RecyclerView, so a new one is made
                // here; ll1 to ll5 below are created separately for the same reason.
                LinearLayoutManager layoutManager = new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false);

                RecyclerView recyclerView = root.findViewById(R.id.recycler_view_events);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(upcomingEventAdapter);
            }

            @Override
            public void onFailure(Call<UpcomingEventRes> call, Throwable t) {
                call.cancel();
                Toast.makeText(root.getContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setPhotoStatus()
    {
        apiInterface.getTopStatusCategoriesAndStatus().enqueue(new Callback<TopCategoryAndStatusRes>() {
            @Override
            public void onResponse(Call<TopCategoryAndStatusRes> call, Response<TopCategoryAndStatusRes> response) {
                if(response.code() != 200)
                {
                    Toast.makeText(root.getContext(), "Error!", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Assigned before the rows are built; onClick reads this same object to find
                    // each row's category.
                    resource = response.body();
                    
                    LinearLayoutManager ll1 = new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false);

                    // Entries 0 to 4 feed rows 1 to 5, so the reply is expected to hold at least
                    // five categories.
                    PhotoStatusAdapter adapter1 = new PhotoStatusAdapter(resource.getData().get(0).getStatus(), root.getContext());

                    recyclerView1.setLayoutManager(ll1);
                    recyclerView1.setItemAnimator(new DefaultItemAnimator());
                    recyclerView1.setAdapter(adapter1);
                    // As in the other rows, view type 0 gets no recycled pool, so each row item
                    // gets a new holder.
                    recyclerView1.getRecycledViewPool().setMaxRecycledViews(0, 0);

                    LinearLayoutManager ll2 = new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false);

                    PhotoStatusAdapter adapter2 = new PhotoStatusAdapter(resource.getData().get(1).getStatus(), root.getContext());

                    recyclerView2.setLayoutManager(ll2);
                    recyclerView2.setItemAnimator(new DefaultItemAnimator());
                    recyclerView2.setAdapter(adapter2);
                    recyclerView2.getRecycledViewPool().setMaxRecycledViews(0, 0);

                    LinearLayoutManager ll3 = new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false);

                    PhotoStatusAdapter adapter3 = new PhotoStatusAdapter(resource.getData().get(2).getStatus(), root.getContext());

                    recyclerView3.setLayoutManager(ll3);
                    recyclerView3.setItemAnimator(new DefaultItemAnimator());
                    recyclerView3.setAdapter(adapter3);
                    recyclerView3.getRecycledViewPool().setMaxRecycledViews(0, 0);

                    LinearLayoutManager ll4 = new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false);

                    PhotoStatusAdapter adapter4 = new PhotoStatusAdapter(resource.getData().get(3).getStatus(), root.getContext());

                    recyclerView4.setLayoutManager(ll4);
                    recyclerView4.setItemAnimator(new DefaultItemAnimator());
                    recyclerView4.setAdapter(adapter4);
                    recyclerView4.getRecycledViewPool().setMaxRecycledViews(0, 0);

                    LinearLayoutManager ll5 = new LinearLayoutManager(root.getContext(), RecyclerView.HORIZONTAL, false);

                    PhotoStatusAdapter adapter5 = new PhotoStatusAdapter(resource.getData().get(4).getStatus(), root.getContext());

                    recyclerView5.setLayoutManager(ll5);
                    recyclerView5.setItemAnimator(new DefaultItemAnimator());
                    recyclerView5.setAdapter(adapter5);
                    recyclerView5.getRecycledViewPool().setMaxRecycledViews(0, 0);

                    // Titles use the same indexes as the rows above, so each label names the
                    // category shown beneath it.
                    textViewStatus1.setText(resource.getData().get(0).getCategoryName());
                    textViewStatus2.setText(resource.getData().get(1).getCategoryName());
                    textViewStatus3.setText(resource.getData().get(2).getCategoryName());
                    textViewStatus4.setText(resource.getData().get(3).getCategoryName());
                    textViewStatus5.setText(resource.getData().get(4).getCategoryName());
                }
            }

            @Override
            public void onFailure(Call<TopCategoryAndStatusRes> call, Throwable t) {
                call.cancel();
                Toast.makeText(root.getContext(), "Something went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) 
    {
        // Categories are not loaded yet
        if(resource == null)
        {
            return;
        }

        // Each label is matched by comparing view ids; its position in the chain selects the same
        // resource index as its row. For example, the third label maps to entry 2.
        if(v.getId() == textViewStatus1ViewAll.getId())
        {
            viewAll(v, resource.getData().get(0));
        }
        else if(v.getId() == textViewStatus2ViewAll.getId())
        {
            viewAll(v, resource.getData().get(1));
        }
        else if(v.getId() == textViewStatus3ViewAll.getId())
        {
            viewAll(v, resource.getData().get(2));
        }
        else if(v.getId() == textViewStatus4ViewAll.getId())
        {
            viewAll(v, resource.getData().get(3));
        }
        else if(v.getId() == textViewStatus5ViewAll.getId())
        {
            viewAll(v, resource.getData().get(4));
        }
    }

    /**
     * Passes the same categoryId and categoryName keys as the "categoryId" banner action, so both
     * routes open the category result screen with matching arguments.
     */
    private void viewAll(View v, TopCategoryAndStatusDTO dto)
    {
        if(resource != null)
        {
            Bundle b = new Bundle();
            b.putString("categoryId", dto.getCategoryId());
            b.putString("categoryName", dto.getCategoryName());
            Navigation.findNavController(v).navigate(R.id.navigation_category_result, b);
        }
    }

    @Override
    public void onItemSelected(int position)
    {
        // position is the slider index. Because images were added in bannerList order, a tap on
        // the third slide, position 2, acts on bannerList.get(2).
        Banner b = bannerList.get(position);
        takeBannerClickAction(b);
    }
}
