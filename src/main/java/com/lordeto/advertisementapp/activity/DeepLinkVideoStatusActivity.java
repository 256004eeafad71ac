/*
 * Opens a video from a link whose "id" query parameter is parsed as a long and looked up in
 * Firestore; if the link carries no usable id, the activity closes and starts HomeActivity
 * instead. When the lookup returns a document, populateVideoStatus fills the counters and
 * description, plays the video in a loop through a caching proxy, and wires the edit, download and
 * share buttons. Download and share both go through downloadVideo, which reuses a file already in
 * the Download folder or fetches it with PRDownloader. It then loads an interstitial ad and from
 * the ad callbacks calls onVideoStatusDownloaded (notification) or onVideoStatusShare (send
 * intent). Results arrive through asynchronous callbacks that write the shared fields
 * videoFromFireStore and mInterstitialAd.
 */
package com.lordeto.advertisementapp.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationCompat;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;
import cc.cloudist.acplibrary.ACProgressPie;

import com.danikula.videocache.HttpProxyCacheServer;
import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.edit.VideoEditActivity;
import com.lordeto.advertisementapp.database.DatabaseHelper;
import com.lordeto.advertisementapp.pogo.VideoStatusPogo;
import com.lordeto.advertisementapp.utils.App;
import com.lordeto.advertisementapp.utils.CommonMethods;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Random;

public class DeepLinkVideoStatusActivity extends AppCompatActivity {
    public static final String TAG = "DLVideoActivity";
    /**
     * Built in getSingleVideoData; it filters the new-video collection on the id taken from the
     * link.
     */
    Query mQuery = null;
    int count = 0;
    ArrayList<VideoStatusPogo> items;
    DatabaseHelper databaseHelper = new DatabaseHelper(this);
    TextView textProgress, textViewDescription;
    ProgressBar progressCircular;
    VideoView videoView;
    RelativeLayout relativeLayout;
    /**
     * Value of the link's "id" query parameter, set in onCreate before the Firestore lookup
     * starts.
     */
    public long idFromLink;
    LinearLayout linearLayoutButtons;
    AppCompatImageView imageViewPlay;
    LikeButton buttonShare, buttonLike, buttonFav, buttonDownload, buttonEdit;
    TextView textViewViews, textViewShare, textViewDownload, textViewEdit;

