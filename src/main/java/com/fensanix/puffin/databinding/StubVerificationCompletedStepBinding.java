/*
 * Binds the stub_verification_completed_step layout: a LinearLayout root holding a header,
 * description and additional texts, an ExpandableLayout, two MaterialButtons and a constraint
 * Barrier. The header is an included sub-layout, so bind looks up its view and delegates to
 * StepVerificationWorkflowHeaderBinding.bind. That binding is nested in the header field instead
 * of exposing the header's children directly. Both inflate overloads end in bind, which either
 * returns an instance with every field set or throws naming the first missing id.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.github.chuross.library.ExpandableLayout;
import com.google.android.material.button.MaterialButton;

public final class StubVerificationCompletedStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton action;

  /**
   * A Barrier is a View in the tree with its own id, so it is looked up and held like the buttons.
   */
  @NonNull
  public final Barrier actionBarrier;

  @NonNull
  public final MaterialButton actionBordered;

  @NonNull
  public final TextView additional;

  @NonNull
  public final TextView description;

  @NonNull
  public final ExpandableLayout expander;

  /**
   * Holds a separate binding object for the header's subtree; its own fields reach the views
   * inside the header.
   */
  @NonNull
  public final StepVerificationWorkflowHeaderBinding header;

  private StubVerificationCompletedStepBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton action, @NonNull Barrier actionBarrier,
      @NonNull MaterialButton actionBordered, @NonNull TextView additional,
      @NonNull TextView description, @NonNull ExpandableLayout expander,
      @NonNull StepVerificationWorkflowHeaderBinding header) {
    this.rootView = rootView;
    this.action = action;
    this.actionBarrier = actionBarrier;
    this.actionBordered = actionBordered;
    this.additional = additional;
    this.description = description;
    this.expander = expander;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubVerificationCompletedStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubVerificationCompletedStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stub_verification_completed_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubVerificationCompletedStepBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      MaterialButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.action_barrier;
      Barrier actionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (actionBarrier == null) {
        break missingId;
      }

      id = R.id.action_bordered;
      MaterialButton actionBordered = ViewBindings.findChildViewById(rootView, id);
      if (actionBordered == null) {
        break missingId;
      }

      id = R.id.additional;
      TextView additional = ViewBindings.findChildViewById(rootView, id);
      if (additional == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.expander;
      ExpandableLayout expander = ViewBindings.findChildViewById(rootView, id);
      if (expander == null) {
        break missingId;
      }

      id = R.id.header;
      // The header is fetched as a plain View because only the nested binding needs its concrete
      // type; a missing header breaks out with id still set to R.id.header.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs only after the header view is found; since nothing here catches, any exception from
      // the nested bind propagates from there rather than through this method's missingId path.
      StepVerificationWorkflowHeaderBinding binding_header = StepVerificationWorkflowHeaderBinding.bind(header);

      return new StubVerificationCompletedStepBinding((LinearLayout) rootView, action, actionBarrier,
          actionBordered, additional, description, expander, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
