/*
 * Shows a list of photo statuses as image cards, one status per card, in a RecyclerView. Each bind
 * loads the status's download photo with Glide, and a tap opens SinglePhotoStatusActivity with the
 * status id as the "id" extra.
 */
package com.lordeto.advertisementapp.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.activity.SinglePhotoStatusActivity;
import com.lordeto.advertisementapp.models.PhotoStatus;

import java.util.List;

/**
 * One row of a home screen category: each status as a small card; a tap opens it in
 * SinglePhotoStatusActivity.
 */
public class PhotoStatusAdapter extends RecyclerView.Adapter<PhotoStatusAdapter.ViewHolder> {

    /**
     * The constructor stores the caller's list as given, so later changes the caller makes to that
     * list show here once the adapter is notified.
     */
    private List<PhotoStatus> list;
    private Context mContext;

    public PhotoStatusAdapter(List<PhotoStatus> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the card layout params from the
        // RecyclerView while leaving the RecyclerView to attach the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.cardview_status_home_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PhotoStatus status = list.get(position);
        // thumbnail(0.25f) shows a quarter-size version of the same image until the full one is
        // ready. DiskCacheStrategy.ALL keeps both the source and the resized result on disk.
        Glide.with(mContext)
                .load(status.getDownloadPhotoUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.25f)
                .into(holder.imageView);

        // The click listener is set again on every bind, so a recycled holder opens the status now
        // bound to it rather than an earlier one.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, SinglePhotoStatusActivity.class);
            intent.putExtra("id", status.getId());
            mContext.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.statusImageView);
        }
    }
}
