/*
 * Shows one photo status fetched by id from the API, optionally with the user's selected photo
 * laid over it, and lets the user favourite, download or share it. onCreate wires the views, reads
 * the "id" extra and calls getStatus. That callback fills photoStatus and calls loadStatus, which
 * loads the image and only then attaches the download and share listeners. loadImage runs again
 * when the switch toggles and in onResume, and it reads the shared Utils.isShowMyPhoto and
 * Utils.selectedImageForEditing values. Download and share both render imageView to a PNG through
 * saveBitMap, so the saved file is whatever the view shows at that moment. An interstitial ad is
 * loaded into mInterstitialAd and shown, when ready, before each download or share.
 */
package com.lordeto.advertisementapp.activity;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.api.APIClient;
import com.lordeto.advertisementapp.api.APIInterface;
import com.lordeto.advertisementapp.models.PhotoStatus;
import com.lordeto.advertisementapp.models.PhotoStatusRes;
import com.lordeto.advertisementapp.utils.AdClickHelper;
import com.lordeto.advertisementapp.utils.FavActionType;
import com.lordeto.advertisementapp.utils.PhotoStatusActionHelper;
import com.lordeto.advertisementapp.utils.StatusActionType;
import com.lordeto.advertisementapp.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SinglePhotoStatusActivity extends AppCompatActivity {

    /**
     * Created in onCreate before getStatus is called, which depends on it.
     */
    APIInterface apiInterface;

    /**
     * Null until getStatus gets a 200 response. The switch listener, onResume and the favourite
     * liked handler check for null before using it.
     */
    PhotoStatus photoStatus;
    AppCompatImageView imageView;
    LikeButton buttonLike;
    TextView textViewViews;
    LikeButton buttonShare;
    TextView textViewShare;
    LikeButton buttonDownload;
    TextView textViewDownload;
    LikeButton buttonFav;
    /**
     * Null before the first load finishes, after a failed load, and after the ad is dismissed or
     * fails to show. In each of those cases showInterstitial does nothing.
     */
    InterstitialAd mInterstitialAd;
    ProgressBar progressCircular;
    LikeButton buttonEdit;
    TextView textViewEdit;
    SwitchCompat switchMyPhoto;
    TextView textViewSelectPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_photo_status);

        apiInterface = APIClient.getClient().create(APIInterface.class);

        // set the Views
        imageView = findViewById(R.id.imageView);
        progressCircular = findViewById(R.id.progressCircular);
        buttonLike = findViewById(R.id.button_like);
        textViewViews = findViewById(R.id.text_view_likes);
        buttonShare = findViewById(R.id.button_share);
        textViewShare = findViewById(R.id.text_view_share);
        buttonDownload = findViewById(R.id.button_download);
        textViewDownload = findViewById(R.id.text_view_download);
        buttonEdit = findViewById(R.id.button_edit);
        textViewEdit = findViewById(R.id.text_view_edit);
        buttonFav = findViewById(R.id.button_fav);
        switchMyPhoto = findViewById(R.id.switchMyPhoto);
        // Toggling writes the shared Utils.isShowMyPhoto flag, which loadImage reads both to
        // choose the PNG url and to decide whether to overlay. The reload only happens once a
        // status is present.
        switchMyPhoto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Utils.isShowMyPhoto = isChecked;
            if (photoStatus != null) {
                loadImage();
            }
        });
        textViewSelectPhoto = findViewById(R.id.textViewSelectPhoto);
        // On return from the selection screen, onResume reveals the switch if a photo was chosen
        // and reloads the image.
        textViewSelectPhoto.setOnClickListener(v -> startActivity(new Intent(SinglePhotoStatusActivity.this, PhotoSelectionActivity.class)));

        HomeActivity.verifyPermissions(this);
        Utils.animateButton(textViewSelectPhoto);

        // Without extras no request is made, photoStatus stays null and the screen shows no status.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            // Bundle.getString returns null when the "id" key is absent, and that null is passed
            // to getStatus unchanged.
            String photoStatusId = data.getString("id");
            getStatus(photoStatusId);
        }

        findViewById(R.id.imageViewBack).setOnClickListener(v -> finish());

        buttonFav.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Until the status has arrived there is nothing to favourite.
                if (photoStatus == null) {
                    likeButton.setLiked(false);
                    return;
                }
                // The favourite call and its toast run 500 ms after the tap, posted to a Handler
                // on the main thread's looper.
                new Handler().postDelayed(() -> {
                    PhotoStatusActionHelper.addOrRemoveFav(photoStatus.getId(),
                            FavActionType.ADD.getValue());
                    Toast.makeText(SinglePhotoStatusActivity.this, "Added to favourites", Toast.LENGTH_SHORT).show();
                }, 500);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Removal runs at once, without the 500 ms delay used when adding.
                PhotoStatusActionHelper.addOrRemoveFav(photoStatus.getId(),
                        FavActionType.REMOVE.getValue());
                Toast.makeText(SinglePhotoStatusActivity.this, "Removed from favourites", Toast.LENGTH_SHORT).show();
            }
        });

        // initialize the ads
        loadInterstitialAd();
        // The banner request is built without extra targeting. Clicks are reported through
        // AdClickHelper with the ad type and this screen's name.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
                AdClickHelper.adClick("BANNER", "SinglePhotoStatusActivity");
            }
        });

    }

    /**
     * Requests an interstitial using the unit id in R.string.interstial. On success it stores the
     * ad and attaches callbacks that report clicks and start another load after the ad is shown,
     * counted as an impression, dismissed or fails to show. Each of those loads overwrites
     * mInterstitialAd when it finishes, so the stored ad is whichever load completed last.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i("TAG", "onAdLoaded");

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        // Called when a click is recorded for an ad.
                        Log.d("TAG", "Ad was clicked.");
                        AdClickHelper.adClick("INTERSTITIAL", "SinglePhotoStatusActivity");
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        // Set the ad reference to null so you don't show the ad a second time.
                        Log.d("TAG", "Ad dismissed fullscreen content.");
                        // Cleared so that showInterstitial cannot show the same ad again. The call
                        // below requests a replacement.
                        mInterstitialAd = null;
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        Log.e("TAG", "Ad failed to show fullscreen content.");
                        mInterstitialAd = null;
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdImpression() {
                        // Called when an impression is recorded for an ad.
                        Log.d("TAG", "Ad recorded an impression.");
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        Log.d("TAG", "Ad showed fullscreen content.");
                        loadInterstitialAd();
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.d("TAG", loadAdError.toString());
                // No retry is made here. showInterstitial stays a no-op until a later load
                // succeeds.
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Retrofit delivers both callbacks on the main thread, so the toasts and view changes in them
     * run there.
     */
    private void getStatus(String photoStatusId) {
        apiInterface.getPhotoStatusById(photoStatusId).enqueue(new Callback<PhotoStatusRes>() {
            @Override
            public void onResponse(Call<PhotoStatusRes> call, Response<PhotoStatusRes> response) {
                // Any status other than 200 shows "Error!" and leaves photoStatus null. loadStatus is
                // not reached, so download and share get no listeners.
                if (response.code() != 200) { // error
                    Toast.makeText(SinglePhotoStatusActivity.this, "Error!", Toast.LENGTH_SHORT).show();
                    return;
                }

                PhotoStatusRes photoStatusRes = response.body();
                // Only the first element of the data list is used, which requires a non-null body
                // holding at least one status.
                photoStatus = photoStatusRes.getData().get(0);

                // loadStatus is called only from here, so tapping download or share before a
                // status arrives does nothing beyond the button's own animation.
                loadStatus();
            }

            @Override
            public void onFailure(Call<PhotoStatusRes> call, Throwable t) {
                // photoStatus stays null after a failure, so the favourite, switch and onResume
                // paths skip their work.
                call.cancel();
                Toast.makeText(SinglePhotoStatusActivity.this, "Something went Wrong!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the image and attaches the download and share listeners. Both handlers read
     * photoStatus, which is already set when this is called.
     */
    private void loadStatus() {
        loadImage();

        // set download button listener
        buttonDownload.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Toast.makeText(SinglePhotoStatusActivity.this, getResources().getString(R.string.image_download_notification_message), Toast.LENGTH_LONG).show();
                // After 500 ms, permissions are checked again and the interstitial is shown if one
                // is ready. The button is then reset and the current view is saved.
                new Handler().postDelayed(() -> {
                    HomeActivity.verifyPermissions(SinglePhotoStatusActivity.this);
                    showInterstitial();
                    // Resetting to unliked makes the next tap call liked again rather than
                    // unLiked.
                    buttonDownload.setLiked(false);
                    downloadImageAndShowNotification();
                }, 500);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Log.d("TAG", "Inside download button : Unlike");
            }
        });

        // set share button listner
        buttonShare.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Toast.makeText(SinglePhotoStatusActivity.this, getResources().getString(R.string.image_download_notification_message), Toast.LENGTH_LONG).show();
                // Share waits 700 ms, and the button is reset inside the delayed block.
                new Handler().postDelayed(() -> {
                    HomeActivity.verifyPermissions(SinglePhotoStatusActivity.this);
                    showInterstitial();
                    buttonShare.setLiked(false);
                    shareImage(photoStatus);
                }, 700);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // A second tap that arrives while the button is still liked, for example within
                // the 700 ms before the reset, comes here. It shares again after 700 ms without
                // showing an ad.
                new Handler().postDelayed(() -> {
                    buttonShare.setLiked(false);
                    shareImage(photoStatus);
                }, 700);
                Log.d("TAG", "Inside download button : Unlike");
            }
        });
    }

    /**
     * Chooses the URL: with a selected image and the switch on it uses getDownloadPngUrl, and if
     * either is missing it uses getDownloadPhotoUrl. The spinner shows until Glide reports success
     * or failure.
     */
    private void loadImage() {
        String url = photoStatus.getDownloadPhotoUrl();
        if (Utils.selectedImageForEditing != null && Utils.isShowMyPhoto) {
            url = photoStatus.getDownloadPngUrl();
        }
        progressCircular.setVisibility(View.VISIBLE);

        Glide.with(this)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.25f)
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressCircular.setVisibility(View.INVISIBLE);
                        // Returning false leaves Glide's normal handling in place, so it still
                        // updates imageView itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressCircular.setVisibility(View.INVISIBLE);
                        // overlay photo if selected
                        if (Utils.isShowMyPhoto) {
                            try {
                                Bitmap editedImage = Utils.overlayImage(Utils.drawableToBitmap(resource), SinglePhotoStatusActivity.this);
                                if (editedImage != null) {
                                    // Glide sets the plain drawable into imageView right after
                                    // this listener returns false. The 200 ms delay lets the
                                    // combined bitmap replace it instead of being overwritten.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            imageView.setImageBitmap(editedImage);
                                        }
                                    }, 200);
                                }
                            } catch (Exception ex) {
                                // Any exception from the conversion or the overlay leaves the
                                // plain image on screen and shows this toast.
                                Toast.makeText(SinglePhotoStatusActivity.this, "Error in generating image", Toast.LENGTH_SHORT).show();
                            }
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Saves what imageView currently shows, overlay included, and posts a notification that opens
     * the file. If saving returned null, Uri.fromFile throws and the catch below tells the user and
     * ends the method, so no notification appears and no download is reported.
     */
    private void downloadImageAndShowNotification() {
        // The capture happens now, so a download started while the image is still loading saves
        // what is on screen at that moment.
        File file = saveBitMap(this, imageView);
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Uri.fromFile(file), "image/*");

            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            // FLAG_ONE_SHOT lets the pending intent be sent only once, and FLAG_IMMUTABLE keeps
            // its contents fixed after creation.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            Uri defaultSoundUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getResources().getString(R.string.download_channel_id))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(getBitmapFromView(imageView))
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(getBitmapFromView(imageView)))
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.image_download_notification_message))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            if (builder != null) {
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The fixed id 1 means each new download replaces the previous download's
                // notification.
                manager.notify(1, builder.build());
                if (file != null) {
                    MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null,
                            (path, uri) -> {

                            });
                }
                // The download is reported only after the notification is posted, and the saved
                // file is passed along with the status id.
                PhotoStatusActionHelper.photoStatusAction(photoStatus.getId(), StatusActionType.DOWNLOAD.getValue(), file);
            } else {
                Log.e("TAG", "Error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Problem in saving image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes the view's current rendering as a PNG into Utils.DOWNLOAD_DIR_PATH, named by the
     * current time in milliseconds, for example 1700000000000.png. Returns null if the directory
     * cannot be created, the file already exists or writing it fails.
     */
    private File saveBitMap(Context context, View drawView) {
        // Utils.DOWNLOAD_DIR_PATH is shared with every save from this screen, covering both
        // downloads and shares.
        File pictureFileDir = new File(Utils.DOWNLOAD_DIR_PATH);
        if (!pictureFileDir.exists()) {
            boolean isDirectoryCreated = pictureFileDir.mkdirs();
            if (!isDirectoryCreated) {
                Log.i("TAG", "Can't create directory to save the image");
                return null;
            }
        }
        // The name is the directory path, the separator, the current millisecond count and ".png".
        String filename = pictureFileDir.getPath() + File.separator + System.currentTimeMillis() + ".png";
        File pictureFile = new File(filename);
        Bitmap bitmap = getBitmapFromView(drawView);
        try {
            if (!pictureFile.createNewFile()) {
                return null;
            }
            try (FileOutputStream oStream = new FileOutputStream(pictureFile)) {
                // The PNG format is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream);
                oStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("TAG", "There was an issue saving the image." + e.getMessage());
            return null;
        }
        // Asks the media scanner to index the new file so gallery apps can list it.
        scanGallery(context, pictureFile.getAbsolutePath());
        return pictureFile;
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size, drawing the background (or
     * white) first and then the view. At 4 bytes per pixel, a 1080 by 1080 view takes 1080 × 1080
     * × 4 = 4,665,600 bytes. Bitmap.createBitmap throws when the width or height is 0, as it is
     * before layout, and that case ends in the toast and a null return.
     */
    private Bitmap getBitmapFromView(View view) {
        try {
            //Define a bitmap with the same size as the view
            Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            //Bind a canvas to it
            Canvas canvas = new Canvas(returnedBitmap);
            //Get the view's background
            Drawable bgDrawable = view.getBackground();


            if (bgDrawable != null) {
                //has background drawable, then draw it on the canvas
                bgDrawable.draw(canvas);
            } else
                //does not have background drawable, then draw white background on the canvas
                canvas.drawColor(Color.WHITE);
            // draw the view on the canvas
            view.draw(canvas);
            //return the bitmap
            return returnedBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Problem in saving image", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * The scan runs asynchronously, and its completion is only logged. Exceptions are logged
     * rather than passed back to saveBitMap.
     */
    private void scanGallery(Context cntx, String path) {
        try {
            MediaScannerConnection.scanFile(cntx, new String[]{path}, null, (path1, uri) -> Log.d("TAG", "scan completed"));
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue scanning gallery.");
        }
    }

    /**
     * Fills R.string.image_share_text with two format arguments, the status's dynamic link and the
     * app URL. It then saves the current view and sends the image and text with ACTION_SEND to one
     * fixed app package.
     */
    private void shareImage(PhotoStatus photoStatus) {
        String shareText = String.format(getString(R.string.image_share_text), photoStatus.getDynamicLink(),
                getResources().getString(R.string.app_url));
        File file = saveBitMap(this, imageView);
        if (file == null) {
            Toast.makeText(this, "Problem in saving image", Toast.LENGTH_SHORT).show();
            return;
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        Intent whatsappIntent = new Intent();
        whatsappIntent.setAction(Intent.ACTION_SEND);
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        whatsappIntent.setType("image/*");
        whatsappIntent.setPackage("com.whatsapp");
        // setDataAndType sets both the data and the type, so the file travels both as data and as
        // EXTRA_STREAM.
        whatsappIntent.setDataAndType(Uri.fromFile(file), "image/*");

        whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        startActivity(whatsappIntent);
        // The share is reported with the saved file as soon as startActivity returns.
        PhotoStatusActionHelper.photoStatusAction(photoStatus.getId(), StatusActionType.SHARE.getValue(), file);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows a photo picked in PhotoSelectionActivity as soon as the user
        // returns.
        if (photoStatus != null) {
            loadImage();
        }
        if (Utils.selectedImageForEditing != null) {
            switchMyPhoto.setVisibility(View.VISIBLE);
            // setChecked(true) fires the switch listener whenever the state actually changes, and
            // that listener also calls loadImage when a status is present.
            switchMyPhoto.setChecked(true);
        }
    }

    private void showInterstitial() {
        if (mInterstitialAd != null) {
            // Showing the ad does not clear mInterstitialAd. It is cleared when the ad is
            // dismissed or fails to show.
            mInterstitialAd.show(this);
        }
    }
}
