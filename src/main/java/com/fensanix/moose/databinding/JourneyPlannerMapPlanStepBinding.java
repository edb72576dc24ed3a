/*
 * Connects the journey_planner_map_plan_step layout, whose root is a RelativeLayout, to typed view
 * fields. inflate creates the tree and hands it to bind. bind searches below the root for eight
 * required views by id and calls the private constructor only when all of them are present.
 * Otherwise it throws a NullPointerException naming the first absent id. The object keeps just
 * these references, and callers reach them through the public final fields or getRoot.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class JourneyPlannerMapPlanStepBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton journeyPlannerDepartures;

  @NonNull
  public final TextView journeyPlannerInstructionLineTitle;

  @NonNull
  public final TextView journeyPlannerInstructions;

  @NonNull
  public final TextView journeyPlannerInstructions2;

  @NonNull
  public final TextView journeyPlannerMapDistanceOrTime;

  @NonNull
  public final LinearLayout planInstructionContent;

  @NonNull
  public final RelativeLayout planStepContent;

  @NonNull
  public final View spacer;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null. Values
   * are stored without further checks.
   */
  private JourneyPlannerMapPlanStepBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton journeyPlannerDepartures,
      @NonNull TextView journeyPlannerInstructionLineTitle,
      @NonNull TextView journeyPlannerInstructions, @NonNull TextView journeyPlannerInstructions2,
      @NonNull TextView journeyPlannerMapDistanceOrTime,
      @NonNull LinearLayout planInstructionContent, @NonNull RelativeLayout planStepContent,
      @NonNull View spacer) {
    this.rootView = rootView;
    this.journeyPlannerDepartures = journeyPlannerDepartures;
    this.journeyPlannerInstructionLineTitle = journeyPlannerInstructionLineTitle;
    this.journeyPlannerInstructions = journeyPlannerInstructions;
    this.journeyPlannerInstructions2 = journeyPlannerInstructions2;
    this.journeyPlannerMapDistanceOrTime = journeyPlannerMapDistanceOrTime;
    this.planInstructionContent = planInstructionContent;
    this.planStepContent = planStepContent;
    this.spacer = spacer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JourneyPlannerMapPlanStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new tree detached and without container layout params. The caller adds getRoot()
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JourneyPlannerMapPlanStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the root's layout params be built from it, while attachToRoot false
    // defers adding. The addView below does that only for a true attachToParent, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.journey_planner_map_plan_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JourneyPlannerMapPlanStepBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each search means a break leaves id at the first view not found, in the
    // listed order. For example, if journey_planner_instructions2 and spacer are both missing, the
    // error names journey_planner_instructions2.
    missingId: {
      id = R.id.journey_planner_departures;
      MaterialButton journeyPlannerDepartures = ViewBindings.findChildViewById(rootView, id);
      if (journeyPlannerDepartures == null) {
        break missingId;
      }

      id = R.id.journey_planner_instruction_line_title;
      TextView journeyPlannerInstructionLineTitle = ViewBindings.findChildViewById(rootView, id);
      if (journeyPlannerInstructionLineTitle == null) {
        break missingId;
      }

      id = R.id.journey_planner_instructions;
      TextView journeyPlannerInstructions = ViewBindings.findChildViewById(rootView, id);
      if (journeyPlannerInstructions == null) {
        break missingId;
      }

      id = R.id.journey_planner_instructions2;
      TextView journeyPlannerInstructions2 = ViewBindings.findChildViewById(rootView, id);
      if (journeyPlannerInstructions2 == null) {
        break missingId;
      }

      id = R.id.journey_planner_map_distance_or_time;
      TextView journeyPlannerMapDistanceOrTime = ViewBindings.findChildViewById(rootView, id);
      if (journeyPlannerMapDistanceOrTime == null) {
        break missingId;
      }

      id = R.id.plan_instruction_content;
      LinearLayout planInstructionContent = ViewBindings.findChildViewById(rootView, id);
      if (planInstructionContent == null) {
        break missingId;
      }

      id = R.id.plan_step_content;
      // Found by searching the root's descendants, so this RelativeLayout is a view inside the
      // root, separate from the root that getRoot returns.
      RelativeLayout planStepContent = ViewBindings.findChildViewById(rootView, id);
      if (planStepContent == null) {
        break missingId;
      }

      id = R.id.spacer;
      // Typed as a plain View, so any widget with the spacer id is accepted.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // Runs only after all eight lookups succeed. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new JourneyPlannerMapPlanStepBinding((RelativeLayout) rootView,
          journeyPlannerDepartures, journeyPlannerInstructionLineTitle, journeyPlannerInstructions,
          journeyPlannerInstructions2, journeyPlannerMapDistanceOrTime, planInstructionContent,
          planStepContent, spacer);
    }
    // getResourceName turns the stored int id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
