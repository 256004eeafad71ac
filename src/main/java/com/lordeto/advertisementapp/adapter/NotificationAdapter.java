/*
 * RecyclerView adapter over a mixed list. getItemViewType decides for each item whether it is a
 * notification or an ad, and onCreateViewHolder builds the matching holder. onBindViewHolder then
 * fills a notification row or starts an ad load. The list is kept by reference, so changes the
 * caller makes later appear once the adapter is notified.
 */
package com.lordeto.advertisementapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.pogo.ManualNotificationPogo;

import java.util.List;

/**
 * Rows of the user's notifications, with a native ad row for each MyNativeAdClass item. Unseen
 * notifications have a bold title.
 */
public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE_NOTIFICATION = 0;

    private final Context mContext;
    private final List<Object> mData;

    public NotificationAdapter(Context context, List<Object> data) {
        this.mContext = context;
        this.mData = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a ManualNotificationPogo becomes an ad row, not only
        // MyNativeAdClass items.
        return mData.get(position) instanceof ManualNotificationPogo ? VIEW_TYPE_NOTIFICATION : NativeAdViewHolder.VIEW_TYPE_AD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == NativeAdViewHolder.VIEW_TYPE_AD) {
            // false: an ad row wraps its content instead of filling the parent.
            return new NativeAdViewHolder(parent, false);
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Every bind of an ad row sends a new ad request, including when a recycled row scrolls
        // back into view.
        if (viewHolder instanceof NativeAdViewHolder) {
            ((NativeAdViewHolder) viewHolder).loadAd();
            return;
        }
        ViewHolder holder = (ViewHolder) viewHolder;
        ManualNotificationPogo notification = (ManualNotificationPogo) mData.get(position);
        holder.textViewTitle.setText(notification.getTitle());
        // Both styles are set explicitly because rows are recycled; without NORMAL, a seen
        // notification could keep the bold title left by an earlier unseen one.
        holder.textViewTitle.setTypeface(null, notification.isSeen() ? Typeface.NORMAL : Typeface.BOLD);
        holder.textViewDescription.setText(notification.getDescription());
        holder.textViewTime.setText(notification.getCreatedTimestamp());
        // Glide cancels the previous load for a reused image view, so a late image meant for
        // another row does not appear here.
        Glide.with(mContext).load(notification.getPhotoUrl()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Holds the views of one notification row, found once when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;
        TextView textViewTitle, textViewDescription, textViewTime;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            textViewDescription = itemView.findViewById(R.id.textViewDescription);
            textViewTime = itemView.findViewById(R.id.textViewTime);
        }
    }
}
