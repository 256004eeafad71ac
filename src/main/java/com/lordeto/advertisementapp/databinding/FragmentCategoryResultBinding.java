/*
 * Binds R.layout.fragment_category_result to typed references for a back image, a search
 * RecyclerView, a SwitchCompat and two text labels, all inside a RelativeLayout root. inflate
 * creates the tree and bind resolves the five children in a fixed order, returning a complete
 * holder or throwing a NullPointerException that names the first missing id. FragmentFavBinding
 * declares the same fields and ids, but each class's inflate reads its own layout resource.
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

public final class FragmentCategoryResultBinding implements ViewBinding {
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
   * Private; bind invokes it only after all five lookups succeed, which backs the non-null
   * markings on the public fields.
   */
  private FragmentCategoryResultBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageViewBack, @NonNull RecyclerView recyclerViewSearch,
      @NonNull SwitchCompat switchMyPhoto, @NonNull TextView textViewCategory,
      @NonNull TextView textViewSelectPhoto) {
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
  public static FragmentCategoryResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; the explicit addView below keeps the returned view
    // equal to the RelativeLayout root, which bind casts.
    View root = inflater.inflate(R.layout.fragment_category_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoryResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run imageViewBack, recycler_view_search, switchMyPhoto, textViewCategory,
    // textViewSelectPhoto; the first null ends the block, so with switchMyPhoto and
    // textViewCategory both absent only switchMyPhoto is reported.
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

      // A root that is not a RelativeLayout fails this cast with a ClassCastException instead of
      // producing the missing-view message.
      return new FragmentCategoryResultBinding((RelativeLayout) rootView, imageViewBack,
          recyclerViewSearch, switchMyPhoto, textViewCategory, textViewSelectPhoto);
    }
    // The recorded id is turned into its resource name, for example one ending in id/switchMyPhoto
    // when the switch is the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
