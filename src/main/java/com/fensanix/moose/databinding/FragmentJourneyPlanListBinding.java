/*
 * Binds the journey plan list layout, which has a ConstraintLayout root, to typed fields. inflate
 * builds R.layout.fragment_journey_plan_list and passes its root to bind. bind resolves eight
 * child IDs in a fixed order, from advert_placeholder to plan, and constructs the binding only
 * after every lookup returns a view. On the first miss it throws an exception naming that ID, so
 * callers never receive a partly filled binding.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class FragmentJourneyPlanListBinding implements ViewBinding {
  /**
   * Root passed to bind and returned by getRoot; unlike the modal bindings, this layout has no
   * separate root container field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like the others, so the layout must include this container even when nothing is shown
   * in it.
   */
  @NonNull
  public final FrameLayout advertPlaceholder;

  @NonNull
  public final TextView cautionFuturePlan;

  @NonNull
  public final TextView fareBody;

  @NonNull
  public final ImageView fareChevron;

  @NonNull
  public final ImageView fareIcon;

  @NonNull
  public final TextView fareTitle;

  @NonNull
  public final ConstraintLayout faresContainer;

  /**
   * The RecyclerView is only located here; its adapter and layout manager must be set by whoever
   * uses the binding.
   */
  @NonNull
  public final RecyclerView plan;

  private FragmentJourneyPlanListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout advertPlaceholder, @NonNull TextView cautionFuturePlan,
      @NonNull TextView fareBody, @NonNull ImageView fareChevron, @NonNull ImageView fareIcon,
      @NonNull TextView fareTitle, @NonNull ConstraintLayout faresContainer,
      @NonNull RecyclerView plan) {
    this.rootView = rootView;
    this.advertPlaceholder = advertPlaceholder;
    this.cautionFuturePlan = cautionFuturePlan;
    this.fareBody = fareBody;
    this.fareChevron = fareChevron;
    this.fareIcon = fareIcon;
    this.fareTitle = fareTitle;
    this.faresContainer = faresContainer;
    this.plan = plan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneyPlanListBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unparented and without container layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyPlanListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout root itself; parent only shapes its
    // layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_journey_plan_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyPlanListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so breaking out on null leaves the failing ID
    // available after the block.
    missingId: {
      id = R.id.advert_placeholder;
      FrameLayout advertPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (advertPlaceholder == null) {
        break missingId;
      }

      id = R.id.caution_future_plan;
      TextView cautionFuturePlan = ViewBindings.findChildViewById(rootView, id);
      if (cautionFuturePlan == null) {
        break missingId;
      }

      id = R.id.fare_body;
      TextView fareBody = ViewBindings.findChildViewById(rootView, id);
      if (fareBody == null) {
        break missingId;
      }

      id = R.id.fare_chevron;
      ImageView fareChevron = ViewBindings.findChildViewById(rootView, id);
      if (fareChevron == null) {
        break missingId;
      }

      id = R.id.fare_icon;
      ImageView fareIcon = ViewBindings.findChildViewById(rootView, id);
      if (fareIcon == null) {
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

      // Checked last, so it is reported only when all seven earlier views are present.
      id = R.id.plan;
      RecyclerView plan = ViewBindings.findChildViewById(rootView, id);
      if (plan == null) {
        break missingId;
      }

      // The root is cast only here; a root of another type throws ClassCastException even though
      // every child was found.
      return new FragmentJourneyPlanListBinding((ConstraintLayout) rootView, advertPlaceholder,
          cautionFuturePlan, fareBody, fareChevron, fareIcon, fareTitle, faresContainer, plan);
    }
    // getResourceName gives the package:id/entry form; the exception is thrown only after every
    // lookup up to the failing one has succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
