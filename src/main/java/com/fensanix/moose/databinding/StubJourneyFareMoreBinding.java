/*
 * Gives typed access to the divider, the more_fares button and the more_label text of the
 * stub_journey_fare_more layout under a ConstraintLayout root. The inflate path always ends in
 * bind. bind requires all three ids and throws a NullPointerException with the resource name of
 * the first one missing. A successful bind stores the views once, and getRoot returns the root
 * passed in.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class StubJourneyFareMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so the divider may be any view class in the layout.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton moreFares;

  @NonNull
  public final AppCompatTextView moreLabel;

  private StubJourneyFareMoreBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull MaterialButton moreFares, @NonNull AppCompatTextView moreLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.moreFares = moreFares;
    this.moreLabel = moreLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubJourneyFareMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached tree with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubJourneyFareMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own top view even when a parent is
    // passed.
    View root = inflater.inflate(R.layout.stub_journey_fare_more, parent, false);
    // Only valid with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubJourneyFareMoreBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each id assignment comes before its lookup, so the error path reports the right name.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.more_fares;
      MaterialButton moreFares = ViewBindings.findChildViewById(rootView, id);
      if (moreFares == null) {
        break missingId;
      }

      id = R.id.more_label;
      AppCompatTextView moreLabel = ViewBindings.findChildViewById(rootView, id);
      if (moreLabel == null) {
        break missingId;
      }

      // Casts the root; a root that is not a ConstraintLayout throws ClassCastException at this
      // point.
      return new StubJourneyFareMoreBinding((ConstraintLayout) rootView, divider, moreFares,
          moreLabel);
    }
    // Example: a layout lacking more_label fails after divider and more_fares succeed, with a
    // message ending in id/more_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
