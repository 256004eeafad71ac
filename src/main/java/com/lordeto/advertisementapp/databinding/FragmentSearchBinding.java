/*
 * Gives typed, non-null references to the five views the fragment_search layout must hold under
 * its RelativeLayout root: a LinearLayout, a RecyclerView, a MaterialSearchBar, a SwitchCompat and
 * a TextView. inflate builds the layout and passes its root to bind, which checks the five ids in
 * order and either builds the binding or throws naming the first id not found.
 */
package com.lordeto.advertisementapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mancj.materialsearchbar.MaterialSearchBar;
import com.lordeto.advertisementapp.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final RecyclerView recyclerViewSearch;

  @NonNull
  public final MaterialSearchBar searchBar;

  @NonNull
  public final SwitchCompat switchMyPhoto;

  @NonNull
  public final TextView textViewSelectPhoto;

  /**
   * Private, so instances come only from bind once all five lookups succeeded.
   */
  private FragmentSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayoutButtons, @NonNull RecyclerView recyclerViewSearch,
      @NonNull MaterialSearchBar searchBar, @NonNull SwitchCompat switchMyPhoto,
      @NonNull TextView textViewSelectPhoto) {
    this.rootView = rootView;
    this.linearLayoutButtons = linearLayoutButtons;
    this.recyclerViewSearch = recyclerViewSearch;
    this.searchBar = searchBar;
    this.switchMyPhoto = switchMyPhoto;
    this.textViewSelectPhoto = textViewSelectPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, since it would then return the parent; the parent
    // only shapes the root's layout params, and the root is added by hand below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    // Requires a non-null parent whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set. If searchBar is absent, linearLayoutButtons
    // and recycler_view_search are found, id holds R.id.searchBar, and switchMyPhoto is never
    // searched.
    missingId: {
      id = R.id.linearLayoutButtons;
      LinearLayout linearLayoutButtons = ViewBindings.findChildViewById(rootView, R.id.linearLayoutButtons);
      if (linearLayoutButtons == null) {
        break missingId;
      }

      id = R.id.recycler_view_search;
      RecyclerView recyclerViewSearch = ViewBindings.findChildViewById(rootView, R.id.recycler_view_search);
      if (recyclerViewSearch == null) {
        break missingId;
      }

      id = R.id.searchBar;
      MaterialSearchBar searchBar = ViewBindings.findChildViewById(rootView, R.id.searchBar);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.switchMyPhoto;
      SwitchCompat switchMyPhoto = ViewBindings.findChildViewById(rootView, R.id.switchMyPhoto);
      if (switchMyPhoto == null) {
        break missingId;
      }

      id = R.id.textViewSelectPhoto;
      TextView textViewSelectPhoto = ViewBindings.findChildViewById(rootView, R.id.textViewSelectPhoto);
      if (textViewSelectPhoto == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast throws a ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentSearchBinding((RelativeLayout) rootView, linearLayoutButtons,
          recyclerViewSearch, searchBar, switchMyPhoto, textViewSelectPhoto);
    }
    // The package:type/entry name of the failed id becomes part of the NullPointerException
    // message thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
