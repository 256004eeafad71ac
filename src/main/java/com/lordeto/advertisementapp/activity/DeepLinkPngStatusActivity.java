/*
 * Shows a single PNG status item that was opened through an app link or through an intent carrying
 * an id. onCreate reads the id and passes it to getSinglePngData, which queries Firestore and
 * hands the matching document to populatePngStatus. populatePngStatus fills the counters, loads
 * the image with Glide and wires the download, share, favourite and edit buttons. Download and
 * share render the displayed image view into a PNG in the public Downloads directory through
 * saveBitMap and getBitmapFromView, and download then posts a notification. Interstitial and
 * banner ads are requested alongside the content.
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
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationCompat;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.edit.PngEditActivity;
import com.lordeto.advertisementapp.database.DatabaseHelper;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;
import com.lordeto.advertisementapp.utils.CommonMethods;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DeepLinkPngStatusActivity extends AppCompatActivity {

    ArrayList<PngStatusPogo> items;
    RelativeLayout relativeLayout = null;
    Query mQuery = null;
    ProgressBar progressCircular = null;
    /**
     * Shared by showInterstitialAd and the download handler; each of them creates a new instance
     * and reassigns this field, so the ad listeners read whichever instance was assigned last.
     */
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    int count = 0;
    LinearLayout linearLayoutButtons;
    LikeButton buttonLike, buttonDownload, buttonShare, buttonEdit, buttonFav;
    TextView textViewDownload, textViewViews, textViewShare, textViewEdit, textViewDescription;
    AppCompatImageView imageView;
    public static String TAG = DeepLinkPngStatusActivity.class.getSimpleName();

    /**
     * Set in onCreate before the query starts. When the "imageId" extra exists but is not a long,
     * getLongExtra falls back to the default of 1.
     */
    public long idFromLink;
    /**
     * Built at field initialisation with the activity as its context; in this class it is used
     * only to mark and unmark favourites.
     */
    DatabaseHelper databaseHelper = new DatabaseHelper(this);
    /**
     * Holds the last document that the query deserialised. It stays null when no document matches,
     * and then nothing is populated.
     */
    public PngStatusPogo pngFromFireStore = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_link_png_status);
        relativeLayout = findViewById(R.id.container);
        imageView = findViewById(R.id.imageView);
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
        textViewDescription = findViewById(R.id.textViewDescription);
        buttonFav = findViewById(R.id.button_fav);

        // Any exception while reading the id ends this activity and opens HomeActivity. This
        // covers a missing data Uri, a missing "id" parameter or a non-numeric value; for example
        // "?id=abc" raises a NumberFormatException and goes home.
        try {
            Intent appLinkIntent = getIntent();
            // An explicit "imageId" extra takes precedence over the link data.
            if (appLinkIntent.hasExtra("imageId")) {
                getSinglePngData(idFromLink = appLinkIntent.getLongExtra("imageId", 1));
            } else {
                String appLinkAction = appLinkIntent.getAction();
                Uri appLinkData = appLinkIntent.getData();
                // A link ending in "?id=42" yields 42, which is passed to the Firestore query as a
                // long.
                idFromLink = Long.parseLong(appLinkData.getQueryParameter("id"));
                Log.d(TAG, "App link action:" + appLinkAction + " AppLinkData:" + appLinkData + " idFromLink:" + idFromLink);
                getSinglePngData(idFromLink);
            }
            // The ad request starts right after the query. Both complete asynchronously, so which
            // one finishes first is not fixed.
            showInterstitialAd();
        } catch (Exception ex) {
            finish();
            startActivity(new Intent(this, HomeActivity.class));
        }


        // The back arrow always returns to HomeActivity rather than to whatever screen launched
        // this one.
        findViewById(R.id.imageViewBackButton).setOnClickListener(v -> {
            finish();
            startActivity(new Intent(this, HomeActivity.class));
        });

        // This runs even after the catch path has called finish(), because finish() does not stop
        // the rest of onCreate.
        loadBannerAd();
    }

    /**
     * Creates a fresh interstitial, loads it and shows it as soon as it reports loaded. A failed
     * load is only passed to the superclass, so nothing is shown and the activity carries on.
     */
    private void showInterstitialAd() {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstial));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
                                          @Override
                                          public void onAdFailedToLoad(LoadAdError adError) {
                                              super.onAdFailedToLoad(adError);

                                          }

                                          @Override
                                          public void onAdLoaded() {
                                              super.onAdLoaded();
                                              if (mInterstitialAd.isLoaded()) {
                                                  mInterstitialAd.show();
                                              } else {
                                                  Log.d(TAG, "The interstitial wasn't loaded yet.");
                                              }
                                          }


                                      }
        );
    }

    /**
     * Called from the query's success listener with a non-null post. A null getter value throws
     * inside the try, is logged, and leaves the later text fields unset. The image load and all
     * button listeners below are still set up. The description has its commas replaced, so "a,b"
     * becomes "a b". The favourite button starts liked only when getIsFav equals exactly "YES".
     */
    private void populatePngStatus(final PngStatusPogo currentPost) {
        try {
            textViewViews.setText(CommonMethods.format(currentPost.getViews()));
            textViewShare.setText(CommonMethods.format(currentPost.getShare()));
            textViewDownload.setText(CommonMethods.format(currentPost.getDownloads()));
            textViewEdit.setText(CommonMethods.format(currentPost.getEdit()));
            textViewDescription.setText(currentPost.getDescription().replace(",", " "));
            buttonFav.setLiked(currentPost.getIsFav().equals("YES"));
        } catch (Exception ex) {
            Log.e(TAG, "Error while setting values:" + ex.getMessage());
        }
        // thumbnail(0.25f) first shows a quarter-size version of the image. Both callbacks hide
        // the spinner and reveal the buttons and description, so the screen becomes usable even
        // when the image fails. Returning false lets Glide apply the result or error to the target
        // itself.
        Glide.with(this)
                .load(currentPost.getDownloadPhotoUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.25f)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressCircular.setVisibility(View.INVISIBLE);
                        linearLayoutButtons.setVisibility(View.VISIBLE);
                        textViewDescription.setVisibility(View.VISIBLE);
                        Log.e(TAG, "Error while loading image:");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressCircular.setVisibility(View.INVISIBLE);
                        linearLayoutButtons.setVisibility(View.VISIBLE);
                        textViewDescription.setVisibility(View.VISIBLE);
                        Log.d(TAG, "Image loaded successfully");
                        return false;
                    }
                })
                .into(imageView);

        // The LikeButton is used as a tap trigger. After a 500 ms delay it is reset to unliked so
        // it can be tapped again, and the download is recorded through CommonMethods.onDownload. A
        // progress dialog stays up while a new interstitial loads. Both ad outcomes dismiss the
        // dialog and call downloadImageAndShowNotification, so the file is saved only once the ad
        // request has resolved.
        buttonDownload.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // A Handler created without a looper binds to the current thread's looper, which
                // is the UI thread in this click callback. The delayed work can therefore touch
                // views.
                final Handler handler = new Handler();

                handler.postDelayed(() -> {
                    buttonDownload.setLiked(false);
                    CommonMethods.onDownload(DeepLinkPngStatusActivity.this, "IMAGE", currentPost.getId());
                    ACProgressFlower dialog = new ACProgressFlower.Builder(DeepLinkPngStatusActivity.this)
                            .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                            .themeColor(Color.BLACK)
                            .textColor(Color.WHITE)
                            .text(getString(R.string.image_downloading_message))
                            .fadeColor(Color.DKGRAY).build();
                    dialog.show();

                    mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(DeepLinkPngStatusActivity.this);
                    mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstial));

                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);

                    mInterstitialAd.setAdListener(new AdListener() {
                                                      @Override
                                                      public void onAdFailedToLoad(LoadAdError adError) {
                                                          super.onAdFailedToLoad(adError);
                                                          dialog.dismiss();
                                                          downloadImageAndShowNotification();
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
                                                          downloadImageAndShowNotification();
                                                      }


                                                  }
                    );
                }, 500);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Log.d(TAG, "Inside download button : Unlike");
            }
        });

        // After 700 ms the button is reset, the share is recorded, and the currently displayed
        // image is captured into a file. The file is then sent through ACTION_SEND together with
        // text built from image_share_text, the post's dynamic link and the app URL. setPackage
        // limits the send to one package; if no activity there handles it, startActivity throws
        // and the catch only prints the trace.
        buttonShare.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                final Handler handler = new Handler();

                handler.postDelayed(() -> {
                    buttonShare.setLiked(false);
                    CommonMethods.onShare(DeepLinkPngStatusActivity.this, "IMAGE", currentPost.getId());
                    try {
                        String shareBody = String.format(getString(R.string.image_share_text), currentPost.getDynamicLink(), getResources().getString(R.string.app_url));
                        File file = saveBitMap(DeepLinkPngStatusActivity.this, imageView);
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        Intent share = new Intent();
                        share.setAction(Intent.ACTION_SEND);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                        share.setType("image/*");
                        share.setPackage("com.whatsapp");
                        share.setDataAndType(Uri.fromFile(file), "image/*");
                        share.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(share);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 700);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Log.d(TAG, "Inside download button : Unlike");
            }
        });

        // Unlike the other buttons, this one is not reset, so its liked state mirrors the
        // favourite. Liking records the favourite through CommonMethods.onFav after 700 ms and
        // marks it in the local database. Unliking shows a toast and unmarks it immediately.
        buttonFav.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {

                final Handler handler = new Handler();

                handler.postDelayed(() -> {
                    CommonMethods.onFav(DeepLinkPngStatusActivity.this, "IMAGE", currentPost.getId());
                    try {
                        databaseHelper.markPNGAsFav(currentPost.getId());
                        Toast toast = Toast.makeText(DeepLinkPngStatusActivity.this, R.string.fav_message, Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 700);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Toast toast = Toast.makeText(DeepLinkPngStatusActivity.this, R.string.unfav_message, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                databaseHelper.markPNGAsUnFav(currentPost.getId());
                Log.d(TAG, "Inside download button : Unlike");
            }
        });

        // Liking waits 600 ms, resets the button and opens PngEditActivity with the post under
        // "selectedPng". The unLiked path and a tap on the image open the same screen without the
        // delay.
        buttonEdit.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                final Handler handler = new Handler();

                handler.postDelayed(() -> {
                    buttonEdit.setLiked(false);
                    CommonMethods.onEdit(DeepLinkPngStatusActivity.this, "IMAGE", currentPost.getId());
                    Log.d(TAG, "Inside Edit button : like");
                    Intent intent = new Intent(getApplicationContext(), PngEditActivity.class);
                    intent.putExtra("selectedPng", currentPost);
                    startActivity(intent);
                }, 600);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                CommonMethods.onEdit(DeepLinkPngStatusActivity.this, "IMAGE", currentPost.getId());
                Log.d(TAG, "Inside Edit button : like");
                Intent intent = new Intent(getApplicationContext(), PngEditActivity.class);
                intent.putExtra("selectedPng", currentPost);
                startActivity(intent);
                Log.d(TAG, "Inside download button : Unlike");
            }
        });

        imageView.setOnClickListener(v -> {
            CommonMethods.onEdit(DeepLinkPngStatusActivity.this, "IMAGE", currentPost.getId());
            Log.d(TAG, "Inside Edit button : like");
            Intent intent = new Intent(getApplicationContext(), PngEditActivity.class);
            intent.putExtra("selectedPng", currentPost);
            startActivity(intent);
        });
    }

    /**
     * Returns null in three cases: the Downloads directory cannot be created, a file with the
     * generated name already exists, or writing fails. The "/" child resolves to the Downloads
     * directory itself. Files are named by the current time in milliseconds followed by ".png". A
     * successful save is passed to scanGallery so the image appears in media listings.
     */
    private File saveBitMap(Context context, View drawView) {
        File pictureFileDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/");
        if (!pictureFileDir.exists()) {
            boolean isDirectoryCreated = pictureFileDir.mkdirs();
            if (!isDirectoryCreated) {
                Log.i("TAG", "Can't create directory to save the image");
                return null;
            }
        }
        String filename = pictureFileDir.getPath() + File.separator + System.currentTimeMillis() + ".png";
        File pictureFile = new File(filename);
        Bitmap bitmap = getBitmapFromView(drawView);
        try {
            if (pictureFile.createNewFile()) {
                try (FileOutputStream oStream = new FileOutputStream(pictureFile)) {
                    // PNG is lossless, so the quality argument of 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream);
                    oStream.flush();
                }
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            // After an IOException the file, possibly empty, is not scanned and null is returned.
            Log.e("TAG", "There was an issue saving the image." + e.getMessage());
            return null;
        }
        scanGallery(context, pictureFile.getAbsolutePath());
        return pictureFile;
    }

    /**
     * Renders the view into an ARGB_8888 bitmap of its current size. The view's background is
     * drawn first, or white when it has none, and then the view itself. A 1080x1920 view costs
     * 1080*1920*4 = 8,294,400 bytes. A view with zero width or height makes createBitmap throw,
     * which ends in the toast and a null return.
     */
    private Bitmap getBitmapFromView(View view) {
        try {
            Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
            return returnedBitmap;
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Problem in saving image", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Asks the media scanner to index the file at path. The completion callback only logs, and any
     * exception from starting the scan is printed and ignored.
     */
    private void scanGallery(Context cntx, String path) {
        try {
            MediaScannerConnection.scanFile(cntx, new String[]{path}, null,
                    (p, uri) -> {
                        Log.d(TAG, "scan completed");
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TAG", "There was an issue scanning gallery.");
        }
    }

    /**
     * Saves the image and builds an ACTION_VIEW intent for the file, wrapped in a one-shot,
     * immutable PendingIntent with request code 0. The notification is posted on the download
     * channel with a sound from res/raw. Its large icon and big picture each come from a separate
     * fresh render of the image view. Any exception along the way ends in the "Problem in saving
     * image" toast.
     */
    final void downloadImageAndShowNotification() {
        File file = saveBitMap(DeepLinkPngStatusActivity.this, imageView);
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            PendingIntent pIntent = PendingIntent.getActivity(DeepLinkPngStatusActivity.this, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            Uri alarmSound = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.notification);

            NotificationCompat.Builder notification = new NotificationCompat.Builder(this,
                    getResources().getString(R.string.download_channel_id))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(getBitmapFromView(imageView))
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(getBitmapFromView(imageView)))
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(getResources().getString(R.string.image_download_notification_message))
                    .setAutoCancel(true)
                    .setSound(alarmSound)
                    .setContentIntent(pIntent);

            if (notification != null) {
                NotificationManager manager;
                manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // The notification id is the constant 1, so each download replaces the previous
                // download notification instead of adding another.
                manager.notify(1, notification.build());
                Toast.makeText(DeepLinkPngStatusActivity.this, getResources().getString(R.string.image_download_notification_message), Toast.LENGTH_LONG).show();
                if (file != null) {
                    MediaScannerConnection.scanFile(DeepLinkPngStatusActivity.this, new String[]{file.getAbsolutePath()}, null,
                            (s, uri) -> {
                            });
                }
            } else {
                Log.e(TAG, "Error");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(DeepLinkPngStatusActivity.this, "Problem in saving image", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the spinner and hides the buttons and description until the Glide callbacks reveal
     * them. The query matches documents whose "id" field equals id, so the field must hold a
     * number; a string field never matches a long. When several documents match, the loop keeps
     * the last one. With no match or a failed query, only a log is written and the spinner stays
     * visible.
     */
    public void getSinglePngData(long id) {
        progressCircular.setVisibility(View.VISIBLE);
        linearLayoutButtons.setVisibility(View.INVISIBLE);
        textViewDescription.setVisibility(View.INVISIBLE);
        mQuery =
                FirebaseFirestore.getInstance().
                        collection(getResources().getString(R.string.collection_new_png)).
                        whereEqualTo("id", id);
        items = new ArrayList<>();
        mQuery
                .get().addOnSuccessListener(queryDocumentSnapshots -> {
            for (DocumentSnapshot doc : queryDocumentSnapshots.getDocuments()) {
                pngFromFireStore = doc.toObject(PngStatusPogo.class);
            }
            if (pngFromFireStore != null)
                populatePngStatus(pngFromFireStore);
        }).addOnFailureListener(e -> Log.d("TAG", "Error:" + e.getMessage()));
    }

    /**
     * Makes the layout's AdView visible and loads a default request into it. The separately built
     * adViewBanner is configured with a size and unit id but is never attached or loaded.
     */
    private void loadBannerAd() {
        AdView adView = findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdView adViewBanner = new AdView(this);
        adViewBanner.setAdSize(AdSize.BANNER);
        adViewBanner.setAdUnitId(getString(R.string.banner_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