    /**
     * Replaced by a new ad object each time downloadVideo reaches its ad step; the ad listeners
     * read this field instead of a local copy.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Stays null until the query callback finds a matching document, and it then holds the last
     * document converted.
     */
    public VideoStatusPogo videoFromFireStore = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link_video_status);
        relativeLayout = findViewById(R.id.container);
        videoView = findViewById(R.id.videoView);
        progressCircular = findViewById(R.id.progressCircular);
        linearLayoutButtons = findViewById(R.id.linearLayoutButtons);
        buttonLike = findViewById(R.id.button_like);
        textViewViews = findViewById(R.id.text_view_likes);
        buttonShare = findViewById(R.id.button_share);
        textViewShare = findViewById(R.id.text_view_share);
        buttonDownload = findViewById(R.id.button_download);
        textViewDownload = findViewById(R.id.text_view_download);
        buttonEdit = findViewById(R.id.button_edit);
        textViewEdit = findViewById(R.id.text_view_edit);
        buttonFav = findViewById(R.id.button_fav);
        imageViewPlay = findViewById(R.id.imageViewPlay);
        textViewDescription = findViewById(R.id.textViewDescription);
        textProgress = findViewById(R.id.textProgress);

        // Any failure in this block lands in the catch. Examples are an intent with no data Uri, a
        // link without "id" (getQueryParameter returns null, so parseLong throws), or a
        // non-numeric value such as "?id=abc".
        try {
            Intent appLinkIntent = getIntent();
            String appLinkAction = appLinkIntent.getAction();
            Uri appLinkData = appLinkIntent.getData();
            String id = appLinkData.getQueryParameter("id");
            idFromLink = Long.parseLong(id);

            Log.d(TAG, "App link action:" + appLinkAction + " AppLinkData:" + appLinkData + " idFromLink:" + idFromLink);

            getSingleVideoData(idFromLink);
        } catch (Exception e) {
            // The activity finishes and hands over to HomeActivity, so a broken link never leaves
            // an empty screen open.
            finish();

            Intent i = new Intent(this, HomeActivity.class);
            startActivity(i);
        }

        // The back button takes the same route as a bad link: it closes this screen and opens
        // HomeActivity.
        findViewById(R.id.imageViewBackButton).setOnClickListener(v -> {
            finish();

            Intent i = new Intent(this, HomeActivity.class);
            startActivity(i);
        });
    }

    private void getSingleVideoData(long id) {
        // Matches documents whose "id" field equals the numeric value parsed from the link.
        mQuery = FirebaseFirestore.getInstance().collection(getResources().getString(R.string.collection_new_video)).whereEqualTo("id", id);

        items = new ArrayList<>();
        mQuery.get().addOnSuccessListener(queryDocumentSnapshots -> {
            // If several documents match, the loop keeps only the last one; if none match, the
            // field stays null and nothing is shown.
            for (DocumentSnapshot doc : queryDocumentSnapshots.getDocuments()) {
                videoFromFireStore = doc.toObject(VideoStatusPogo.class);
            }

            if (videoFromFireStore != null) {
                populateVideoStatus(videoFromFireStore);
            }
        }).addOnFailureListener(e -> {
            // A failed query is only logged, and the screen stays in its initial state with no
            // video.
            Log.d("TAG", "Error:" + e.getMessage());
        });
    }

    private void populateVideoStatus(VideoStatusPogo currentPost) {
        try {
            // The counters pass through CommonMethods.format. An exception here, for example from
            // a missing field, is logged, and the rest of the set-up still runs.
            textViewViews.setText(CommonMethods.format(currentPost.getViews()));
            textViewShare.setText(CommonMethods.format(currentPost.getShare()));
            textViewDownload.setText(CommonMethods.format(currentPost.getDownloads()));
            textViewEdit.setText(CommonMethods.format(currentPost.getEdit()));

            textViewDescription.setText(currentPost.getDescription());
            // nextInt(99) yields 0 to 98, so the label shows values from "0%" to "98%" until the
            // video is prepared.
            textProgress.setText(new Random().nextInt(99) + "%");

        } catch (Exception e) {
            Log.e(TAG, "Error while setting values:" + e.getMessage());
        }

        // Loading state: the spinner shows and the buttons and description stay hidden until the
        // prepared listener below swaps them.
        progressCircular.setVisibility(RelativeLayout.VISIBLE);
        linearLayoutButtons.setVisibility(RelativeLayout.INVISIBLE);
        textViewDescription.setVisibility(RelativeLayout.INVISIBLE);

        // Runs once the player has buffered enough. Looping replays the clip without end, and the
        // overlay switches from loading to playing.
        videoView.setOnPreparedListener(mp -> {
            mp.setLooping(true);
            videoView.start();

            textProgress.setVisibility(RelativeLayout.INVISIBLE);
            imageViewPlay.setVisibility(RelativeLayout.INVISIBLE);
            progressCircular.setVisibility(RelativeLayout.INVISIBLE);
            linearLayoutButtons.setVisibility(RelativeLayout.VISIBLE);
            textViewDescription.setVisibility(RelativeLayout.VISIBLE);
        });

        // Tapping the container toggles playback: it stops a playing video and shows the play
        // icon, and otherwise it calls resume and hides the icon.
        relativeLayout.setOnClickListener(v -> {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
                imageViewPlay.setVisibility(RelativeLayout.VISIBLE);
            } else {
                videoView.resume();
                imageViewPlay.setVisibility(RelativeLayout.INVISIBLE);
            }
        });
        try {
            // The HttpProxyCacheServer from App returns a local proxy URL that streams the remote
            // file and caches it. The Amazon URL is preferred whenever it is non-null, and
            // otherwise downloadVideoUrl is used.
            HttpProxyCacheServer proxy = App.getProxy(this);
            String proxyUrl;

            if (currentPost.getAmazonDownloadUrl() != null) {
                proxyUrl = proxy.getProxyUrl(currentPost.getAmazonDownloadUrl());
                videoView.setVideoPath(proxyUrl);
                videoView.requestFocus();
                Log.d(TAG, "Google video" + currentPost.getDownloadVideoUrl());
                Log.d(TAG, "video" + currentPost.getAmazonDownloadUrl());
            } else {
                proxyUrl = proxy.getProxyUrl(currentPost.getDownloadVideoUrl());
                videoView.setVideoPath(proxyUrl);
                videoView.requestFocus();
                Log.d(TAG, "video" + currentPost.getDownloadVideoUrl());
                Log.d(TAG, "Amazon video" + currentPost.getAmazonDownloadUrl());
            }
        } catch (Exception e) {
            // If building the proxy URL throws, the video plays straight from downloadVideoUrl
            // without the cache.
            videoView.setVideoURI(Uri.parse(currentPost.getDownloadVideoUrl()));
            videoView.requestFocus();
            e.printStackTrace();
        }

        // The LikeButton serves as a plain button: each handler sets liked back to false at once,
        // so the next tap fires liked again rather than unLiked.
        buttonEdit.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                buttonEdit.setLiked(false);
                // The edit is recorded through CommonMethods.onEdit before the editor opens. The
                // whole post object travels as the "selectedVideo" extra, so VideoStatusPogo has
                // to fit one of Intent's putExtra overloads.
                CommonMethods.onEdit(DeepLinkVideoStatusActivity.this, "VIDEO", currentPost.getId());

                Log.d(TAG, "Inside Edit button : liked");

                Intent intent = new Intent(getApplicationContext(), VideoEditActivity.class);
                intent.putExtra("selectedVideo", currentPost);
                startActivity(intent);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Log.d(TAG, "Inside edit button: unliked");
            }
        });

        buttonDownload.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The reset and the download run 500 ms later, posted to the Handler of the thread
                // that handled the tap.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buttonDownload.setLiked(false);
                        CommonMethods.onDownload(DeepLinkVideoStatusActivity.this, "VIDEO", currentPost.getId());
                        Log.d(TAG, "Inside download button : liked");
                        // isDownload true sends the finished file to the notification path; the
                        // share button passes false and goes to the share intent.
                        downloadVideo(currentPost, true, false);
                    }
                }, 500);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Log.d(TAG, "Inside edit button: unliked");
            }
        });

        buttonShare.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buttonShare.setLiked(false);
                        CommonMethods.onShare(DeepLinkVideoStatusActivity.this, "VIDEO", currentPost.getId());
                        Log.d(TAG, "Inside download button : liked");
                        // Share uses the same download routine, so a video that has never been
                        // downloaded is fetched in full before it can be shared.
                        downloadVideo(currentPost, false, false);
                    }
                }, 500);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Log.d(TAG, "Inside edit button: unliked");
            }
        });
    }

    /**
     * Copies the whole of src into dst with one channel transfer; dst is created or overwritten,
     * and any IOException passes to the caller.
     */
    public void copy(File src, File dst) throws IOException {
        FileInputStream inStream = new FileInputStream(src);
        FileOutputStream outStream = new FileOutputStream(dst);
        FileChannel inChannel = inStream.getChannel();
        FileChannel outChannel = outStream.getChannel();
        inChannel.transferTo(0, inChannel.size(), outChannel);
        inStream.close();
        outStream.close();
    }

    private void downloadVideo(VideoStatusPogo currentVideo, boolean isDownload, boolean isShow) {
        // This pie dialog is used only when the file has to be fetched, and the progress listener
        // fills it in.
        ACProgressPie dialog = new ACProgressPie.Builder(DeepLinkVideoStatusActivity.this)
                .ringColor(Color.WHITE)
                .pieColor(Color.WHITE)
                .updateType(201)
                .build();

        // The file's path acts as a cache key. For id 42, "000%d.mp4" gives "00042.mp4" under
        // external storage /Download, so a second tap for the same video skips the network.
        File dir = new File(Environment.getExternalStorageDirectory() + "/Download");
        String filename = String.format("000%d.mp4", currentVideo.getId());
        File downloadedVideo = new File(dir, filename);

        if (downloadedVideo.exists()) {
            Log.d(TAG, "file already downloaded");
            // The flower dialog covers the wait while the interstitial loads, and either ad
            // callback dismisses it.
            ACProgressFlower dialogAd = new ACProgressFlower.Builder(this)
                    .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.BLACK)
                    .textColor(Color.WHITE)
                    .text(getString(R.string.image_downloading_message))
                    .fadeColor(Color.DKGRAY).build();
            dialogAd.show();
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstial));
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    dialogAd.dismiss();
                    // With isShow true, a failed ad load does nothing more; every call in this
                    // class passes false, so download or share goes ahead.
                    if (isShow) {

                    } else {
                        if (isDownload) {
                            onVideoStatusDownloaded(downloadedVideo);
                        } else {
                            onVideoStatusShare(downloadedVideo, currentVideo);
                        }
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    dialogAd.dismiss();
                    // The download or share step runs right after show(), without waiting for the
                    // ad to close.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                    }

                    if (isDownload) {
                        onVideoStatusDownloaded(downloadedVideo);
                    } else {
                        onVideoStatusShare(downloadedVideo, currentVideo);
                    }
                }
            });
        } else {
            Log.d(TAG, "file not already downloaded");
            // The fetch always uses downloadVideoUrl, even if playback used the Amazon URL.
            // Progress is integer percent: 2,500,000 of 10,000,000 bytes gives 25.
            PRDownloader.download(currentVideo.getDownloadVideoUrl(), dir.getAbsolutePath(), filename)
                    .build()
                    .setOnStartOrResumeListener(() -> {
                        dialog.show();
                    })
                    .setOnPauseListener(() -> {
                        dialog.dismiss();
                    })
                    .setOnCancelListener(() -> {
                        dialog.dismiss();
                    })
                    .setOnProgressListener(progress -> dialog.setPiePercentage(progress.currentBytes * 100 / progress.totalBytes))
                    .start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            dialog.dismiss();
                            // Once the download completes, the same ad-then-action sequence as in
                            // the existing-file branch runs, with no isShow check.
                            mInterstitialAd = new InterstitialAd(DeepLinkVideoStatusActivity.this);
                            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstial));
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    dialog.dismiss();
                                    if (isDownload) {
                                        onVideoStatusDownloaded(downloadedVideo);
                                    } else {
                                        onVideoStatusShare(downloadedVideo, currentVideo);
                                    }
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    dialog.dismiss();
                                    if (mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                    } else {
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                    }

                                    if (isDownload) {
                                        onVideoStatusDownloaded(downloadedVideo);
                                    } else {
                                        onVideoStatusShare(downloadedVideo, currentVideo);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            // On error, the dialog closes and a log line is written; neither the
                            // notification nor the share runs.
                            dialog.dismiss();
                            Log.e(TAG, "Error in downloading video:" + error.getServerErrorMessage());
                        }
                    });
        }
    }

    /**
     * Posts a notification that opens the downloaded file in a video viewer, shows a toast, and
     * adds the file to the media index.
     */
    private void onVideoStatusDownloaded(File downloadedVideo) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Uri.fromFile(downloadedVideo), "video/*");
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

            // Request code 0 with FLAG_ONE_SHOT means the pending intent can be sent only once;
            // FLAG_IMMUTABLE stops receivers from changing it.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            Uri defaultSoundUri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.notification_sound);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, getResources().getString(R.string.download_channel_id))
                    .setSmallIcon(R.mipmap.ic_launcher) // notification icon
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.video_downlaod_notification_desc))
                    .setAutoCancel(true) // clear notification after click
                    .setSound(defaultSoundUri)
                    .setContentIntent(pIntent);

            if (mBuilder != null) {
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification id is always 1, so each new download replaces the previous
                // download notification instead of adding another.
                mNotificationManager.notify(1, mBuilder.build());

                Toast.makeText(DeepLinkVideoStatusActivity.this, getResources().getString(R.string.video_download_notification_message), Toast.LENGTH_LONG).show();
                // Scanning adds the file to the media store so galleries can list it; the
                // completion callback does nothing.
                if (downloadedVideo != null)
                    MediaScannerConnection.scanFile(this, new String[]{downloadedVideo.getAbsolutePath()}, null,
                            (path, uri1) -> {

                            });

            } else {
                Log.e(TAG, "Error");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the video file and a text built from the post's deep link and the app URL, aimed only
     * at the com.whatsapp package.
     */
    private void onVideoStatusShare(File downloadedVideo, VideoStatusPogo currentPost) {
        try {
            String deepLinkText = String.format(getString(R.string.video_share_text), currentPost.getDeepLink(),
                    getResources().getString(R.string.app_url));

            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(downloadedVideo));
            intent.setType("video/*");
            intent.setPackage("com.whatsapp");
            intent.setDataAndType(Uri.fromFile(downloadedVideo), "video/*");
            intent.putExtra(Intent.EXTRA_TEXT, deepLinkText);

            // If that package is not installed, startActivity throws ActivityNotFoundException.
            // The catch only prints it, so the user sees no feedback.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
