/*
 * Stand-in for com.mancj.materialsearchbar.MaterialSearchBar (not served here): a back button and
 * a search field, with the last suggestions listed under them while the search is open (at most
 * the max suggestion count, each row with a delete button). The editor's action confirms the
 * typed text; the back button closes the search. The bar keeps its own copy of the suggestions.
 */
package com.mancj.materialsearchbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.mancj.materialsearchbar.adapter.SuggestionsAdapter;

import java.util.ArrayList;
import java.util.List;

public class MaterialSearchBar extends LinearLayout {

    public static final int BUTTON_BACK = 3;

    private final EditText searchEdit;
    private final LinearLayout suggestionsList;
    private final List<String> suggestions = new ArrayList<>();
    private int maxSuggestionCount = 5;
    private boolean searchOpened;
    private OnSearchActionListener onSearchActionListener;
    private SuggestionsAdapter.OnItemViewClickListener suggestionsClickListener;

    /**
     * Only the standard view attributes are read here, through super; the library's own mt_ layout
     * attributes, such as the hint and the max suggestion count, are ignored in this stub, unlike
     * MaterialSearchBar, which applies them when it is built.
     */
    public MaterialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        suggestionsList = new LinearLayout(context);
        suggestionsList.setOrientation(VERTICAL);
        suggestionsList.setVisibility(GONE);
        LinearLayout bar = new LinearLayout(context);
        AppCompatImageButton back = new AppCompatImageButton(context);
        back.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        back.setOnClickListener(v -> {
            closeSearch();
            if (onSearchActionListener != null) onSearchActionListener.onButtonClicked(BUTTON_BACK);
        });
        searchEdit = new EditText(context);
        searchEdit.setSingleLine(true);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !searchOpened) openSearch();
        });
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            suggestionsList.setVisibility(GONE);
            if (onSearchActionListener != null) onSearchActionListener.onSearchConfirmed(searchEdit.getText());
            return true;
        });
        bar.addView(back);
        bar.addView(searchEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(bar);
        addView(suggestionsList);
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.onSearchActionListener = onSearchActionListener;
    }

    public void setSuggestionsClickListener(SuggestionsAdapter.OnItemViewClickListener listener) {
        this.suggestionsClickListener = listener;
    }

    public void setLastSuggestions(List<String> suggestions) {
        this.suggestions.clear();
        this.suggestions.addAll(suggestions);
        showSuggestions();
    }

    public void setMaxSuggestionCount(int maxSuggestionCount) {
        this.maxSuggestionCount = maxSuggestionCount;
        showSuggestions();
    }

    public void setText(String text) {
        searchEdit.setText(text);
    }

    public void openSearch() {
        searchOpened = true;
        showSuggestions();
        searchEdit.requestFocus();
        if (onSearchActionListener != null) onSearchActionListener.onSearchStateChanged(true);
    }

    public void closeSearch() {
        searchOpened = false;
        suggestionsList.setVisibility(GONE);
        searchEdit.clearFocus();
        if (onSearchActionListener != null) onSearchActionListener.onSearchStateChanged(false);
    }

    private void showSuggestions() {
        suggestionsList.removeAllViews();
        for (int i = 0; i < suggestions.size() && i < maxSuggestionCount; i++) {
            final int position = i;
            LinearLayout row = new LinearLayout(getContext());
            TextView text = new TextView(getContext());
            text.setText(suggestions.get(i));
            AppCompatImageButton delete = new AppCompatImageButton(getContext());
            delete.setImageResource(androidx.appcompat.R.drawable.abc_ic_clear_material);
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.addView(delete);
            row.setOnClickListener(v -> {
                if (suggestionsClickListener != null) suggestionsClickListener.OnItemClickListener(position, v);
            });
            delete.setOnClickListener(v -> {
                suggestions.remove(position);
                showSuggestions();
                if (suggestionsClickListener != null) suggestionsClickListener.OnItemDeleteListener(position, v);
            });
            suggestionsList.addView(row);
        }
        suggestionsList.setVisibility(searchOpened && !suggestions.isEmpty() ? VISIBLE : GONE);
    }

    /** Told of the search opening or closing, of a confirmed search and of the back button. */
    public interface OnSearchActionListener {
        void onSearchStateChanged(boolean enabled);

        void onSearchConfirmed(CharSequence text);

        void onButtonClicked(int buttonCode);
    }
}
