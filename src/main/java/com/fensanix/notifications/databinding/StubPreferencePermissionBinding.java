/*
 * Binds the stub_preference_permission layout, a FrameLayout holding an action button, an alert
 * icon and a notifications-blocked TextView. inflate creates the tree from the layout resource and
 * passes its root to bind. bind looks up the three children in order and returns them as typed
 * fields beside the root.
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

public final class StubPreferencePermissionBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final MaterialButton actionButton;

  public final ImageView alertIcon;

  public final TextView notificationsBlocked;

  private StubPreferencePermissionBinding(FrameLayout rootView,
      MaterialButton actionButton, ImageView alertIcon,
      TextView notificationsBlocked) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.alertIcon = alertIcon;
    this.notificationsBlocked = notificationsBlocked;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static StubPreferencePermissionBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  public static StubPreferencePermissionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here by addView rather than by the inflater, and the parent must
    // be non-null when it is true.
    View root = inflater.inflate(R.layout.stub_preference_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StubPreferencePermissionBinding bind(View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups stop at the first missing view. For example, with action_button present and
      // alert_icon absent, id is R.id.alert_icon when the block is left, so the message names
      // alert_icon and notifications_blocked is never checked.
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.alert_icon;
      ImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.notifications_blocked;
      TextView notificationsBlocked = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBlocked == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException.
      return new StubPreferencePermissionBinding((FrameLayout) rootView, actionButton, alertIcon,
          notificationsBlocked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
