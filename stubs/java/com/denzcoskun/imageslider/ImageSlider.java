/*
 * Stand-in for com.denzcoskun.imageslider.ImageSlider (not served here): a ViewPager2 of the
 * slides' images, loaded through Glide and fitted by each slide's scale type, that reports a tap
 * on a slide by its position to the ItemClickListener.
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends FrameLayout {

    private final List<SlideModel> slides = new ArrayList<>();
    private final ViewPager2 pager;
    private ItemClickListener itemClickListener;

    /**
     * The layout attributes are passed on but not read, so this slider shows no page indicator and
     * never cycles on its own, unlike the library, which reads attributes such as auto cycle,
     * period and placeholder.
     */
    public ImageSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager2(context);
        pager.setAdapter(new SlideAdapter());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageList(List<SlideModel> imageList) {
        slides.clear();
        slides.addAll(imageList);
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class SlideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(imageView) { };
            imageView.setOnClickListener(v -> {
                if (itemClickListener != null) itemClickListener.onItemSelected(holder.getBindingAdapterPosition());
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            SlideModel slide = slides.get(position);
            imageView.setScaleType(slide.getScaleType().scaleType);
            Glide.with(imageView).load(slide.getImageUrl()).into(imageView);
        }

        @Override
        public int getItemCount() {
            return slides.size();
        }
    }
}
