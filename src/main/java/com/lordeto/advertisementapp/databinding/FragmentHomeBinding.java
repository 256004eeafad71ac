/*
 * Gives typed, non-null references to the twenty views the fragment_home layout must hold under
 * its RelativeLayout root: an AdView, an ImageSlider, a TemplateView, six RecyclerViews, one
 * Button and ten TextViews. Callers either go through inflate, which builds the layout and hands
 * its root to bind, or call bind on a root they already have. bind looks the views up in a fixed
 * order and calls the private constructor only when every one was found, so an instance never
 * holds a null view. All references are final, so each newly inflated layout needs its own
 * binding.
 */
package com.lordeto.advertisementapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.denzcoskun.imageslider.ImageSlider;
import com.google.android.gms.ads.AdView;
import com.lordeto.advertisementapp.R;
import com.lordeto.advertisementapp.nativead.TemplateView;

/**
 * Implements ViewBinding so code that only knows that interface can still reach the layout's top
 * view through getRoot.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it already typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageSlider imageSlider;

  @NonNull
  public final TemplateView myTemplate;

  @NonNull
  public final RecyclerView recyclerViewEvents;

  /**
   * The five numbered RecyclerViews and the numbered TextView fields below are bound from ids that
   * differ only in their digit. Adding a sixth set means a new field, constructor parameter and
   * assignment, a lookup in bind and an argument in its final constructor call.
   */
  @NonNull
  public final RecyclerView recyclerViewStatus1;

  @NonNull
  public final RecyclerView recyclerViewStatus2;

  @NonNull
  public final RecyclerView recyclerViewStatus3;

  @NonNull
  public final RecyclerView recyclerViewStatus4;

  @NonNull
  public final RecyclerView recyclerViewStatus5;

  /**
   * Typed as Button because that is the type bind requests for the id textViewAllCategory, so
   * callers get the Button API even though the name begins with textView.
   */
  @NonNull
  public final Button textViewAllCategory;

  @NonNull
  public final TextView textViewStatus1;

  @NonNull
  public final TextView textViewStatus1ViewAll;

  @NonNull
  public final TextView textViewStatus2;

  @NonNull
  public final TextView textViewStatus2ViewAll;

  @NonNull
  public final TextView textViewStatus3;

  @NonNull
  public final TextView textViewStatus3ViewAll;

  @NonNull
  public final TextView textViewStatus4;

  @NonNull
  public final TextView textViewStatus4ViewAll;

  @NonNull
  public final TextView textViewStatus5;

  @NonNull
  public final TextView textViewStatus5ViewAll;

  /**
   * Private so that bind is the only way to build a binding, which is what guarantees every
   * argument has passed a null check; the parameter order must match the argument order in the
   * call at the end of bind.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull AdView adView,
      @NonNull ImageSlider imageSlider, @NonNull TemplateView myTemplate,
      @NonNull RecyclerView recyclerViewEvents, @NonNull RecyclerView recyclerViewStatus1,
      @NonNull RecyclerView recyclerViewStatus2, @NonNull RecyclerView recyclerViewStatus3,
      @NonNull RecyclerView recyclerViewStatus4, @NonNull RecyclerView recyclerViewStatus5,
      @NonNull Button textViewAllCategory, @NonNull TextView textViewStatus1,
      @NonNull TextView textViewStatus1ViewAll, @NonNull TextView textViewStatus2,
      @NonNull TextView textViewStatus2ViewAll, @NonNull TextView textViewStatus3,
      @NonNull TextView textViewStatus3ViewAll, @NonNull TextView textViewStatus4,
      @NonNull TextView textViewStatus4ViewAll, @NonNull TextView textViewStatus5,
      @NonNull TextView textViewStatus5ViewAll) {
    this.rootView = rootView;
    this.adView = adView;
    this.imageSlider = imageSlider;
    this.myTemplate = myTemplate;
    this.recyclerViewEvents = recyclerViewEvents;
    this.recyclerViewStatus1 = recyclerViewStatus1;
    this.recyclerViewStatus2 = recyclerViewStatus2;
    this.recyclerViewStatus3 = recyclerViewStatus3;
    this.recyclerViewStatus4 = recyclerViewStatus4;
    this.recyclerViewStatus5 = recyclerViewStatus5;
    this.textViewAllCategory = textViewAllCategory;
    this.textViewStatus1 = textViewStatus1;
    this.textViewStatus1ViewAll = textViewStatus1ViewAll;
    this.textViewStatus2 = textViewStatus2;
    this.textViewStatus2ViewAll = textViewStatus2ViewAll;
    this.textViewStatus3 = textViewStatus3;
    this.textViewStatus3ViewAll = textViewStatus3ViewAll;
    this.textViewStatus4 = textViewStatus4;
    this.textViewStatus4ViewAll = textViewStatus4ViewAll;
    this.textViewStatus5 = textViewStatus5;
    this.textViewStatus5ViewAll = textViewStatus5ViewAll;
  }

  /**
   * Returns the top view of the inflated layout, the one to attach to or hand back to the host;
   * every public field is a view found inside it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // nowhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build suitable layout params for the root.
    // Attaching is always false here and done by hand below, because LayoutInflater returns the
    // parent rather than the new root when it attaches, and bind needs the new root.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // When attachToParent is true the parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown with the
    // root already added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code after it; the
    // return inside the block runs only when every lookup succeeded.
    missingId: {
      // Each id is stored before its lookup so that, after a break, id still names the view that
      // failed. If adView and image_slider were both absent, only adView would be reported, since
      // the first null stops the search.
      id = R.id.adView;
      // findChildViewById searches the views inside rootView for the id and gives null when none
      // has it. The result is assigned to the declared type, so a view of some other class under
      // that id fails with a ClassCastException rather than at this null check.
      AdView adView = ViewBindings.findChildViewById(rootView, R.id.adView);
      if (adView == null) {
        break missingId;
      }

      id = R.id.image_slider;
      ImageSlider imageSlider = ViewBindings.findChildViewById(rootView, R.id.image_slider);
      if (imageSlider == null) {
        break missingId;
      }

      id = R.id.my_template;
      TemplateView myTemplate = ViewBindings.findChildViewById(rootView, R.id.my_template);
      if (myTemplate == null) {
        break missingId;
      }

      id = R.id.recycler_view_events;
      RecyclerView recyclerViewEvents = ViewBindings.findChildViewById(rootView, R.id.recycler_view_events);
      if (recyclerViewEvents == null) {
        break missingId;
      }

      id = R.id.recycler_view_status1;
      RecyclerView recyclerViewStatus1 = ViewBindings.findChildViewById(rootView, R.id.recycler_view_status1);
      if (recyclerViewStatus1 == null) {
        break missingId;
      }

      id = R.id.recycler_view_status2;
      RecyclerView recyclerViewStatus2 = ViewBindings.findChildViewById(rootView, R.id.recycler_view_status2);
      if (recyclerViewStatus2 == null) {
        break missingId;
      }

      id = R.id.recycler_view_status3;
      RecyclerView recyclerViewStatus3 = ViewBindings.findChildViewById(rootView, R.id.recycler_view_status3);
      if (recyclerViewStatus3 == null) {
        break missingId;
      }

      id = R.id.recycler_view_status4;
      RecyclerView recyclerViewStatus4 = ViewBindings.findChildViewById(rootView, R.id.recycler_view_status4);
      if (recyclerViewStatus4 == null) {
        break missingId;
      }

      id = R.id.recycler_view_status5;
      RecyclerView recyclerViewStatus5 = ViewBindings.findChildViewById(rootView, R.id.recycler_view_status5);
      if (recyclerViewStatus5 == null) {
        break missingId;
      }

      id = R.id.textViewAllCategory;
      Button textViewAllCategory = ViewBindings.findChildViewById(rootView, R.id.textViewAllCategory);
      if (textViewAllCategory == null) {
        break missingId;
      }

      id = R.id.textViewStatus1;
      TextView textViewStatus1 = ViewBindings.findChildViewById(rootView, R.id.textViewStatus1);
      if (textViewStatus1 == null) {
        break missingId;
      }

      id = R.id.textViewStatus1ViewAll;
      TextView textViewStatus1ViewAll = ViewBindings.findChildViewById(rootView, R.id.textViewStatus1ViewAll);
      if (textViewStatus1ViewAll == null) {
        break missingId;
      }

      id = R.id.textViewStatus2;
      TextView textViewStatus2 = ViewBindings.findChildViewById(rootView, R.id.textViewStatus2);
      if (textViewStatus2 == null) {
        break missingId;
      }

      id = R.id.textViewStatus2ViewAll;
      TextView textViewStatus2ViewAll = ViewBindings.findChildViewById(rootView, R.id.textViewStatus2ViewAll);
      if (textViewStatus2ViewAll == null) {
        break missingId;
      }

      id = R.id.textViewStatus3;
      TextView textViewStatus3 = ViewBindings.findChildViewById(rootView, R.id.textViewStatus3);
      if (textViewStatus3 == null) {
        break missingId;
      }

      id = R.id.textViewStatus3ViewAll;
      TextView textViewStatus3ViewAll = ViewBindings.findChildViewById(rootView, R.id.textViewStatus3ViewAll);
      if (textViewStatus3ViewAll == null) {
        break missingId;
      }

      id = R.id.textViewStatus4;
      TextView textViewStatus4 = ViewBindings.findChildViewById(rootView, R.id.textViewStatus4);
      if (textViewStatus4 == null) {
        break missingId;
      }

      id = R.id.textViewStatus4ViewAll;
      TextView textViewStatus4ViewAll = ViewBindings.findChildViewById(rootView, R.id.textViewStatus4ViewAll);
      if (textViewStatus4ViewAll == null) {
        break missingId;
      }

      id = R.id.textViewStatus5;
      TextView textViewStatus5 = ViewBindings.findChildViewById(rootView, R.id.textViewStatus5);
      if (textViewStatus5 == null) {
        break missingId;
      }

      id = R.id.textViewStatus5ViewAll;
      TextView textViewStatus5ViewAll = ViewBindings.findChildViewById(rootView, R.id.textViewStatus5ViewAll);
      if (textViewStatus5ViewAll == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast assumes the root is a
      // RelativeLayout; any other root type throws a ClassCastException here.
      return new FragmentHomeBinding((RelativeLayout) rootView, adView, imageSlider, myTemplate,
          recyclerViewEvents, recyclerViewStatus1, recyclerViewStatus2, recyclerViewStatus3,
          recyclerViewStatus4, recyclerViewStatus5, textViewAllCategory, textViewStatus1,
          textViewStatus1ViewAll, textViewStatus2, textViewStatus2ViewAll, textViewStatus3,
          textViewStatus3ViewAll, textViewStatus4, textViewStatus4ViewAll, textViewStatus5,
          textViewStatus5ViewAll);
    }
    // getResourceName gives the full package:type/entry form, so a missing image_slider yields a
    // name ending in :id/image_slider.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException naming the view, raised while binding instead
    // of later at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
