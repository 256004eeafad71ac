/*
 * Shows a pulsing logo and the app version while it copies new PNG statuses from a Firestore
 * collection into the local database, then closes itself and opens the next screen. onCreate sets
 * up Firebase and ads, and picks the next screen from the launch extras or, on first launch, the
 * language chooser. It then starts the fetch. On success the fetch hands its rows to
 * insertIntoLocalDatabase, which stores them, updates the progress views and calls
 * finishAndChangeActivity; a failed fetch goes straight there. The video fetch and insert methods
 * follow the same pattern with their own collection and table.
 */
package com.lordeto.advertisementapp.activity.startup;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.HomeActivity;
import com.lordeto.advertisementapp.database.DatabaseHelper;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;
import com.lordeto.advertisementapp.pogo.VideoStatusPogo;
import com.lordeto.advertisementapp.utils.CommonMethods;
import com.lordeto.advertisementapp.utils.NotificationHelper;
import com.lordeto.advertisementapp.utils.SharedPrefManager;

import java.util.ArrayList;
import java.util.Objects;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Extra keys read from the launching intent and copied onto the intent for the next screen;
     * IS_FIRST_TIME is only written, for the language chooser.
     */
    public static final String HASH_TAG = "tag";
    public static final String IMAGE_ID = "imageId";
    public static final String IS_FIRST_TIME = "isFirstTime";
    public static final String WEB_LINK = "webLink";
    public static final String FRAGMENT_NAME = "fragmentName";
    public static final String TAG = "SplashScreenActivity";
    /**
     * Launch marker read from SharedPrefManager; the code treats 0 as the first launch, which
     * routes to the language chooser and skips the "checking for new status" message.
     */
    private long isFirstTime = 0;
    /**
     * Screen to open once the fetch ends; it stays null when no extra matched and it is not the
     * first launch, and finishAndChangeActivity then falls back to HomeActivity.
     */
    private Intent nextIntent = null;
    private ImageView imageViewLogo;
    private TextView textViewMessage;
    private TextView textViewPercentage;
    DatabaseHelper databaseHelper;
    private ProgressBar progressBar;

    /**
     * Filled by the PNG fetch's success callback and also read by the video fetch's success
     * callback.
     */
    ArrayList<PngStatusPogo> items;
    ArrayList<VideoStatusPogo> videoItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Runs before anything else so Firebase is initialized before the Firestore query started
        // at the end of onCreate.
        initConfig();
        SharedPrefManager.loadLocalLanguage(this);
        initializeViews();
        setVersionName();
        databaseHelper = new DatabaseHelper(this);

        try {
            // Fades the logo from transparent to opaque over one second and back, repeating until
            // an insert method clears the animation.
            Animation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(1000);
            animation.setStartOffset(0);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);
            imageViewLogo.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The extra checks run in sequence and each match replaces nextIntent, so the last key
        // present wins: with both IMAGE_ID and FRAGMENT_NAME the next screen gets only
        // FRAGMENT_NAME.
        try {
            //If intent has imageId then get from intent and forward to home activity
            if (getIntent().hasExtra(IMAGE_ID)) {
                String imageId = Objects.requireNonNull(getIntent().getExtras()).getString(IMAGE_ID);
                nextIntent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                nextIntent.putExtra(IMAGE_ID, imageId);
            }
            if (getIntent().hasExtra(HASH_TAG)) {
                String tag = Objects.requireNonNull(getIntent().getExtras()).getString(HASH_TAG);
                nextIntent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                nextIntent.putExtra(HASH_TAG, tag);
            }

            if (getIntent().hasExtra(WEB_LINK)) {
                String webLink = Objects.requireNonNull(getIntent().getExtras()).getString(WEB_LINK);
                // A web link leaves the app's own screens: the next screen is whatever handles
                // ACTION_VIEW for the parsed URI.
                nextIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webLink));
            }
            if (getIntent().hasExtra(FRAGMENT_NAME)) {
                String fragmentName = Objects.requireNonNull(getIntent().getExtras()).getString(FRAGMENT_NAME);
                nextIntent = new Intent(SplashScreenActivity.this, HomeActivity.class);
                nextIntent.putExtra(FRAGMENT_NAME, fragmentName);
            }

            isFirstTime = SharedPrefManager.isFirstTime(this);
            // On first launch the language chooser replaces any intent picked from the extras
            // above, so those extras are dropped on that run.
            if (SharedPrefManager.isFirstTime(this) == 0) {
                NotificationHelper.subscribeToAllTopic(this);
                nextIntent = new Intent(SplashScreenActivity.this, ChooseAppLanguageActivity.class);
                nextIntent.putExtra(IS_FIRST_TIME, isFirstTime);
                textViewMessage.setText(R.string.first_time_loading_message);
                //Creating notification channel
                CommonMethods.createDownloadNotificationChannel(this);
                CommonMethods.createFirebasePushNotificationChannel(this);
                CommonMethods.createExportNotificationChannel(this);
                //Set database sync only 1st time app opening completed
                SharedPrefManager.setDatabaseSyncDateTime(this);

            }
            // Leaving the splash screen depends on this fetch: its success and failure callbacks
            // both reach finishAndChangeActivity. Any exception thrown earlier in this block skips
            // this call.
            loadFirebasePNGData();

        } catch (Exception e) {
            Log.e(TAG, "Error:" + e.getMessage());
        }


    }

    private void initializeViews() {
        imageViewLogo = findViewById(R.id.imageViewLogo);
        textViewMessage = findViewById(R.id.textViewMessage);
        textViewPercentage = findViewById(R.id.textViewPercentage);
        progressBar = findViewById(R.id.progressBar);
    }

    /**
     * Reached from both fetch callbacks and both insert methods, so it is the one way the splash
     * screen is left.
     */
    private void finishAndChangeActivity() {
        finish();
        if (nextIntent != null) {
            startActivity(nextIntent);
        } else {
            nextIntent = new Intent(SplashScreenActivity.this, HomeActivity.class);
            startActivity(nextIntent);
        }
    }

    private void loadFirebasePNGData() {
        /*Fetch the statuses newer than the last one stored locally
        and store them in the local database*/
        Query query;
        // Id of the newest stored status, as a string; null means nothing has been stored yet.
        String lastStatusId = databaseHelper.getLastPNGStatusFromDb();

        if (isFirstTime != 0) {
            textViewMessage.setText(getResources().getString(R.string.checking_for_new_status));
        }
        CollectionReference collectionReference = FirebaseFirestore.getInstance()
                .collection(getResources().getString(R.string.collection_new_png));

        //Checking if the previous last status id exists or not
        if (lastStatusId != null) {
            // The stored id is parsed as a long to compare with the numeric "id" field; if it is
            // not a number, the fallback query has no filter and no limit, so the whole collection
            // is fetched.
            try {
                //if the last status exists then we will grab the new data from that point
                query = collectionReference.whereGreaterThan("id",
                        Long.parseLong(lastStatusId)).orderBy("id", Query.Direction.ASCENDING);
                Log.d(TAG, "Last Found:" + lastStatusId);
            } catch (Exception e) {
                query = collectionReference.orderBy("id", Query.Direction.ASCENDING);
            }
        } else {
            //if nothing is stored yet then we will just query for only 1000 items and store it in the database
            query = collectionReference.orderBy("id", Query.Direction.ASCENDING).limit(1000);
        }

        items = new ArrayList<>();
        // Documents arrive in ascending id order, so rows are inserted oldest first.
        query.get().addOnSuccessListener(queryDocumentSnapshots -> {
            for (DocumentSnapshot snapshot : queryDocumentSnapshots.getDocuments()) {
                items.add(snapshot.toObject(PngStatusPogo.class));
            }
            // Marks the fetch as half done; during the inserts showPercentageLoading sets the bar
            // to half of the insert percentage for each row.
            progressBar.setProgress(50);
            if (!items.isEmpty()) {
                textViewMessage.setText(R.string.new_status_found);
            }
            insertIntoLocalDatabase(items);
        }).addOnFailureListener(e -> {
            Log.d(TAG, "Error:" + e.getMessage());
            finishAndChangeActivity();
        });

    }

    private void insertIntoLocalDatabase(ArrayList<PngStatusPogo> items) {
        // Stops the pulsing logo once results arrive, whether or not any rows came back.
        imageViewLogo.clearAnimation();
        //Store the fetched statuses, then move on to the next screen
        if (!items.isEmpty()) {
            long status;
            // Counts only inserts that did not throw, because the increment follows the insert
            // call; a failed row leaves the percentage where it was.
            int i = 0;
            databaseHelper = new DatabaseHelper(SplashScreenActivity.this);
            for (PngStatusPogo pogo : items) {
                try {
                    status = databaseHelper.insertPNGStatus(pogo);
                    i++;
                    showPercentageLoading(items, i);
                    Log.i(TAG, "Status: " + status);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to insert");
                }
            }
        }
        this.finishAndChangeActivity();
    }

    //Firebase Video queries...
    private void loadFirebaseVideoData() {
        // Replaced by the "checking" message just below unless this is the first launch.
        textViewMessage.setText(R.string.loading_video_status);
        Query query;
        String lastStatusId = databaseHelper.getLastVideoStatusFromDb();

        if (isFirstTime != 0) {
            textViewMessage.setText(getResources().getString(R.string.checking_for_new_status));
        }
        CollectionReference collectionReference = FirebaseFirestore.getInstance()
                .collection(getResources().getString(R.string.collection_new_video));

        //Checking if the previous last status id exists or not
        if (lastStatusId != null) {
            try {
                //if the last status exists then we will grab the new data from that point
                query = collectionReference.whereGreaterThan("id",
                        Long.parseLong(lastStatusId)).orderBy("id", Query.Direction.ASCENDING);
                Log.d(TAG, "Last Found:" + lastStatusId);
            } catch (Exception e) {
                query = collectionReference.orderBy("id", Query.Direction.ASCENDING);
            }
        } else {
            //if nothing is stored yet then we will just query for only 200 items and store it in the database
            query = collectionReference.orderBy("id", Query.Direction.ASCENDING).limit(200);
        }

        videoItems = new ArrayList<>();
        query.get().addOnSuccessListener(queryDocumentSnapshots -> {
            for (DocumentSnapshot snapshot : queryDocumentSnapshots.getDocuments()) {
                videoItems.add(snapshot.toObject(VideoStatusPogo.class));
            }
            if (!items.isEmpty()) {
                textViewMessage.setText(R.string.new_status_found);
            }
            insertVideoIntoLocalDatabase(videoItems);
        }).addOnFailureListener(e -> {
            Log.d(TAG, "Error:" + e.getMessage());
            finishAndChangeActivity();
        });
    }

    private void insertVideoIntoLocalDatabase(ArrayList<VideoStatusPogo> items) {
        imageViewLogo.clearAnimation();
        //Store the fetched statuses, then move on to the next screen
        if (!items.isEmpty()) {
            databaseHelper = new DatabaseHelper(SplashScreenActivity.this);
            for (VideoStatusPogo pogo : items) {
                try {
                    long status = databaseHelper.insertVideoStatus(pogo);
                    Log.i(TAG, "Status: " + status);
                } catch (Exception e) {
                    Log.e(TAG, "Failed to insert");
                }
            }
        }
        this.finishAndChangeActivity();
    }

    /**
     * Turns the count of inserted rows into a percentage with integer math: 3 of 4 rows gives 300
     * / 4 = 75, so the text shows "75 %" and the bar gets 37. An empty list would divide by zero,
     * which the catch absorbs.
     */
    private void showPercentageLoading(ArrayList<PngStatusPogo> items, int i) {
        i *= 100;
        try {
            int per = i / items.size();
            progressBar.setProgress(per / 2);
            textViewPercentage.setText(per + " %");
        } catch (Exception e) {
            Log.e(TAG, "Error while showing percentage" + e.getMessage());
        }
    }

    /**
     * Initializes the default Firebase app and the Mobile Ads SDK, with the app id taken from the
     * string resources.
     */
    public void initConfig() {
        FirebaseApp.initializeApp(SplashScreenActivity.this);
        MobileAds.initialize(SplashScreenActivity.this, getResources().getString(R.string.admob_id));
    }

    /**
     * Shows the installed package's versionName; if the package lookup fails, the version text
     * keeps its layout value.
     */
    public void setVersionName() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            TextView textViewVersionName = findViewById(R.id.textViewVersion);
            textViewVersionName.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
