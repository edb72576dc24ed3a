/*
 * Binds the stub_prefs_permission layout, whose FrameLayout root contains an alert icon, a
 * notificationsBlocked text and an action button. Construction always goes through bind, reached
 * either directly with an existing view or via the inflate overloads. The private constructor only
 * stores the references that bind has already checked.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class StubPrefsPermissionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView notificationsBlocked;

  private StubPrefsPermissionBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull ImageView alertIcon,
      @NonNull TextView notificationsBlocked) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.alertIcon = alertIcon;
    this.notificationsBlocked = notificationsBlocked;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut that inflates with no parent, so the layout params declared on the root element are
   * not applied and the view is left detached.
   */
  @NonNull
  public static StubPrefsPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubPrefsPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stub_prefs_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubPrefsPermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches beneath rootView for the id and casts the result to the declared
      // type, so a view with the right id but a different class throws ClassCastException rather
      // than breaking out.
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

      // The root is cast to FrameLayout only after every child is found, so a missing child is
      // reported before a wrong root type.
      return new StubPrefsPermissionBinding((FrameLayout) rootView, actionButton, alertIcon,
          notificationsBlocked);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
