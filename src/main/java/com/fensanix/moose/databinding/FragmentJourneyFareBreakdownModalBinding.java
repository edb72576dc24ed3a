/*
 * Binds every view of the fare breakdown modal layout to a typed final field, so callers reach
 * them without repeated lookups. Either inflate overload builds
 * R.layout.fragment_journey_fare_breakdown_modal and hands the root to bind, or a caller passes an
 * already inflated root to bind directly. bind looks up each required child by ID in a fixed order
 * and constructs the binding only when all of them are found. The first missing ID ends the lookup
 * and is reported by its resource name. The root must be a FrameLayout, and it is exposed both
 * through getRoot and the rootContainer field.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class FragmentJourneyFareBreakdownModalBinding implements ViewBinding {
  /**
   * Root handed to bind; getRoot returns this same instance, which is also stored in
   * rootContainer.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView fareIcon;

  @NonNull
  public final ConstraintLayout fareIconContainer;

  @NonNull
  public final TextView fareMethod;

  @NonNull
  public final TextView fareTitle;

  @NonNull
  public final ConstraintLayout faresContainer;

  @NonNull
  public final ImageView icon;

  /**
   * ConstraintLayout helper that only positions sibling views, yet bind still requires it to
   * exist, just like the visible children.
   */
  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final LinearLayout legContainer;

  @NonNull
  public final TextView legCount;

  @NonNull
  public final View legsDivider;

  /**
   * Not looked up by ID: bind fills it by casting the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @NonNull
  public final Barrier titleBarrier;

  /**
   * Typed as plain View, so any widget carrying this ID satisfies the lookup without a narrower
   * cast.
   */
  @NonNull
  public final View titleContentDescription;

  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView totalAmount;

  @NonNull
  public final View totalContentDescription;

  @NonNull
  public final TextView totalLabel;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null
   * before this runs.
   */
  private FragmentJourneyFareBreakdownModalBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomDivider, @NonNull ImageView close, @NonNull ImageView fareIcon,
      @NonNull ConstraintLayout fareIconContainer, @NonNull TextView fareMethod,
      @NonNull TextView fareTitle, @NonNull ConstraintLayout faresContainer,
      @NonNull ImageView icon, @NonNull Barrier iconBarrier, @NonNull LinearLayout legContainer,
      @NonNull TextView legCount, @NonNull View legsDivider, @NonNull FrameLayout rootContainer,
      @NonNull Barrier titleBarrier, @NonNull View titleContentDescription,
      @NonNull View titleDivider, @NonNull TextView totalAmount,
      @NonNull View totalContentDescription, @NonNull TextView totalLabel) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.close = close;
    this.fareIcon = fareIcon;
    this.fareIconContainer = fareIconContainer;
    this.fareMethod = fareMethod;
    this.fareTitle = fareTitle;
    this.faresContainer = faresContainer;
    this.icon = icon;
    this.iconBarrier = iconBarrier;
    this.legContainer = legContainer;
    this.legCount = legCount;
    this.legsDivider = legsDivider;
    this.rootContainer = rootContainer;
    this.titleBarrier = titleBarrier;
    this.titleContentDescription = titleContentDescription;
    this.titleDivider = titleDivider;
    this.totalAmount = totalAmount;
    this.totalContentDescription = totalContentDescription;
    this.totalLabel = totalLabel;
  }

  /**
   * Returns the FrameLayout given to bind, so attaching or removing it moves the whole tree these
   * fields point into.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * unattached; the caller must add getRoot() itself.
   */
  @NonNull
  public static FragmentJourneyFareBreakdownModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyFareBreakdownModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent only supplies layout params;
    // attaching in the inflater would make it return the parent instead of the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_journey_fare_breakdown_modal, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that already holds this layout's views, including one inflated elsewhere. It
   * throws NullPointerException naming the first missing ID, or ClassCastException if the root or
   * a found view has a different type than its field.
   */
  @NonNull
  public static FragmentJourneyFareBreakdownModalBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID whose lookup
    // just failed.
    int id;
    // Each step sets id before its lookup and breaks out on null; only a complete run reaches the
    // return inside, so reaching the code after the block always means a view was missing.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fare_icon;
      ImageView fareIcon = ViewBindings.findChildViewById(rootView, id);
      if (fareIcon == null) {
        break missingId;
      }

      id = R.id.fare_icon_container;
      ConstraintLayout fareIconContainer = ViewBindings.findChildViewById(rootView, id);
      if (fareIconContainer == null) {
        break missingId;
      }

      id = R.id.fare_method;
      TextView fareMethod = ViewBindings.findChildViewById(rootView, id);
      if (fareMethod == null) {
        break missingId;
      }

      id = R.id.fare_title;
      TextView fareTitle = ViewBindings.findChildViewById(rootView, id);
      if (fareTitle == null) {
        break missingId;
      }

      id = R.id.fares_container;
      ConstraintLayout faresContainer = ViewBindings.findChildViewById(rootView, id);
      if (faresContainer == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_barrier;
      Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconBarrier == null) {
        break missingId;
      }

      id = R.id.leg_container;
      LinearLayout legContainer = ViewBindings.findChildViewById(rootView, id);
      if (legContainer == null) {
        break missingId;
      }

      id = R.id.leg_count;
      TextView legCount = ViewBindings.findChildViewById(rootView, id);
      if (legCount == null) {
        break missingId;
      }

      id = R.id.legs_divider;
      View legsDivider = ViewBindings.findChildViewById(rootView, id);
      if (legsDivider == null) {
        break missingId;
      }

      // The root is cast here without a lookup; a root that is not a FrameLayout throws
      // ClassCastException at this point, before the remaining IDs are checked.
      FrameLayout rootContainer = (FrameLayout) rootView;

      id = R.id.title_barrier;
      Barrier titleBarrier = ViewBindings.findChildViewById(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.title_content_description;
      View titleContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleContentDescription == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = ViewBindings.findChildViewById(rootView, id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.total_amount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.total_content_description;
      View totalContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (totalContentDescription == null) {
        break missingId;
      }

      id = R.id.total_label;
      TextView totalLabel = ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      return new FragmentJourneyFareBreakdownModalBinding((FrameLayout) rootView, bottomDivider,
          close, fareIcon, fareIconContainer, fareMethod, fareTitle, faresContainer, icon,
          iconBarrier, legContainer, legCount, legsDivider, rootContainer, titleBarrier,
          titleContentDescription, titleDivider, totalAmount, totalContentDescription, totalLabel);
    }
    // Converts the int ID into its full resource name, in the form package:id/entry, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown because a required non-null field could not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
