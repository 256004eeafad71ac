/*
 * Binds the dialog card layout R.layout.dialog_status_lanuage to typed references: an English
 * option text, Hindi and Marathi images each with its own RelativeLayout row, an app-language row,
 * an icon and a submit text. inflate builds the tree and delegates to bind, which resolves
 * children in order and either returns a complete holder or throws a NullPointerException naming
 * the first id it could not find. The root card is exposed twice, through getRoot and the cardview
 * field, both referring to the same object.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lordeto.advertisementapp.R;

public final class DialogStatusLanuageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView buttonEnglish;

  /**
   * Holds the same CardView instance as rootView; bind fills it by casting the root instead of
   * searching by id, so it can never be the view reported as missing.
   */
  @NonNull
  public final CardView cardview;

  @NonNull
  public final ImageView iconLanguage;

  @NonNull
  public final AppCompatImageView imageViewHindi;

  @NonNull
  public final AppCompatImageView imageViewMarathi;

  @NonNull
  public final RelativeLayout relativeLayoutAppLanguage;

  @NonNull
  public final RelativeLayout relativeLayoutHindi;

  @NonNull
  public final RelativeLayout relativeLayoutMarathi;

  @NonNull
  public final TextView textViewSubmit;

  /**
   * Private and reached only from bind, after every looked-up argument has been checked for null.
   */
  private DialogStatusLanuageBinding(@NonNull CardView rootView,
      @NonNull TextView buttonEnglish, @NonNull CardView cardview, @NonNull ImageView iconLanguage,
      @NonNull AppCompatImageView imageViewHindi, @NonNull AppCompatImageView imageViewMarathi,
      @NonNull RelativeLayout relativeLayoutAppLanguage,
      @NonNull RelativeLayout relativeLayoutHindi, @NonNull RelativeLayout relativeLayoutMarathi,
      @NonNull TextView textViewSubmit) {
    this.rootView = rootView;
    this.buttonEnglish = buttonEnglish;
    this.cardview = cardview;
    this.iconLanguage = iconLanguage;
    this.imageViewHindi = imageViewHindi;
    this.imageViewMarathi = imageViewMarathi;
    this.relativeLayoutAppLanguage = relativeLayoutAppLanguage;
    this.relativeLayoutHindi = relativeLayoutHindi;
    this.relativeLayoutMarathi = relativeLayoutMarathi;
    this.textViewSubmit = textViewSubmit;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStatusLanuageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; parent, when given, only informs the root's layout parameters,
   * and addView does the attaching so the value passed to bind is the card rather than the parent.
   */
  @NonNull
  public static DialogStatusLanuageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_status_lanuage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatusLanuageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The block is left at the first null, so order decides what is reported: with both
    // icon_language and textViewSubmit absent, only icon_language appears in the error.
    missingId: {
      id = R.id.buttonEnglish;
      TextView buttonEnglish = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnglish == null) {
        break missingId;
      }

      // No lookup id is involved here, so a root that is not a CardView fails at this cast with a
      // ClassCastException rather than through the missing-view message.
      CardView cardview = (CardView) rootView;

      id = R.id.icon_language;
      ImageView iconLanguage = ViewBindings.findChildViewById(rootView, id);
      if (iconLanguage == null) {
        break missingId;
      }

      id = R.id.imageViewHindi;
      AppCompatImageView imageViewHindi = ViewBindings.findChildViewById(rootView, id);
      if (imageViewHindi == null) {
        break missingId;
      }

      id = R.id.imageViewMarathi;
      AppCompatImageView imageViewMarathi = ViewBindings.findChildViewById(rootView, id);
      if (imageViewMarathi == null) {
        break missingId;
      }

      id = R.id.relativeLayoutAppLanguage;
      RelativeLayout relativeLayoutAppLanguage = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutAppLanguage == null) {
        break missingId;
      }

      id = R.id.relativeLayoutHindi;
      RelativeLayout relativeLayoutHindi = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutHindi == null) {
        break missingId;
      }

      id = R.id.relativeLayoutMarathi;
      RelativeLayout relativeLayoutMarathi = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutMarathi == null) {
        break missingId;
      }

      id = R.id.textViewSubmit;
      TextView textViewSubmit = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubmit == null) {
        break missingId;
      }

      return new DialogStatusLanuageBinding((CardView) rootView, buttonEnglish, cardview,
          iconLanguage, imageViewHindi, imageViewMarathi, relativeLayoutAppLanguage,
          relativeLayoutHindi, relativeLayoutMarathi, textViewSubmit);
    }
    // getResourceName turns the recorded numeric id into a package:type/name string, for example
    // one ending in id/icon_language when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
