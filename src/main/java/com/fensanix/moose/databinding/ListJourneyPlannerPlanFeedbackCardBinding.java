/*
 * Binds the list_journey_planner_plan_feedback_card layout to a MaterialButton and a TextView
 * under a ConstraintLayout root. It uses the same two ids as the plan feedback binding minus the
 * icon, so a layout that supplies only button and title satisfies this class but not that one.
 * inflate produces the view tree and defers to bind, which checks both children.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class ListJourneyPlannerPlanFeedbackCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton feedbackActionButton;

  @NonNull
  public final TextView title;

  private ListJourneyPlannerPlanFeedbackCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton feedbackActionButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.feedbackActionButton = feedbackActionButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListJourneyPlannerPlanFeedbackCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListJourneyPlannerPlanFeedbackCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.list_journey_planner_plan_feedback_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListJourneyPlannerPlanFeedbackCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run button then title; the id left in place at a break is the one reported, so a
    // layout missing both reports feedback_action_button.
    missingId: {
      id = R.id.feedback_action_button;
      MaterialButton feedbackActionButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackActionButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListJourneyPlannerPlanFeedbackCardBinding((ConstraintLayout) rootView,
          feedbackActionButton, title);
    }
    // getResourceName converts the numeric id into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
