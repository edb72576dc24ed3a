/*
 * Binds the header of one step in a verification workflow: an icon, a title and a status text
 * under a ConstraintLayout root. inflate creates the header from its layout and hands the root to
 * bind, which finds the three views by id in that order. When all are found the binding is
 * returned; otherwise a NullPointerException names the first id that had no view.
 */
package com.fensanix.puffin.databinding;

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

import com.fensanix.puffin.R;

/**
 * Binds the views of R.layout.step_verification_workflow_header.
 */
public final class StepVerificationWorkflowHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView stepIcon;

  @NonNull
  public final TextView stepTitle;

  @NonNull
  public final TextView stepStatus;

  /**
   * Every argument has passed a null check in bind before it reaches here.
   */
  private StepVerificationWorkflowHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView stepIcon, @NonNull TextView stepTitle, @NonNull TextView stepStatus) {
    this.rootView = rootView;
    this.stepIcon = stepIcon;
    this.stepTitle = stepTitle;
    this.stepStatus = stepStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StepVerificationWorkflowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StepVerificationWorkflowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true; the addView below does
    // that, so both paths give bind the same root.
    View root = inflater.inflate(R.layout.step_verification_workflow_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StepVerificationWorkflowHeaderBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    missingId: {
      id = R.id.step_icon;
      // The view found under step_icon must be an ImageView; a view of a different class fails the
      // assignment with a ClassCastException, not a null.
      ImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      id = R.id.step_title;
      TextView stepTitle = ViewBindings.findChildViewById(rootView, id);
      if (stepTitle == null) {
        break missingId;
      }

      id = R.id.step_status;
      TextView stepStatus = ViewBindings.findChildViewById(rootView, id);
      if (stepStatus == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so the layout's top element must be one.
      return new StepVerificationWorkflowHeaderBinding((ConstraintLayout) rootView, stepIcon, stepTitle, stepStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
