/*
 * Wraps the inflated list_feedback layout, exposing its LinearLayout root, a prompt text view,
 * five buttons and two LinearLayout containers. The inflate overloads create the view tree and
 * pass it to bind, which finds all eight children by id in a fixed order and throws on the first
 * that is absent. A returned wrapper therefore has every field set. All fields are final and set
 * once in the private constructor, so the wrapper only ever points at one inflated tree.
 */
package com.fensanix.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.R;
import com.google.android.material.button.MaterialButton;

public final class ListFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton feedbackActionButton;

  @NonNull
  public final LinearLayout feedbackButtonLayout1;

  @NonNull
  public final LinearLayout feedbackButtonLayout2;

  @NonNull
  public final MaterialButton feedbackNegativeButton;

  @NonNull
  public final MaterialButton feedbackNeutralButton;

  @NonNull
  public final MaterialButton feedbackNotNowButton;

  @NonNull
  public final MaterialButton feedbackPositiveButton;

  @NonNull
  public final TextView feedbackPrompt;

  private ListFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton feedbackActionButton, @NonNull LinearLayout feedbackButtonLayout1,
      @NonNull LinearLayout feedbackButtonLayout2, @NonNull MaterialButton feedbackNegativeButton,
      @NonNull MaterialButton feedbackNeutralButton, @NonNull MaterialButton feedbackNotNowButton,
      @NonNull MaterialButton feedbackPositiveButton, @NonNull TextView feedbackPrompt) {
    this.rootView = rootView;
    this.feedbackActionButton = feedbackActionButton;
    this.feedbackButtonLayout1 = feedbackButtonLayout1;
    this.feedbackButtonLayout2 = feedbackButtonLayout2;
    this.feedbackNegativeButton = feedbackNegativeButton;
    this.feedbackNeutralButton = feedbackNeutralButton;
    this.feedbackNotNowButton = feedbackNotNowButton;
    this.feedbackPositiveButton = feedbackPositiveButton;
    this.feedbackPrompt = feedbackPrompt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout params; attaching is done separately with
    // addView when attachToParent is true, and that path requires a non-null parent.
    View root = inflater.inflate(R.layout.list_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFeedbackBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below; id is
    // reassigned before every lookup, so after a break it names exactly the child that was
    // missing.
    missingId: {
      // Lookups run in the order of the constructor parameters; if the layout lacked both
      // feedback_neutral_button and feedback_prompt, only feedback_neutral_button would be
      // reported, because it is checked first.
      id = R.id.feedback_action_button;
      MaterialButton feedbackActionButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackActionButton == null) {
        break missingId;
      }

      id = R.id.feedback_button_layout1;
      LinearLayout feedbackButtonLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButtonLayout1 == null) {
        break missingId;
      }

      id = R.id.feedback_button_layout2;
      LinearLayout feedbackButtonLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButtonLayout2 == null) {
        break missingId;
      }

      id = R.id.feedback_negative_button;
      MaterialButton feedbackNegativeButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNegativeButton == null) {
        break missingId;
      }

      id = R.id.feedback_neutral_button;
      MaterialButton feedbackNeutralButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNeutralButton == null) {
        break missingId;
      }

      id = R.id.feedback_not_now_button;
      MaterialButton feedbackNotNowButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackNotNowButton == null) {
        break missingId;
      }

      id = R.id.feedback_positive_button;
      MaterialButton feedbackPositiveButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackPositiveButton == null) {
        break missingId;
      }

      id = R.id.feedback_prompt;
      TextView feedbackPrompt = ViewBindings.findChildViewById(rootView, id);
      if (feedbackPrompt == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the root cast throws
      // ClassCastException if the view is not a LinearLayout.
      return new ListFeedbackBinding((LinearLayout) rootView, feedbackActionButton,
          feedbackButtonLayout1, feedbackButtonLayout2, feedbackNegativeButton,
          feedbackNeutralButton, feedbackNotNowButton, feedbackPositiveButton, feedbackPrompt);
    }
    // Converts the id into its package:type/entry resource name for the message; the failure is
    // raised as NullPointerException instead of returning a partly filled wrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
