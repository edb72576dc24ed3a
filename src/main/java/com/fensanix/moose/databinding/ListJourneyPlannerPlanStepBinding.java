/*
 * Gives typed access to one step of a journey plan: time, distance and instruction text, a step
 * indicator, top and bottom pipe views, a divider, a spacer, a departures button, and a schedule
 * block with icon, title and affects text. inflate builds the row and hands its root to bind, or a
 * caller binds an existing view directly. bind fetches all thirteen children in a fixed order,
 * recording each ID before it searches. Only after every lookup succeeds does it cast the root to
 * ConstraintLayout and construct the immutable binding.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

/**
 * Typed references for R.layout.list_journey_planner_plan_step: one step of a journey plan.
 */
public final class ListJourneyPlannerPlanStepBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView departuresButton;

  @NonNull
  public final TextView distance;

  /**
   * divider, pipeTop and pipeBottom are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * A Space draws nothing; its only effect is the room it takes in the layout.
   */
  @NonNull
  public final Space extraSpace;

  @NonNull
  public final TextView instruction;

  @NonNull
  public final View pipeBottom;

  @NonNull
  public final View pipeTop;

  @NonNull
  public final TextView scheduleAffects;

  /**
   * The schedule icon, title and affects text are bound as separate fields, so none of them has to
   * be searched for inside this container.
   */
  @NonNull
  public final LinearLayout scheduleContainer;

  @NonNull
  public final ImageView scheduleIcon;

  @NonNull
  public final TextView scheduleTitle;

  @NonNull
  public final ImageView stepIndicator;

  @NonNull
  public final TextView time;

  private ListJourneyPlannerPlanStepBinding(@NonNull ConstraintLayout rootView, @NonNull TextView departuresButton, @NonNull TextView distance, @NonNull View divider, @NonNull Space extraSpace, @NonNull TextView instruction, @NonNull View pipeBottom, @NonNull View pipeTop, @NonNull TextView scheduleAffects, @NonNull LinearLayout scheduleContainer, @NonNull ImageView scheduleIcon, @NonNull TextView scheduleTitle, @NonNull ImageView stepIndicator, @NonNull TextView time) {
    this.rootView = rootView;
    this.departuresButton = departuresButton;
    this.distance = distance;
    this.divider = divider;
    this.extraSpace = extraSpace;
    this.instruction = instruction;
    this.pipeBottom = pipeBottom;
    this.pipeTop = pipeTop;
    this.scheduleAffects = scheduleAffects;
    this.scheduleContainer = scheduleContainer;
    this.scheduleIcon = scheduleIcon;
    this.scheduleTitle = scheduleTitle;
    this.stepIndicator = stepIndicator;
    this.time = time;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListJourneyPlannerPlanStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListJourneyPlannerPlanStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while refusing attachment gives the step root layout params built for
    // that parent, even when it is attached later.
    View root = inflater.inflate(R.layout.list_journey_planner_plan_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListJourneyPlannerPlanStepBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by ID. The order only decides which ID the error names when
    // several are missing: step_indicator rather than time if both are gone.
    missingId: {
      id = R.id.departures_button;
      TextView departuresButton = ViewBindings.findChildViewById(rootView, id);
      if (departuresButton == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.divider;
      // Assigning the generic result casts to the declared type; View-typed lookups like this one
      // accept any view class.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.extra_space;
      Space extraSpace = ViewBindings.findChildViewById(rootView, id);
      if (extraSpace == null) {
        break missingId;
      }

      id = R.id.instruction;
      TextView instruction = ViewBindings.findChildViewById(rootView, id);
      if (instruction == null) {
        break missingId;
      }

      id = R.id.pipe_bottom;
      View pipeBottom = ViewBindings.findChildViewById(rootView, id);
      if (pipeBottom == null) {
        break missingId;
      }

      id = R.id.pipe_top;
      View pipeTop = ViewBindings.findChildViewById(rootView, id);
      if (pipeTop == null) {
        break missingId;
      }

      id = R.id.schedule_affects;
      TextView scheduleAffects = ViewBindings.findChildViewById(rootView, id);
      if (scheduleAffects == null) {
        break missingId;
      }

      id = R.id.schedule_container;
      LinearLayout scheduleContainer = ViewBindings.findChildViewById(rootView, id);
      if (scheduleContainer == null) {
        break missingId;
      }

      id = R.id.schedule_icon;
      ImageView scheduleIcon = ViewBindings.findChildViewById(rootView, id);
      if (scheduleIcon == null) {
        break missingId;
      }

      id = R.id.schedule_title;
      TextView scheduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitle == null) {
        break missingId;
      }

      id = R.id.step_indicator;
      ImageView stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      // Fourteen arguments: the root plus thirteen children. Six of them are TextViews, so their
      // positions must match the constructor exactly.
      return new ListJourneyPlannerPlanStepBinding((ConstraintLayout) rootView, departuresButton, distance, divider, extraSpace, instruction, pipeBottom, pipeTop, scheduleAffects, scheduleContainer, scheduleIcon, scheduleTitle, stepIndicator, time);
    }
    // id may hold any of the thirteen IDs here; the name reported is always the first one that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
