/*
 * Shows a paged, growing list of photo statuses with two view types: status cards and a progress
 * footer. The footer is a blank PhotoStatus appended to the list while isLoadingAdded is set. Each
 * card loads its image, with the user's photo laid over it when that is switched on. Its buttons
 * add or remove a favourite, save the card image and post a notification, save the image and share
 * it, or open photo selection. Download and share both go through saveImage and then report the
 * action to the backend through PhotoStatusActionHelper.
 */
package com.lordeto.advertisementapp.adapters;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.HomeActivity;
import com.lordeto.advertisementapp.activity.PhotoSelectionActivity;
import com.lordeto.advertisementapp.activity.SinglePhotoStatusActivity;
import com.lordeto.advertisementapp.databinding.CardviewStatusSearchBinding;
import com.lordeto.advertisementapp.models.PhotoStatus;
import com.lordeto.advertisementapp.utils.FavActionType;
import com.lordeto.advertisementapp.utils.PhotoStatusActionHelper;
import com.lordeto.advertisementapp.utils.StatusActionType;
import com.lordeto.advertisementapp.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The paged status lists of search, favourites and category result. Each card's buttons act as in
 * SinglePhotoStatusActivity: favourite, download, share, and edit (pick the photo to lay in). While
 * a page loads, a progress footer is the last item.
 */
