/*
 * Holds typed references to the views of the list_topups_feedback layout: a LinearLayout root that
 * also serves as feedbackContainer, a title TextView and a MaterialButton. Callers either inflate
 * the layout through one of the inflate methods or pass an already inflated view to bind, and both
 * paths end in bind. bind looks up each child by id and builds the immutable instance, throwing
 * instead of returning a partial binding when a required child is absent.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class ListTopupsFeedbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton feedbackButton;

  @NonNull
  public final LinearLayout feedbackContainer;

  @NonNull
  public final TextView feedbackTitle;

  private ListTopupsFeedbackBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton feedbackButton, @NonNull LinearLayout feedbackContainer,
      @NonNull TextView feedbackTitle) {
    this.rootView = rootView;
    this.feedbackButton = feedbackButton;
    this.feedbackContainer = feedbackContainer;
    this.feedbackTitle = feedbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTopupsFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then attaches
   * manually when asked; attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static ListTopupsFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_topups_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTopupsFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.feedback_button;
      MaterialButton feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      // The container is the root itself rather than a child, so it needs no lookup; the cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout feedbackContainer = (LinearLayout) rootView;

      id = R.id.feedback_title;
      TextView feedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTitle == null) {
        break missingId;
      }

      return new ListTopupsFeedbackBinding((LinearLayout) rootView, feedbackButton,
          feedbackContainer, feedbackTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
