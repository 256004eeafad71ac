/*
 * Stand-in for com.mancj.materialsearchbar.adapter.SuggestionsAdapter (MaterialSearchBar, not
 * served here). The app uses only its click interface; MaterialSearchBar lays out the rows.
 */
package com.mancj.materialsearchbar.adapter;

import android.view.View;

public abstract class SuggestionsAdapter {

    /** Told of a tap on a suggestion row or on its delete button, by row position. */
    public interface OnItemViewClickListener {
        void OnItemClickListener(int position, View v);

        void OnItemDeleteListener(int position, View v);
    }
}
