/*
 * Runs a points wheel that the user may spin only after a cooldown has passed and a rewarded video
 * ad has been watched in full. onCreate fills the ten slices and greys out the spin control while
 * the cooldown runs. rotate rechecks the cooldown and calls showRewardedAd, whose listener starts
 * the spin when the ad closes with the rewarded flag set. When the wheel stops, the slice value is
 * added to the user's Firestore points with an atomic increment and copied into the local NewUser
 * and the points label, and the cooldown restarts. The redeem control opens RedeemActivity only
 * once the local points reach 1000.
 */
package com.lordeto.advertisementapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lordeto.advertisementapp.activity.HomeActivity;
import com.lordeto.advertisementapp.pogo.NewUser;
import com.lordeto.advertisementapp.utils.CommonMethods;
import com.lordeto.advertisementapp.utils.SharedPrefManager;

import java.util.ArrayList;
import java.util.concurrent.ThreadLocalRandom;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class LuckyWheelActivity extends AppCompatActivity {

    private static final String TAG = "LuckyWheelActivity";
    SpinningWheelView spinningWheelView;
    private TextView textViewSpin;
    TextView textViewMessage, textViewPoints, textViewRedeem;
    private RewardedVideoAd mRewardedVideoAd;
    /**
     * Cooldown threshold compared against SharedPrefManager.minutesSinceLastSpin; the spin unlocks
     * once that value is at least 120.
     */
    private int timeToCompare = 120;
    /**
     * Filled only from the launching intent's "userDetails" extra; the stop listener and the
     * redeem check both read and update it.
     */
    private NewUser userDetails = null;
    /**
     * Set by onRewarded and read in onRewardedVideoAdClosed, so a spin happens only after the ad
     * actually granted its reward.
     */
    private boolean rewarded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel);

        // The two colours are passed to the wheel's setColors as its slice colours.
        int[] wheelColors = new int[]{getResources().getColor(R.color.fab_color), getResources().getColor(R.color.white)};


        spinningWheelView = findViewById(R.id.spinningWheelView);
        textViewSpin = findViewById(R.id.textViewSpin);
        textViewMessage = findViewById(R.id.textViewMessage);
        textViewPoints = findViewById(R.id.textViewPoints);
        textViewRedeem = findViewById(R.id.textViewRedeem);
        loadBannerAd();
        // A missing or wrongly typed extra is only logged here, which leaves userDetails null and
        // the points label unchanged.
        try {
            if (getIntent().hasExtra("userDetails")) {
                userDetails = (NewUser) getIntent().getSerializableExtra("userDetails");
                textViewPoints.setText(userDetails.getPoints() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        spinningWheelView.setColors(wheelColors);
        spinningWheelView.setWheelTextSize(50f);
        spinningWheelView.setWheelTextColor(Color.WHITE);

        // Ten slices alternate a prize with a zero slice, so half the wheel pays nothing; the
        // slice text is later parsed back with Integer.parseInt, so every entry must stay a plain
        // integer.
        ArrayList<String> texts = new ArrayList<>();
        texts.add("5");
        texts.add("0");
        texts.add("10");
        texts.add("0");
        texts.add("20");
        texts.add("0");
        texts.add("25");
        texts.add("0");
        texts.add("50");
        texts.add("0");
        spinningWheelView.setItems(texts);
        // The wheel view is disabled; spins are started only in code, from the rewarded-ad close
        // callback.
        spinningWheelView.setEnabled(false);
        checkSpinnerAllowedOrNot();
        spinningWheelView.setOnRotationListener(new SpinningWheelView.OnRotationListener() {
            @Override
            public void onRotation() {

            }

            @Override
            public void onStopRotation(Object result) {
                SharedPrefManager.setSpinnerSyncDateTime(LuckyWheelActivity.this);
                // Locks the spin control right away, because the cooldown was just restarted.
                textViewSpin.setClickable(false);
                textViewSpin.setTextColor(Color.GRAY);

                // Example: result "20" shows the earn toast, blinks the points label and fires
                // confetti, while "0" shows only the better-luck toast.
                if (Integer.parseInt(result.toString()) != 0) {
                    CommonMethods.showToast(LuckyWheelActivity.this, String.format(getString(R.string.after_earn_message), result.toString()));
                    animateButton();
                    KonfettiView viewKonfetti = findViewById(R.id.viewKonfetti);
                    // Confetti starts 50 px above the view, from 50 px left of it to 50 px past
                    // its right edge, and falls in all directions for five seconds.
                    viewKonfetti.build()
                            .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA, Color.BLACK)
                            .setDirection(0.0, 359.0)
                            .setSpeed(1f, 5f)
                            .setFadeOutEnabled(true)
                            .setTimeToLive(2000L)
                            .addShapes(Shape.Square.INSTANCE, Shape.Circle.INSTANCE)
                            .addSizes(new Size(12, 5f))
                            .setPosition(-50f, viewKonfetti.getWidth() + 50f, -50f, -50f)
                            .streamFor(300, 5000L);
                } else {
                    CommonMethods.showToast(LuckyWheelActivity.this, getString(R.string.better_luck_next_time));
                }
                textViewMessage.setText(String.format(getString(R.string.after_spin_msg), result.toString()));
                SharedPrefManager.setSpinnerSyncDateTime(LuckyWheelActivity.this);
                // Increments the server-side points field atomically instead of writing the
                // locally computed total; a zero result still sends an increment of 0.
                FirebaseFirestore.getInstance().collection(getResources().getString(R.string.collection_users)).document(userDetails.getId()).update("points", FieldValue.increment(Integer.parseInt(result.toString())));
                // Keeps the local copy in step with the increment, for example 80 points plus a
                // result of 20 shows 100.
                userDetails.setPoints(userDetails.getPoints() + Integer.parseInt(result.toString()));
                textViewPoints.setText(userDetails.getPoints() + "");
            }
        });

        // Finishes and starts HomeActivity explicitly, just as onBackPressed does, instead of
        // relying on the back stack.
        findViewById(R.id.imageViewBackButton).setOnClickListener(view -> {
            finish();
            startActivity(new Intent(LuckyWheelActivity.this, HomeActivity.class));
        });

        textViewRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 1000-point threshold uses the local userDetails value, which includes points
                // won on this screen; RedeemActivity checks the threshold again against the value
                // it loads itself.
                if (userDetails.getPoints() < 1000) {
                    CommonMethods.showToast(LuckyWheelActivity.this, getString(R.string.redeem_condition));
                } else {


                    finish();
                    startActivity(new Intent(LuckyWheelActivity.this, RedeemActivity.class));
                }
            }
        });

    }

    /**
     * Sets the spin control's state when the screen opens. Example: an elapsed value of 45 against
     * the threshold of 120 greys the control and formats 75 into the unlock message.
     */
    private void checkSpinnerAllowedOrNot() {
        long spinnerTimeDiff = SharedPrefManager.minutesSinceLastSpin(LuckyWheelActivity.this);
        if (spinnerTimeDiff >= timeToCompare) {
            textViewSpin.setClickable(true);
            textViewSpin.setTextColor(Color.WHITE);
        } else {
            textViewSpin.setClickable(false);
            textViewSpin.setTextColor(Color.GRAY);
            textViewMessage.setText(String.format(getString(R.string.spinner_unlock_msg), (timeToCompare - spinnerTimeDiff)));
        }
    }

    /**
     * Spin click handler. It rechecks the cooldown on every click, because the control may have
     * been unlocked when the screen opened and the cooldown may have been restarted since then.
     */
    public void rotate(View v) {
        long spinnerTimeDiff = SharedPrefManager.minutesSinceLastSpin(LuckyWheelActivity.this);
        if (spinnerTimeDiff >= timeToCompare) {
            showRewardedAd();

        } else {
            textViewSpin.setClickable(false);
            textViewSpin.setTextColor(Color.GRAY);
            textViewMessage.setText(String.format(getString(R.string.spinner_unlock_msg), (timeToCompare - spinnerTimeDiff)));
        }
    }

    /**
     * Shows a blocking progress dialog, requests a rewarded video and installs the listener that
     * drives the rest of the flow: show the ad when it loads, record the reward, and spin on
     * close.
     */
    private void showRewardedAd() {
        // Cleared before every attempt so a reward earned in an earlier ad cannot unlock this
        // spin.
        rewarded = false;
        ProgressDialog progressDialog = new ProgressDialog(LuckyWheelActivity.this);
        progressDialog.setTitle(getString(R.string.please_wait));
        progressDialog.setMessage(getString(R.string.watch_complete_ads));
        progressDialog.setCancelable(false);
        progressDialog.show();
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.loadAd(getResources().getString(R.string.rewardad),
                new AdRequest.Builder().build());

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                mRewardedVideoAd.show();
                Log.d(TAG, "onRewardedVideoAdLoaded");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d(TAG, "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d(TAG, "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d(TAG, "onRewardedVideoAdClosed");
                if (rewarded) {
                    // nextInt's upper bound is exclusive, so the interval is between 15 and 100
                    // inclusive, which varies the slice the wheel stops on.
                    int interval = ThreadLocalRandom.current().nextInt(15, 101);
                    textViewSpin.setClickable(false);
                    spinningWheelView.rotate(60F, 3000, interval);
                } else {
                    CommonMethods.showToast(LuckyWheelActivity.this, getString(R.string.watch_complete_ads));
                }
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.d(TAG, "onRewarded");
                rewarded = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Log.d(TAG, "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                CommonMethods.showToast(LuckyWheelActivity.this, getString(R.string.try_later));
                Log.d(TAG, "onRewardedVideoAdFailedToLoad");
            }

            @Override
            public void onRewardedVideoCompleted() {
                Log.d(TAG, "onRewardedVideoCompleted");
            }
        });
    }

    /**
     * Inflates the help dialog into the content root for layout parameters without attaching it;
     * both of its buttons only dismiss it, and any exception while building it ends in a toast.
     */
    public void showHelp(View v) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(LuckyWheelActivity.this);
            ViewGroup viewGroup = findViewById(android.R.id.content);
            View dialogView = LayoutInflater.from(v.getContext()).inflate(R.layout.dialog_how_to_earn_diamond, viewGroup, false);
            builder.setView(dialogView);
            final AlertDialog alertDialog = builder.create();
            dialogView.findViewById(R.id.textViewClose).setOnClickListener(view -> {
                alertDialog.dismiss();
            });
            dialogView.findViewById(R.id.textViewCheckMyRank).setOnClickListener(view -> {
                alertDialog.dismiss();
            });
            alertDialog.show();
        } catch (Exception e) {
            CommonMethods.showToast(LuckyWheelActivity.this, getString(R.string.app_language_exception));
        }
    }

    /**
     * Loads an ad request into the AdView declared in the layout and makes that view visible.
     */
    private void loadBannerAd() {
        AdView adViewBanner = findViewById(R.id.adView);
        adViewBanner.setVisibility(View.VISIBLE);
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId(getString(R.string.banner_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adViewBanner.loadAd(adRequest);

    }


    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(LuckyWheelActivity.this, HomeActivity.class));
    }

    /**
     * Fades the points label in and out every 500 ms with a reversing repeat after a win.
     */
    private void animateButton() {
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setStartOffset(0);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        textViewPoints.startAnimation(animation);
        // The animation repeats forever, so this delayed clear stops it after 2.5 s, about five
        // fades.
        new Handler().postDelayed(() -> textViewPoints.clearAnimation(), 2500);
    }
}
