/*
 * Binds the list_journey_planner_plan_feedback layout: a ConstraintLayout root with a
 * MaterialButton, an ImageView and a TextView. The same button and title ids appear in the
 * feedback card binding, which has no icon; each binding resolves only the ids its own layout is
 * expected to hold. inflate creates the tree and bind checks all three children before the object
 * exists.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class ListJourneyPlannerPlanFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton feedbackActionButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance passes through bind and holds three non-null children.
   */
  private ListJourneyPlannerPlanFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton feedbackActionButton, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.feedbackActionButton = feedbackActionButton;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListJourneyPlannerPlanFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListJourneyPlannerPlanFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached below only when asked, so the parent is used for
    // layout params and, if attaching, must be non-null.
    View root = inflater.inflate(R.layout.list_journey_planner_plan_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListJourneyPlannerPlanFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feedback_action_button;
      MaterialButton feedbackActionButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackActionButton == null) {
        break missingId;
      }

      // If the button was found but icon is missing, id now names icon and the exception reports
      // it.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; otherwise the cast throws ClassCastException.
      return new ListJourneyPlannerPlanFeedbackBinding((ConstraintLayout) rootView,
          feedbackActionButton, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
