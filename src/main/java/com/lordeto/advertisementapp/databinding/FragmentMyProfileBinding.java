/*
 * Gives typed, non-null references to the twenty views the fragment_my_profile layout must hold
 * under its LinearLayout root: an AdView, seven ImageViews, an AppCompatImageView, a LinearLayout,
 * a CardView, five RelativeLayouts and four TextViews. inflate builds the layout and passes its
 * root to bind, and bind can also be called on a root inflated elsewhere. bind finds each view in
 * field order, stops at the first one absent and reports it by resource name; otherwise it passes
 * all twenty to the private constructor. Every reference is final, so each newly inflated layout
 * needs its own binding.
 */
package com.lordeto.advertisementapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.lordeto.advertisementapp.R;

/**
 * Implements ViewBinding, whose getRoot lets generic code reach the layout's top view without
 * knowing the concrete type.
 */
public final class FragmentMyProfileBinding implements ViewBinding {
  /**
   * Private; the LinearLayout type here is the one getRoot returns and the one bind casts the root
   * to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  /**
   * The icon fields are plain ImageViews while imageViewBackButton below is an AppCompatImageView;
   * bind requests exactly these types, so a change of widget class in the layout must be mirrored
   * in the field, the constructor and bind.
   */
  @NonNull
  public final ImageView iconLogout;

  @NonNull
  public final ImageView iconSer;

  @NonNull
  public final ImageView iconSet;

  @NonNull
  public final ImageView iconSh;

  @NonNull
  public final ImageView iconStatusLanguage;

  @NonNull
  public final AppCompatImageView imageViewBackButton;

  @NonNull
  public final ImageView imageViewEditProfile;

  @NonNull
  public final LinearLayout linearLayoutCount;

  @NonNull
  public final CardView myCardView;

  @NonNull
  public final ImageView profile;

  /**
   * The five RelativeLayout fields are handed out as RelativeLayout, the type bind assigns each
   * lookup to.
   */
  @NonNull
  public final RelativeLayout relativeLayoutContactUs;

  @NonNull
  public final RelativeLayout relativeLayoutHelpVideo;

  @NonNull
  public final RelativeLayout relativeLayoutLogout;

  @NonNull
  public final RelativeLayout relativeLayoutPrivacyPolicy;

  @NonNull
  public final RelativeLayout relativeLayoutStatusLanguage;

  @NonNull
  public final TextView textViewDownloads;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewShare;

