/*
 * Binds the card holding one step on the plan map: a MaterialCardView root around a LinearLayout
 * with ID card_container. Both inflate overloads inflate
 * R.layout.list_journey_planner_plan_step_card and delegate to bind. bind requires that container
 * and otherwise fails, naming it.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Typed references for R.layout.list_journey_planner_plan_step_card: the card holding one step on the plan map.
 */
public final class ListJourneyPlannerPlanStepCardBinding implements ViewBinding {
  /**
   * Typed as MaterialCardView, so getRoot hands callers the card without a cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout cardContainer;

  private ListJourneyPlannerPlanStepCardBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout cardContainer) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListJourneyPlannerPlanStepCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListJourneyPlannerPlanStepCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_journey_planner_plan_step_card, parent, false);
    if (attachToParent) {
      // Attaching requires a non-null parent when attachToParent is true; the single-argument
      // inflate never attaches.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListJourneyPlannerPlanStepCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_container;
      LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      // If the root is not a MaterialCardView, this cast throws ClassCastException even though
      // card_container was found.
      return new ListJourneyPlannerPlanStepCardBinding((MaterialCardView) rootView, cardContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
