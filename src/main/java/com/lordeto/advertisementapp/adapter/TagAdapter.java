/*
 * Shows hashtags as text rows, coloring the selected ones, and passes the tapped row's position
 * and tag text to a listener.
 */
package com.lordeto.advertisementapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.pogo.HashTagPogo;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.MyView> {
    /**
     * Held by reference; each element's isSelected decides its highlight, so after changing the
     * selection the caller has to notify the adapter for rows to recolor.
     */
    private List<HashTagPogo> list;
    private OnTagClickListener mListener;
    private Context mContext;

    public TagAdapter(List<HashTagPogo> list, Context context) {
        this.list = list;
        mContext = context;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {

        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tag, parent, false);

        return new MyView(v);
    }

    @Override
    public void onBindViewHolder(final MyView holder, final int position) {
        // This text is what the click handler reads back and passes on as the tag.
        holder.textView.setText(list.get(position).getHashTag());
        // Context.getColor exists only from API 23 (M). Older devices get plain blue instead of
        // the resource color. A recycled row first gets back the layout's black.
        holder.textView.setTextColor(Color.BLACK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (list.get(position).isSelected()) {
                holder.textView.setTextColor(mContext.getColor(R.color.fab_color));
            }
        } else {
            if (list.get(position).isSelected()) {
                holder.textView.setTextColor(Color.BLUE);
            }
        }
        // implement setOnClickListener event on item view.
        holder.textView.setOnClickListener(v -> {
            // pass the position and the tag text to the listener
            mListener.onTagItemClick(position, holder.textView.getText().toString());
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyView extends RecyclerView.ViewHolder {
        TextView textView;

        public MyView(View view) {
            super(view);
            textView = view.findViewById(R.id.textView);
        }
    }

    /**
     * Must be called before any row is tapped, since the click handler calls the listener without
     * a null check; it receives the position captured when the row was bound.
     */
    public void setOnItemClickListener(OnTagClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnTagClickListener {
        void onTagItemClick(int position, String tag);
    }

}
