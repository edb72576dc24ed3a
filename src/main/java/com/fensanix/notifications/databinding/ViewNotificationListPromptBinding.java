/*
 * Binds the view_notification_list_prompt layout, a FrameLayout holding an action button, an icon
 * and a label. inflate builds the tree and hands its root to bind. bind finds the three children
 * in order and returns a binding whose fields give direct typed access to them alongside getRoot.
 */
package com.fensanix.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.notifications.R;
import com.google.android.material.button.MaterialButton;

public final class ViewNotificationListPromptBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final MaterialButton actionButton;

  public final ImageView icon;

  public final TextView label;

  private ViewNotificationListPromptBinding(FrameLayout rootView,
      MaterialButton actionButton, ImageView icon, TextView label) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.icon = icon;
    this.label = label;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ViewNotificationListPromptBinding inflate(LayoutInflater inflater) {
    // Builds a detached view that gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  public static ViewNotificationListPromptBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the code below alone decides attachment; addView needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_notification_list_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewNotificationListPromptBinding bind(View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookup order action_button, icon, label decides which id is reported when more than
      // one view is missing. For example, with both icon and label absent, the message names icon.
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new ViewNotificationListPromptBinding((FrameLayout) rootView, actionButton, icon,
          label);
    }
    // Turns the numeric id into its full resource name so the exception says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
