/*
 * Plays a video bundled with the app in a loop, with a banner ad below it. onCreateView inflates
 * the layout and points the VideoView at the raw resource. Playback starts once the player is
 * prepared, and then loadBannerAd fills the layout's adView.
 */
package com.lordeto.advertisementapp.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.lordeto.advertisementapp.R;

public class ComingSoonVideoFragment extends Fragment {

    VideoView videoView;
    private View root;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_coming_soon, container, false);

        // An android.resource URI, made of the package name and the raw resource id, lets
        // VideoView read the clip packaged inside the app.
        String path = "android.resource://" + root.getContext().getPackageName() + "/" + R.raw.coming_soon;
        Uri uri = Uri.parse(path);

        videoView = root.findViewById(R.id.videoView);

        videoView.setVideoURI(uri);

        // Playback starts only after the player is prepared, and looping is set on the MediaPlayer
        // passed to this listener.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            videoView.start();
        });

        loadBannerAd();

        return root;
    }

    /**
     * The ad request goes to the adView from the layout, which is made visible first.
     */
    private void loadBannerAd() {
        AdView mAdView = root.findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        AdView adView = new AdView(root.getContext());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.banner_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