public class SearchPhotoStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These two values are the view types returned by getItemViewType and read by
     * onCreateViewHolder and onBindViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;

    /**
     * This list is the caller's own list. addAll and the footer methods change it in place, so the
     * caller's list grows and shrinks with the adapter.
     */
    private List<PhotoStatus> list;
    private Context mContext;
    /** The list shows favourites, so each card's fav button starts liked. */
    private boolean isFav;
    /**
     * This is true only between addLoadingFooter and removeLoadingFooter. While it is set, the
     * last list entry is the blank footer and not a real status.
     */
    private boolean isLoadingAdded = false;

    public SearchPhotoStatusAdapter(List<PhotoStatus> list, Context mContext) {
        this(list, mContext, false);
    }

    public SearchPhotoStatusAdapter(List<PhotoStatus> list, Context mContext, boolean isFav) {
        this.list = list;
        this.mContext = mContext;
        this.isFav = isFav;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == LOADING) {
            return new LoadingViewHolder(inflater.inflate(R.layout.cardview_progress, parent, false));
        }
        return new StatusViewHolder(CardviewStatusSearchBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer has nothing to bind. Its PhotoStatus is empty, so it is never read.
        if (getItemViewType(position) == LOADING) {
            return;
        }
        CardviewStatusSearchBinding b = ((StatusViewHolder) holder).binding;
        PhotoStatus status = list.get(position);
        loadImage(b, status);

        b.imageView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SinglePhotoStatusActivity.class);
            intent.putExtra("id", status.getId());
            mContext.startActivity(intent);
        });

        // The liked state is set from isFav on every bind, not from the last tap. A recycled card
        // therefore starts liked exactly when the list shows favourites.
        b.buttonFav.setLiked(isFav);
        b.buttonFav.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                PhotoStatusActionHelper.addOrRemoveFav(status.getId(), FavActionType.ADD.getValue());
                Toast.makeText(mContext, mContext.getString(R.string.fav_message), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                PhotoStatusActionHelper.addOrRemoveFav(status.getId(), FavActionType.REMOVE.getValue());
                Toast.makeText(mContext, mContext.getString(R.string.unfav_message), Toast.LENGTH_SHORT).show();
            }
        });

        b.buttonDownload.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                Toast.makeText(mContext, mContext.getString(R.string.image_download_notification_message), Toast.LENGTH_LONG).show();
                // The work runs 500 ms later on the main looper. The cast requires the context to
                // be an Activity. Resetting the button to unliked makes the next tap call liked
                // again, so each tap starts one download.
                new Handler().postDelayed(() -> {
                    HomeActivity.verifyPermissions((Activity) mContext);
                    b.buttonDownload.setLiked(false);
                    downloadImage(b.imageView, status);
                }, 500);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
            }
        });

        // Both liked and unLiked call share, so every tap shares, whatever state the button was
        // in.
        b.buttonShare.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                share();
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                share();
            }

            private void share() {
                new Handler().postDelayed(() -> {
                    HomeActivity.verifyPermissions((Activity) mContext);
                    b.buttonShare.setLiked(false);
                    shareImage(b.imageView, status);
                }, 700);
            }
        });

        b.buttonEdit.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The button is reset at once so it acts as a plain button. PhotoSelectionActivity
                // is started without the status, and no extra is passed.
                b.buttonEdit.setLiked(false);
                mContext.startActivity(new Intent(mContext, PhotoSelectionActivity.class));
            }

            @Override
            public void unLiked(LikeButton likeButton) {
            }
        });
    }

    /**
     * As SinglePhotoStatusActivity: with a picked photo and the switch on, the PNG is loaded and
     * the photo laid into it.
     */
    private void loadImage(CardviewStatusSearchBinding b, PhotoStatus status) {
        String url = status.getDownloadPhotoUrl();
        // The PNG URL is used only when a photo has been picked and the switch is on. In every
        // other case the plain download photo is shown.
        if (Utils.selectedImageForEditing != null && Utils.isShowMyPhoto) {
            url = status.getDownloadPngUrl();
        }
        b.progressCircular.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        b.progressCircular.setVisibility(View.INVISIBLE);
                        // Returning false lets Glide go on with its normal failure handling. The
                        // spinner is hidden on both the failure and the success path.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        b.progressCircular.setVisibility(View.INVISIBLE);
                        // Only the switch is checked here, not the picked photo. When overlayImage
                        // returns null, false is returned and Glide shows the unedited image.
                        if (Utils.isShowMyPhoto) {
                            Bitmap editedImage = Utils.overlayImage(Utils.drawableToBitmap(resource), mContext);
                            if (editedImage != null) {
                                b.imageView.setImageBitmap(editedImage);
                                // Returning true tells Glide the result is handled, so it does not
                                // set the plain drawable over the edited bitmap.
                                return true;
                            }
                        }
                        return false;
                    }
                })
                .into(b.imageView);
    }

    private void downloadImage(View view, PhotoStatus status) {
        // The saved file is the card view as drawn, including any laid-in photo, not the file at
        // the status URL.
        File file = saveImage(view);
        if (file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), "image/*");
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mContext.getString(R.string.download_channel_id))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(mContext.getString(R.string.app_name))
                .setContentText(mContext.getString(R.string.image_download_notification_message))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is always 1, so each new download notification replaces the one
        // before it. Tapping it opens the saved file with ACTION_VIEW, and FLAG_ONE_SHOT lets that
        // PendingIntent fire once.
        manager.notify(1, builder.build());
        PhotoStatusActionHelper.photoStatusAction(status.getId(), StatusActionType.DOWNLOAD.getValue(), file);
    }

    private void shareImage(View view, PhotoStatus status) {
        File file = saveImage(view);
        if (file == null) {
            return;
        }
        // The string's format arguments are filled with the status's dynamic link first and then
        // R.string.app_url.
        String shareText = String.format(mContext.getString(R.string.image_share_text), status.getDynamicLink(),
                mContext.getString(R.string.app_url));
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        whatsappIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // setPackage limits the send to that one app instead of showing a chooser. The image goes
        // both as EXTRA_STREAM and as the intent data.
        whatsappIntent.setPackage("com.whatsapp");
        whatsappIntent.setDataAndType(Uri.fromFile(file), "image/*");
        whatsappIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        mContext.startActivity(whatsappIntent);
        PhotoStatusActionHelper.photoStatusAction(status.getId(), StatusActionType.SHARE.getValue(), file);
    }

    /**
     * Saves what the view shows as a PNG in Utils.DOWNLOAD_DIR_PATH; null when it cannot.
     */
    private File saveImage(View view) {
        File dir = new File(Utils.DOWNLOAD_DIR_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The file is named after the current time in milliseconds, so repeated saves of the same
        // status make separate files.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A view not yet laid out has width or height 0. createBitmap then throws
            // IllegalArgumentException, which is caught below and yields a toast and null.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Filling white first turns any transparent pixels of the view white in the PNG.
            canvas.drawColor(Color.WHITE);
            view.draw(canvas);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException | IllegalArgumentException e) {
            Toast.makeText(mContext, "Problem in saving image", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with 10 statuses plus the footer the list holds 11 entries, and only
        // position 10 is LOADING while the footer flag is set.
        return (position == list.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addAll(List<PhotoStatus> statuses) {
        for (PhotoStatus status : statuses) {
            list.add(status);
            // Each status is announced at the index it lands on, one insert notification per item.
            notifyItemInserted(list.size() - 1);
        }
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        // A blank PhotoStatus takes the last slot so that getItemCount includes the footer.
        list.add(new PhotoStatus());
        notifyItemInserted(list.size() - 1);
    }

    public void removeLoadingFooter() {
        // When there is no footer this returns without touching the list, so it can be called
        // after every page load.
        if (!isLoadingAdded) {
            return;
        }
        isLoadingAdded = false;
        int position = list.size() - 1;
        list.remove(position);
        notifyItemRemoved(position);
    }

    static class StatusViewHolder extends RecyclerView.ViewHolder {
        CardviewStatusSearchBinding binding;

        StatusViewHolder(CardviewStatusSearchBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }
}