  /**
   * Private, so instances come only from bind after all twenty views were found; its parameter
   * order must line up with the argument list at the end of bind, since several neighbouring
   * parameters share a type and a swap would not be caught by the compiler.
   */
  private FragmentMyProfileBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull ImageView iconLogout, @NonNull ImageView iconSer, @NonNull ImageView iconSet,
      @NonNull ImageView iconSh, @NonNull ImageView iconStatusLanguage,
      @NonNull AppCompatImageView imageViewBackButton, @NonNull ImageView imageViewEditProfile,
      @NonNull LinearLayout linearLayoutCount, @NonNull CardView myCardView,
      @NonNull ImageView profile, @NonNull RelativeLayout relativeLayoutContactUs,
      @NonNull RelativeLayout relativeLayoutHelpVideo, @NonNull RelativeLayout relativeLayoutLogout,
      @NonNull RelativeLayout relativeLayoutPrivacyPolicy,
      @NonNull RelativeLayout relativeLayoutStatusLanguage, @NonNull TextView textViewDownloads,
      @NonNull TextView textViewEmail, @NonNull TextView textViewName,
      @NonNull TextView textViewShare) {
    this.rootView = rootView;
    this.adView = adView;
    this.iconLogout = iconLogout;
    this.iconSer = iconSer;
    this.iconSet = iconSet;
    this.iconSh = iconSh;
    this.iconStatusLanguage = iconStatusLanguage;
    this.imageViewBackButton = imageViewBackButton;
    this.imageViewEditProfile = imageViewEditProfile;
    this.linearLayoutCount = linearLayoutCount;
    this.myCardView = myCardView;
    this.profile = profile;
    this.relativeLayoutContactUs = relativeLayoutContactUs;
    this.relativeLayoutHelpVideo = relativeLayoutHelpVideo;
    this.relativeLayoutLogout = relativeLayoutLogout;
    this.relativeLayoutPrivacyPolicy = relativeLayoutPrivacyPolicy;
    this.relativeLayoutStatusLanguage = relativeLayoutStatusLanguage;
    this.textViewDownloads = textViewDownloads;
    this.textViewEmail = textViewEmail;
    this.textViewName = textViewName;
    this.textViewShare = textViewShare;
  }

  /**
   * Returns the LinearLayout at the top of the inflated layout; all public fields are views found
   * inside it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container: no parent is used for layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, because with attaching on it returns the
    // parent instead of the new root; the parent is still passed so the root's layout params fit
    // that container.
    View root = inflater.inflate(R.layout.fragment_my_profile, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind follows any attachment, so a layout missing a view throws after the root is already in
    // the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentMyProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from anywhere in this block skips the constructor call and lands on the error code
    // below.
    missingId: {
      // id is updated before every lookup so it always holds the id last tried. For example, if
      // icon_ser is absent, adView and icon_logout are found, id is left at R.id.icon_ser, and
      // icon_set and the later views are never searched.
      id = R.id.adView;
      // Returns null when no view inside rootView has this id; a view of another class under the
      // id raises a ClassCastException at the assignment instead.
      AdView adView = ViewBindings.findChildViewById(rootView, R.id.adView);
      if (adView == null) {
        break missingId;
      }

      id = R.id.icon_logout;
      ImageView iconLogout = ViewBindings.findChildViewById(rootView, R.id.icon_logout);
      if (iconLogout == null) {
        break missingId;
      }

      id = R.id.icon_ser;
      ImageView iconSer = ViewBindings.findChildViewById(rootView, R.id.icon_ser);
      if (iconSer == null) {
        break missingId;
      }

      id = R.id.icon_set;
      ImageView iconSet = ViewBindings.findChildViewById(rootView, R.id.icon_set);
      if (iconSet == null) {
        break missingId;
      }

      id = R.id.icon_sh;
      ImageView iconSh = ViewBindings.findChildViewById(rootView, R.id.icon_sh);
      if (iconSh == null) {
        break missingId;
      }

      id = R.id.icon_status_language;
      ImageView iconStatusLanguage = ViewBindings.findChildViewById(rootView, R.id.icon_status_language);
      if (iconStatusLanguage == null) {
        break missingId;
      }

      id = R.id.imageViewBackButton;
      AppCompatImageView imageViewBackButton = ViewBindings.findChildViewById(rootView, R.id.imageViewBackButton);
      if (imageViewBackButton == null) {
        break missingId;
      }

      id = R.id.imageViewEditProfile;
      ImageView imageViewEditProfile = ViewBindings.findChildViewById(rootView, R.id.imageViewEditProfile);
      if (imageViewEditProfile == null) {
        break missingId;
      }

      id = R.id.linearLayoutCount;
      LinearLayout linearLayoutCount = ViewBindings.findChildViewById(rootView, R.id.linearLayoutCount);
      if (linearLayoutCount == null) {
        break missingId;
      }

      id = R.id.myCardView;
      CardView myCardView = ViewBindings.findChildViewById(rootView, R.id.myCardView);
      if (myCardView == null) {
        break missingId;
      }

      id = R.id.profile;
      ImageView profile = ViewBindings.findChildViewById(rootView, R.id.profile);
      if (profile == null) {
        break missingId;
      }

      id = R.id.relativeLayoutContactUs;
      RelativeLayout relativeLayoutContactUs = ViewBindings.findChildViewById(rootView, R.id.relativeLayoutContactUs);
      if (relativeLayoutContactUs == null) {
        break missingId;
      }

      id = R.id.relativeLayoutHelpVideo;
      RelativeLayout relativeLayoutHelpVideo = ViewBindings.findChildViewById(rootView, R.id.relativeLayoutHelpVideo);
      if (relativeLayoutHelpVideo == null) {
        break missingId;
      }

      id = R.id.relativeLayoutLogout;
      RelativeLayout relativeLayoutLogout = ViewBindings.findChildViewById(rootView, R.id.relativeLayoutLogout);
      if (relativeLayoutLogout == null) {
        break missingId;
      }

      id = R.id.relativeLayoutPrivacyPolicy;
      RelativeLayout relativeLayoutPrivacyPolicy = ViewBindings.findChildViewById(rootView, R.id.relativeLayoutPrivacyPolicy);
      if (relativeLayoutPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.relativeLayoutStatusLanguage;
      RelativeLayout relativeLayoutStatusLanguage = ViewBindings.findChildViewById(rootView, R.id.relativeLayoutStatusLanguage);
      if (relativeLayoutStatusLanguage == null) {
        break missingId;
      }

      id = R.id.textViewDownloads;
      TextView textViewDownloads = ViewBindings.findChildViewById(rootView, R.id.textViewDownloads);
      if (textViewDownloads == null) {
        break missingId;
      }

      id = R.id.textViewEmail;
      TextView textViewEmail = ViewBindings.findChildViewById(rootView, R.id.textViewEmail);
      if (textViewEmail == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, R.id.textViewName);
      if (textViewName == null) {
        break missingId;
      }

      id = R.id.textViewShare;
      TextView textViewShare = ViewBindings.findChildViewById(rootView, R.id.textViewShare);
      if (textViewShare == null) {
        break missingId;
      }

      // Runs only after every lookup returned a view. The cast fails with a ClassCastException if
      // the root passed to bind is not a LinearLayout.
      return new FragmentMyProfileBinding((LinearLayout) rootView, adView, iconLogout, iconSer,
          iconSet, iconSh, iconStatusLanguage, imageViewBackButton, imageViewEditProfile,
          linearLayoutCount, myCardView, profile, relativeLayoutContactUs, relativeLayoutHelpVideo,
          relativeLayoutLogout, relativeLayoutPrivacyPolicy, relativeLayoutStatusLanguage,
          textViewDownloads, textViewEmail, textViewName, textViewShare);
    }
    // Turns the numeric id into its package:type/entry resource name, so the icon_ser case reports
    // a name ending in :id/icon_ser.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException whose message carries that name, at bind
    // time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
