/*
 * RecyclerView adapter for ViewPager2 pages over a mixed list of PngStatusPogo items and ads.
 * Binding a status page shows its counters, description and favourite state, loads the picture
 * behind a spinner, and attaches the download, share and favourite handlers. Download and share
 * both use saveBitMap, which draws the page's image view into a new PNG file. downloadImage then
 * posts a notification that opens the file, and shareImage sends it to WhatsApp with a text.
 * Favourite changes are written both to the local database and to the item itself.
 */
package com.lordeto.advertisementapp.adapter;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.InterstitialAd;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.database.DatabaseHelper;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;
import com.lordeto.advertisementapp.utils.CommonMethods;
import com.lordeto.advertisementapp.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Pages of PNG statuses for a ViewPager2, with a native ad page for each MyNativeAdClass item.
 * Download and share go through DownloadLikeListener and ShareLikeListener.
 */
public class PNGStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "PNGStatusAdapter";
    private static final int VIEW_TYPE_STATUS = 0;

    /**
     * Used for inflating, Glide, toasts, notifications and starting the share activity; the
     * favourite handlers and both file methods rely on it.
     */
    Context mContext;
    InterstitialAd mInterstitialAd;
    private final List<Object> mData;
    /**
     * Local database created in the constructor from the same context; it records which PNG
     * statuses are favourites.
     */
    private final DatabaseHelper databaseHelper;

    /**
     * The pager is the one this adapter is set on; pages need nothing from it.
     */
    public PNGStatusAdapter(Context context, List<Object> data, ViewPager2 viewPager2) {
        this.mContext = context;
        this.mData = data;
        this.databaseHelper = new DatabaseHelper(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a PngStatusPogo is shown as an ad page.
        return mData.get(position) instanceof PngStatusPogo ? VIEW_TYPE_STATUS : NativeAdViewHolder.VIEW_TYPE_AD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NativeAdViewHolder.VIEW_TYPE_AD) {
            // true: an ad page must fill the ViewPager2.
            return new NativeAdViewHolder(parent, true);
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_png_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // An ad page requests a new ad every time it is bound.
        if (viewHolder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) viewHolder).loadAd();
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        PngStatusPogo currentPost = (PngStatusPogo) mData.get(position);
        holder.textViewViews.setText(CommonMethods.format(currentPost.getViews()));
        holder.textViewShare.setText(CommonMethods.format(currentPost.getShare()));
        holder.textViewDownload.setText(CommonMethods.format(currentPost.getDownloads()));
        holder.textViewEdit.setText(CommonMethods.format(currentPost.getEdit()));
        // Commas become spaces, e.g. "love,life" shows as "love life"; a null description shows as
        // empty text.
        holder.textViewDescription.setText(currentPost.getDescription() == null ? "" : currentPost.getDescription().replace(",", " "));
        // Only the exact string "YES" counts as a favourite; null or any other value shows as
        // unliked. Setting the state on every bind stops a recycled page from showing the previous
        // item's heart.
        holder.buttonFav.setLiked("YES".equals(currentPost.getIsFav()));
        // The spinner stays visible until one of the two listener callbacks below hides it.
        holder.progressCircular.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(currentPost.getDownloadPhotoUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progressCircular.setVisibility(View.INVISIBLE);
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressCircular.setVisibility(View.INVISIBLE);
                        // Returning false lets Glide still place the drawable into the image view.
                        return false;
                    }
                })
                .into(holder.imageView);

        // New listeners are made on each bind and carry this page's holder and item, so a recycled
        // page acts on the item it now shows.
        holder.buttonDownload.setOnLikeListener(new DownloadLikeListener(this, holder, currentPost));
        holder.buttonShare.setOnLikeListener(new ShareLikeListener(this, holder, currentPost));
        holder.buttonFav.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Liking reports the favourite through CommonMethods, records it locally and
                // updates the item, so a later rebind shows the heart filled.
                CommonMethods.onFav(mContext, "IMAGE", currentPost.getId());
                databaseHelper.markPNGAsFav(currentPost.getId());
                currentPost.setIsFav("YES");
                Toast.makeText(mContext, R.string.fav_message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Unliking changes only the local record and the item; nothing goes through
                // CommonMethods.
                databaseHelper.markPNGAsUnFav(currentPost.getId());
                currentPost.setIsFav("NO");
                Toast.makeText(mContext, R.string.unfav_message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Saves the page's picture into the download folder and posts a notification that opens it.
     */
    void downloadImage(PngStatusPogo currentPost, ViewHolder holder) {
        // The file holds the image view drawn at its on-screen size, not the downloaded original.
        File file = saveBitMap(holder.imageView);
        if (file == null) {
            Toast.makeText(mContext, "Problem in saving image", Toast.LENGTH_SHORT).show();
            return;
        }
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        // FLAG_ONE_SHOT lets the notification's intent be used once; FLAG_IMMUTABLE stops the
        // receiver from filling in parts of the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mContext.getString(R.string.download_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(mContext.getString(R.string.image_download_notification_message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is fixed at 1, so each download replaces the previous download
        // notification. This includes one posted by VideoStatusAdapter, which uses the same id.
        manager.notify(1, builder.build());
        Toast.makeText(mContext, mContext.getString(R.string.image_download_notification_message), Toast.LENGTH_LONG).show();
    }

    /**
     * Saves the page's picture and sends it with the status link and the app link to WhatsApp.
     */
    void shareImage(PngStatusPogo currentPost, ViewHolder holder) {
        try {
            // The share template takes the status link first and the app link second.
            String shareBody = String.format(mContext.getString(R.string.image_share_text), currentPost.getDynamicLink(), mContext.getString(R.string.app_url));
            File file = saveBitMap(holder.imageView);
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            Intent share = new Intent(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            // The share goes only to WhatsApp; if it is not installed, startActivity throws and
            // the catch below only logs the error.
            share.setPackage("com.whatsapp");
            share.setDataAndType(Uri.fromFile(file), "image/*");
            share.putExtra(Intent.EXTRA_TEXT, shareBody);
            mContext.startActivity(share);
        } catch (Exception e) {
            // Any exception is logged, and the user sees no message.
            Log.e(TAG, "Error while sharing:" + e.getMessage());
        }
    }

    /**
     * Draws a view into a new PNG in Utils.DOWNLOAD_DIR_PATH, named by the current time in
     * milliseconds. It returns null if the folder cannot be created or the write fails.
     */
    private File saveBitMap(View drawView) {
        File pictureFileDir = new File(Utils.DOWNLOAD_DIR_PATH);
        if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
            Log.i(TAG, "Can't create directory to save the image");
            return null;
        }
        File pictureFile = new File(pictureFileDir, System.currentTimeMillis() + ".png");
        // Bitmap.createBitmap rejects a width or height of 0, which a view has before layout; the
        // floor of 1 turns that case into a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawView.getWidth(), 1), Math.max(drawView.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // White is painted under the drawing, so transparent parts of the PNG come out white.
        canvas.drawColor(Color.WHITE);
        drawView.draw(canvas);
        // try-with-resources closes the stream even when the write fails.
        try (FileOutputStream oStream = new FileOutputStream(pictureFile)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, oStream);
        } catch (IOException e) {
            Log.e(TAG, "There was an issue saving the image." + e.getMessage());
            return null;
        }
        return pictureFile;
    }

    /**
     * Views of one status page, found once. The holder is passed to the download and share
     * listener classes, which reach its image view.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;
        ProgressBar progressCircular;
        LikeButton buttonDownload, buttonShare, buttonFav;
        TextView textViewViews, textViewShare, textViewDownload, textViewEdit, textViewDescription;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            progressCircular = itemView.findViewById(R.id.progressCircular);
            buttonDownload = itemView.findViewById(R.id.button_download);
            buttonShare = itemView.findViewById(R.id.button_share);
            buttonFav = itemView.findViewById(R.id.button_fav);
            textViewViews = itemView.findViewById(R.id.text_view_likes);
            textViewShare = itemView.findViewById(R.id.text_view_share);
            textViewDownload = itemView.findViewById(R.id.text_view_download);
            textViewEdit = itemView.findViewById(R.id.text_view_edit);
            textViewDescription = itemView.findViewById(R.id.textViewDescription);
        }
    }
}
