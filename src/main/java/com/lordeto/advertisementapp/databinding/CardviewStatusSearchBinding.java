/*
 * Connects the card layout R.layout.cardview_status_search to typed references for its image,
 * progress indicator, LinearLayout, five LikeButton controls and four text labels. Both inflate
 * overloads build the view tree and hand it to bind, which looks up each required child by id in a
 * fixed order and constructs the holder only when every lookup succeeds. A missing child stops the
 * search at once and surfaces as a NullPointerException naming that id, so callers get either a
 * fully populated instance or an exception. Instances keep nothing but the final view references
 * captured at bind time.
 */
package com.lordeto.advertisementapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.like.LikeButton;
import com.lordeto.advertisementapp.R;

public final class CardviewStatusSearchBinding implements ViewBinding {
  /**
   * Private and typed as CardView, so bind's cast of the root requires the layout's top element to
   * be a CardView; any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LikeButton buttonDownload;

  @NonNull
  public final LikeButton buttonEdit;

  @NonNull
  public final LikeButton buttonFav;

  @NonNull
  public final LikeButton buttonLike;

  @NonNull
  public final LikeButton buttonShare;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout linearLayoutButtons;

  @NonNull
  public final ProgressBar progressCircular;

  @NonNull
  public final TextView textViewDownload;

  @NonNull
  public final TextView textViewEdit;

  @NonNull
  public final TextView textViewLikes;

  @NonNull
  public final TextView textViewShare;

  /**
   * Private, so bind is the only way to build an instance; every argument has already passed
   * bind's null check, which is what backs the non-null marking on each public field.
   */
  private CardviewStatusSearchBinding(@NonNull CardView rootView,
      @NonNull LikeButton buttonDownload, @NonNull LikeButton buttonEdit,
      @NonNull LikeButton buttonFav, @NonNull LikeButton buttonLike,
      @NonNull LikeButton buttonShare, @NonNull AppCompatImageView imageView,
      @NonNull LinearLayout linearLayoutButtons, @NonNull ProgressBar progressCircular,
      @NonNull TextView textViewDownload, @NonNull TextView textViewEdit,
      @NonNull TextView textViewLikes, @NonNull TextView textViewShare) {
    this.rootView = rootView;
    this.buttonDownload = buttonDownload;
    this.buttonEdit = buttonEdit;
    this.buttonFav = buttonFav;
    this.buttonLike = buttonLike;
    this.buttonShare = buttonShare;
    this.imageView = imageView;
    this.linearLayoutButtons = linearLayoutButtons;
    this.progressCircular = progressCircular;
    this.textViewDownload = textViewDownload;
    this.textViewEdit = textViewEdit;
    this.textViewLikes = textViewLikes;
    this.textViewShare = textViewShare;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardviewStatusSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is handed to the inflater with attachToRoot false, so it only supplies layout
   * parameters for the new root. The one-argument overload passes null and false, giving a
   * detached card with no parent-derived layout parameters.
   */
  @NonNull
  public static CardviewStatusSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cardview_status_search, parent, false);
    // Attaching with addView after inflation, rather than letting the inflater attach, keeps the
    // value passed to bind equal to the card itself; an attaching inflate would return the parent,
    // which bind could not cast to CardView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardviewStatusSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block lets any failed check jump straight past the constructor call to the error
    // path. Later lookups are not attempted, so if both button_edit and text_view_share were
    // absent only button_edit would be reported.
    missingId: {
      id = R.id.button_download;
      // findChildViewById searches the views beneath rootView and yields null when none carries
      // the id; that null is the only failure signal checked here.
      LikeButton buttonDownload = ViewBindings.findChildViewById(rootView, id);
      if (buttonDownload == null) {
        break missingId;
      }

      id = R.id.button_edit;
      LikeButton buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.button_fav;
      LikeButton buttonFav = ViewBindings.findChildViewById(rootView, id);
      if (buttonFav == null) {
        break missingId;
      }

      id = R.id.button_like;
      LikeButton buttonLike = ViewBindings.findChildViewById(rootView, id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.button_share;
      LikeButton buttonShare = ViewBindings.findChildViewById(rootView, id);
      if (buttonShare == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayoutButtons;
      LinearLayout linearLayoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutButtons == null) {
        break missingId;
      }

      id = R.id.progressCircular;
      ProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.text_view_download;
      TextView textViewDownload = ViewBindings.findChildViewById(rootView, id);
      if (textViewDownload == null) {
        break missingId;
      }

      id = R.id.text_view_edit;
      TextView textViewEdit = ViewBindings.findChildViewById(rootView, id);
      if (textViewEdit == null) {
        break missingId;
      }

      id = R.id.text_view_likes;
      TextView textViewLikes = ViewBindings.findChildViewById(rootView, id);
      if (textViewLikes == null) {
        break missingId;
      }

      id = R.id.text_view_share;
      TextView textViewShare = ViewBindings.findChildViewById(rootView, id);
      if (textViewShare == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the root is cast rather than
      // searched for because it is the card itself.
      return new CardviewStatusSearchBinding((CardView) rootView, buttonDownload, buttonEdit,
          buttonFav, buttonLike, buttonShare, imageView, linearLayoutButtons, progressCircular,
          textViewDownload, textViewEdit, textViewLikes, textViewShare);
    }
    // Turns the numeric id into its resource name for the message, e.g.
    // "com.lordeto.advertisementapp:id/button_share".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it propagates out of both inflate overloads without any
    // declared throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
