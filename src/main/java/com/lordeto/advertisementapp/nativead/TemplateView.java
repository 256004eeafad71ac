/*
 * Builds its content once, in the constructor, from a layout resource read from the XML
 * attributes, and then keeps the NativeAdView found in that layout. setNativeAd stores the ad and
 * makes that view visible.
 */
package com.lordeto.advertisementapp.nativead;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.lordeto.advertisementapp.R;

/**
 * Shows a native ad in one of the gnt_* layouts, chosen by the gnt_template_type attribute
 * (gnt_medium_template_view by default). The ad frame stays hidden until an ad is set.
 */
public class TemplateView extends FrameLayout {
    private final NativeAdView nativeAdView;
    private NativeTemplateStyle styles;
    private NativeAd nativeAd;

    public TemplateView(Context context) {
        // Instances created in code pass null attributes, so they get the default medium template.
        this(context, null);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TemplateView, 0, 0);
        int templateType;
        try {
            // getResourceId falls back to its second argument when the attribute is unset.
            templateType = attributes.getResourceId(R.styleable.TemplateView_gnt_template_type,
                    R.layout.gnt_medium_template_view);
        } finally {
            // Recycled in a finally block so the TypedArray is released even if the lookup throws;
            // it must not be read after this.
            attributes.recycle();
        }
        // Inflating with this view as the root attaches the template as a child, which must happen
        // before findViewById can see native_ad_view.
        LayoutInflater.from(context).inflate(templateType, this);
        nativeAdView = findViewById(R.id.native_ad_view);
    }

    public void setStyles(NativeTemplateStyle styles) {
        this.styles = styles;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
        nativeAdView.setVisibility(View.VISIBLE);
    }
}
