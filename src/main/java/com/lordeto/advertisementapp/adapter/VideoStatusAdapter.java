/*
 * RecyclerView adapter for ViewPager2 pages over a mixed list of VideoStatusPogo items and ads.
 * Binding a status page shows its counters and description and starts the video, which loops once
 * it is prepared; a tap on the page pauses or resumes it. The download and share buttons first
 * report the action through CommonMethods, then both call downloadVideo. downloadVideo reuses or
 * fetches the file and passes it to onVideoReady, which either posts a notification or sends the
 * file to WhatsApp.
 */
package com.lordeto.advertisementapp.adapter;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.like.LikeButton;
import com.like.OnLikeListener;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.pogo.VideoStatusPogo;
import com.lordeto.advertisementapp.utils.App;
import com.lordeto.advertisementapp.utils.CommonMethods;

import java.io.File;
import java.util.List;

/**
 * Pages of video statuses for a ViewPager2, with a native ad page for each MyNativeAdClass item.
 * Each video plays through the caching proxy; download and share fetch the file into the
 * Download folder first.
 */
public class VideoStatusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final String TAG = "VideoStatusAdapter";
    private static final int VIEW_TYPE_STATUS = 0;

    /**
     * Used for inflating, the proxy, toasts, notifications and starting the share activity.
     */
    private final Context mContext;
    private final List<Object> mData;

    public VideoStatusAdapter(Context context, List<Object> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not a VideoStatusPogo becomes an ad page.
        return mData.get(position) instanceof VideoStatusPogo ? VIEW_TYPE_STATUS : NativeAdViewHolder.VIEW_TYPE_AD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NativeAdViewHolder.VIEW_TYPE_AD) {
            // true: ad pages fill the ViewPager2.
            return new NativeAdViewHolder(parent, true);
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_video_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // An ad page requests a new ad every time it is bound.
        if (viewHolder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) viewHolder).loadAd();
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        VideoStatusPogo currentPost = (VideoStatusPogo) mData.get(position);
        holder.textViewViews.setText(CommonMethods.format(currentPost.getViews()));
        holder.textViewShare.setText(CommonMethods.format(currentPost.getShare()));
        holder.textViewDownload.setText(CommonMethods.format(currentPost.getDownloads()));
        holder.textViewEdit.setText(CommonMethods.format(currentPost.getEdit()));
        holder.textViewDescription.setText(currentPost.getDescription());

        // The spinner shows until the player is prepared. The play icon stays hidden because
        // playback starts on its own once the player is prepared.
        holder.progressCircular.setVisibility(View.VISIBLE);
        holder.imageViewPlay.setVisibility(View.INVISIBLE);
        holder.videoView.setOnPreparedListener(mp -> {
            // Looping keeps the video running until the user taps to pause it.
            mp.setLooping(true);
            holder.videoView.start();
            holder.progressCircular.setVisibility(View.INVISIBLE);
        });
        // getAmazonDownloadUrl is preferred for playback, and the regular video URL is used when
        // it is null. The download in downloadVideo always uses getDownloadVideoUrl.
        String url = currentPost.getAmazonDownloadUrl() != null ? currentPost.getAmazonDownloadUrl() : currentPost.getDownloadVideoUrl();
        // Playback uses the proxy's URL for the source, not the source URL itself.
        holder.videoView.setVideoPath(App.getProxy(mContext).getProxyUrl(url));

        // A tap pauses or resumes the page's video.
        holder.container.setOnClickListener(v -> {
            if (holder.videoView.isPlaying()) {
                holder.videoView.pause();
                holder.imageViewPlay.setVisibility(View.VISIBLE);
            } else {
                holder.videoView.start();
                holder.imageViewPlay.setVisibility(View.INVISIBLE);
            }
        });

        holder.buttonDownload.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Setting the button back to unliked at once means every tap calls liked again, so
                // the button acts as a plain action button and unLiked only logs.
                holder.buttonDownload.setLiked(false);
                // CommonMethods is called before the fetch starts, so it runs even when the
                // download later fails.
                CommonMethods.onDownload(mContext, "VIDEO", currentPost.getId());
                downloadVideo(currentPost, true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Log.d(TAG, "Inside download button : Unlike");
            }
        });
        holder.buttonShare.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The same immediate reset as on the download button keeps each tap calling liked.
                holder.buttonShare.setLiked(false);
                CommonMethods.onShare(mContext, "VIDEO", currentPost.getId());
                // Sharing also needs the file, so it runs the same fetch with isDownload set to
                // false.
                downloadVideo(currentPost, false);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                Log.d(TAG, "Inside share button : Unlike");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Fetches the video once into the Download folder, then notifies (isDownload) or shares it.
     */
    private void downloadVideo(VideoStatusPogo currentVideo, boolean isDownload) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The name is "000" followed by the id, e.g. id 42 gives "00042.mp4"; a given id always
        // maps to the same file.
        String filename = String.format("000%d.mp4", currentVideo.getId());
        File downloadedVideo = new File(dir, filename);
        // An existing file is used as it is, so a second download or share of the same video does
        // not fetch it again.
        if (downloadedVideo.exists()) {
            onVideoReady(downloadedVideo, currentVideo, isDownload);
            return;
        }
        // PRDownloader writes into dir under filename, which is the same path as downloadedVideo,
        // so the completion callback can hand that File on.
        PRDownloader.download(currentVideo.getDownloadVideoUrl(), dir.getAbsolutePath(), filename)
                .build()
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        onVideoReady(downloadedVideo, currentVideo, isDownload);
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // On error the user sees a try-later message, and nothing is shared or
                        // notified.
                        Log.e(TAG, "Error in downloading video:" + error.getServerErrorMessage());
                        Toast.makeText(mContext, mContext.getString(R.string.try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void onVideoReady(File downloadedVideo, VideoStatusPogo currentPost, boolean isDownload) {
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        if (isDownload) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Uri.fromFile(downloadedVideo), "video/*");
            // A one-shot, immutable pending intent that opens the video in any player.
            PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            // Notification id 1 is also used for PNGStatusAdapter's downloads, so each new
            // download notification replaces the last one.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, mContext.getString(R.string.download_channel_id))
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(mContext.getString(R.string.app_name))
                    .setContentText(mContext.getString(R.string.video_downlaod_notification_desc))
                    .setAutoCancel(true)
                    .setContentIntent(pIntent);
            ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, builder.build());
            Toast.makeText(mContext, mContext.getString(R.string.video_download_notification_message), Toast.LENGTH_LONG).show();
        } else {
            try {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(downloadedVideo));
                // The share goes only to WhatsApp; if it is missing, startActivity throws and the
                // catch only logs the error.
                intent.setPackage("com.whatsapp");
                intent.setDataAndType(Uri.fromFile(downloadedVideo), "video/*");
                // The text template takes the status deep link first and the app link second.
                intent.putExtra(Intent.EXTRA_TEXT, String.format(mContext.getString(R.string.video_share_text), currentPost.getDeepLink(), mContext.getString(R.string.app_url)));
                mContext.startActivity(intent);
            } catch (Exception e) {
                Log.e(TAG, "Error while sharing:" + e.getMessage());
            }
        }
    }

    /**
     * Views of one video page, found once when the page is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View container;
        VideoView videoView;
        AppCompatImageView imageViewPlay;
        ProgressBar progressCircular;
        LikeButton buttonDownload, buttonShare;
        TextView textViewViews, textViewShare, textViewDownload, textViewEdit, textViewDescription;

        ViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            videoView = itemView.findViewById(R.id.videoView);
            imageViewPlay = itemView.findViewById(R.id.imageViewPlay);
            progressCircular = itemView.findViewById(R.id.progressCircular);
            buttonDownload = itemView.findViewById(R.id.button_download);
            buttonShare = itemView.findViewById(R.id.button_share);
            textViewViews = itemView.findViewById(R.id.text_view_likes);
            textViewShare = itemView.findViewById(R.id.text_view_share);
            textViewDownload = itemView.findViewById(R.id.text_view_download);
            textViewEdit = itemView.findViewById(R.id.text_view_edit);
            textViewDescription = itemView.findViewById(R.id.textViewDescription);
        }
    }
}
