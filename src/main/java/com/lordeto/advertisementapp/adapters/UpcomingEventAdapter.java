/*
 * Shows the upcoming events as cards in a RecyclerView: each card has the event's name, its date
 * text and its image loaded by Glide. The cards have no click handling, and the adapter holds the
 * caller's list and reads it on each bind.
 */
package com.lordeto.advertisementapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.models.UpcomingEvent;

import java.util.List;

/**
 * The home screen's upcoming events: picture, name and date of each.
 */
public class UpcomingEventAdapter extends RecyclerView.Adapter<UpcomingEventAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so the item count follows its current size.
     */
    private List<UpcomingEvent> list;
    private Context mContext;

    public UpcomingEventAdapter(List<UpcomingEvent> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.cardview_event, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UpcomingEvent event = list.get(position);
        holder.textViewName.setText(event.getName());
        // The event date is shown as the string the model returns. No parsing or formatting
        // happens here.
        holder.textViewDate.setText(event.getEventDate());
        // DiskCacheStrategy.ALL keeps both the downloaded image and Glide's resized copy on disk,
        // so scrolling back to a card reuses them.
        Glide.with(mContext)
                .load(event.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView imageView;
        TextView textViewName, textViewDate;

        /**
         * The three views are looked up once per holder and reused each time the holder is bound
         * to another event.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.eventImageView);
            textViewName = itemView.findViewById(R.id.eventTitle);
            textViewDate = itemView.findViewById(R.id.eventDate);
        }
    }
}
