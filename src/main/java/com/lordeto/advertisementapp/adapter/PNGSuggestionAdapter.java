/*
 * Binds a list of PNG statuses to thumbnail rows: each row loads the status's download URL with
 * Glide into an image view while a spinner shows. A tap on the image reports the row's position to
 * an optional listener. The list holds Object, but each element is cast to PngStatusPogo when
 * bound, so any other type in it throws ClassCastException.
 */
package com.lordeto.advertisementapp.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.pogo.PngStatusPogo;

import java.util.List;

public class PNGSuggestionAdapter extends RecyclerView.Adapter<PNGSuggestionAdapter.ViewHolder> {

    public static final String TAG = "PNGSuggestionAdapter";
    /**
     * Held by reference, so the caller's later changes to the list show up once the adapter is
     * notified.
     */
    private List<Object> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mListener;

    // data is passed into the constructor
    public PNGSuggestionAdapter(Context context, List<Object> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_suggestion_png, parent, false);
        return new ViewHolder(view);
    }

    // binds the image to the view in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PngStatusPogo pogo = (PngStatusPogo) mData.get(position);

        // Made visible on every bind because a recycled holder may have hidden it after an earlier
        // load.
        holder.progressBar.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .load(pogo.getDownloadPhotoUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e(TAG, "Error while loading image:" + (e != null ? e.getMessage() : null));
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        // Returning false lets Glide go on to handle the result itself, setting
                        // the image or any error drawable on the target; the listener only hides
                        // the spinner.
                        return false;

                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        Log.d(TAG, "Image loaded successfully");
                        holder.progressBar.setVisibility(View.INVISIBLE);
                        return false;

                    }
                }).into(holder.imageView);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        AppCompatImageView imageView;
        ProgressBar progressBar;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            progressBar = itemView.findViewById(R.id.progressBar);
            // Only the image takes clicks, not the whole row.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // getAdapterPosition gives NO_POSITION while the holder is detached or the adapter
                // is mid-update, so such taps are dropped rather than passed on as -1.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(position);
                }
            }
        }
    }

    // allows clicks events to be caught
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Can be set or replaced at any time; while none is set, taps are ignored.
        this.mListener = listener;
    }


    // implemented by callers to respond to click events
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
