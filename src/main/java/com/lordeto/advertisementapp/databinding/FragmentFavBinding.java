/*
 * Binds R.layout.fragment_fav to typed references for a back image, a RecyclerView, a SwitchCompat
 * and two text labels under a RelativeLayout root. The ids looked up match those in
 * FragmentCategoryResultBinding, but inflate here reads fragment_fav, so each binding is paired
 * with its own layout. bind checks the five children in a fixed order and returns a fully
 * populated holder or throws a NullPointerException naming the first absent id; the fields are
 * final and set only once in the constructor.
 */
package com.lordeto.advertisementapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordeto.advertisementapp.R;

public final class FragmentFavBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewBack;

  @NonNull
  public final RecyclerView recyclerViewSearch;

  @NonNull
  public final SwitchCompat switchMyPhoto;

  @NonNull
  public final TextView textViewCategory;

  @NonNull
  public final TextView textViewSelectPhoto;

  /**
   * Private, so instances come only from bind, which calls this once every child has been found.
   */
  private FragmentFavBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageViewBack,
      @NonNull RecyclerView recyclerViewSearch, @NonNull SwitchCompat switchMyPhoto,
      @NonNull TextView textViewCategory, @NonNull TextView textViewSelectPhoto) {
    this.rootView = rootView;
    this.imageViewBack = imageViewBack;
    this.recyclerViewSearch = recyclerViewSearch;
    this.switchMyPhoto = switchMyPhoto;
    this.textViewCategory = textViewCategory;
    this.textViewSelectPhoto = textViewSelectPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the result is detached and its root gets no layout
    // parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the RelativeLayout root itself; attaching,
    // when asked, happens afterwards with addView.
    View root = inflater.inflate(R.layout.fragment_fav, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The first null lookup leaves this block with id still naming that view; for example a
    // missing textViewCategory is reported even if textViewSelectPhoto is also absent, since the
    // latter is never searched.
    missingId: {
      id = R.id.imageViewBack;
      ImageView imageViewBack = ViewBindings.findChildViewById(rootView, id);
      if (imageViewBack == null) {
        break missingId;
      }

      id = R.id.recycler_view_search;
      RecyclerView recyclerViewSearch = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSearch == null) {
        break missingId;
      }

      id = R.id.switchMyPhoto;
      SwitchCompat switchMyPhoto = ViewBindings.findChildViewById(rootView, id);
      if (switchMyPhoto == null) {
        break missingId;
      }

      id = R.id.textViewCategory;
      TextView textViewCategory = ViewBindings.findChildViewById(rootView, id);
      if (textViewCategory == null) {
        break missingId;
      }

      id = R.id.textViewSelectPhoto;
      TextView textViewSelectPhoto = ViewBindings.findChildViewById(rootView, id);
      if (textViewSelectPhoto == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root is cast, so it must be a
      // RelativeLayout or a ClassCastException is thrown here.
      return new FragmentFavBinding((RelativeLayout) rootView, imageViewBack, recyclerViewSearch,
          switchMyPhoto, textViewCategory, textViewSelectPhoto);
    }
    // getResourceName maps the numeric id back to its package:type/name form so the message reads
    // as a view name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
