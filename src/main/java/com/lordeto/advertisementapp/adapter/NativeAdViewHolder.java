package com.lordeto.advertisementapp.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.nativead.NativeTemplateStyle;
import com.lordeto.advertisementapp.nativead.TemplateView;

/**
 * Row or page for a MyNativeAdClass item: a native ad template that shows the ad once one loads.
 */
class NativeAdViewHolder extends RecyclerView.ViewHolder {

    static final int VIEW_TYPE_AD = 1;

    final TemplateView template;

    /**
     * A row of a list wraps its content; a page of a ViewPager2 must fill the pager.
     */
    NativeAdViewHolder(ViewGroup parent, boolean fillPage) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_nativead, parent, false));
        if (fillPage) {
            itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        template = itemView.findViewById(R.id.my_template);
    }

    void loadAd() {
        AdLoader adLoader = new AdLoader.Builder(itemView.getContext(), itemView.getContext().getString(R.string.nativead))
                .forNativeAd(nativeAd -> {
                    template.setStyles(new NativeTemplateStyle.Builder().build());
                    template.setNativeAd(nativeAd);
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
