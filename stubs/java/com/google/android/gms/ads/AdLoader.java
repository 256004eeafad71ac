/*
 * Stand-in for AdLoader and its Builder (play-services-ads, not served here): loads native ads,
 * and never fills, so the OnNativeAdLoadedListener is never called. (The real loader reports a
 * failure to an AdListener given with withAdListener, which the app does not give.)
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private AdLoader() {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public static final class Builder {

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
