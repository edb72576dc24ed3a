/*
 * Binds the notification preferences screen layout. inflate builds the view tree from
 * activity_notification_preferences, and bind looks up seven child views by id and returns them as
 * typed fields, with the FrameLayout root behind getRoot. Callers reach the sign-in button, the
 * scroll areas, the preference container and the progress bar without repeated lookups. bind
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.fensanix.notifications.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fensanix.notifications.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityNotificationPreferencesBinding implements ViewBinding {
  /**
   * bind requires the inflated root to be a FrameLayout; otherwise its cast throws
   * ClassCastException.
   */
  private final FrameLayout rootView;

  public final MaterialButton actionSignin;

  public final TextView body;

  public final LottieAnimationView icon;

  public final ScrollView loggedOutContainer;

  public final LinearLayout preferenceContainer;

  public final ScrollView preferenceScroll;

  public final ProgressBar progress;

  private ActivityNotificationPreferencesBinding(FrameLayout rootView,
      MaterialButton actionSignin, TextView body,
      LottieAnimationView icon, ScrollView loggedOutContainer,
      LinearLayout preferenceContainer, ScrollView preferenceScroll,
      ProgressBar progress) {
    this.rootView = rootView;
    this.actionSignin = actionSignin;
    this.body = body;
    this.icon = icon;
    this.loggedOutContainer = loggedOutContainer;
    this.preferenceContainer = preferenceContainer;
    this.preferenceScroll = preferenceScroll;
    this.progress = progress;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityNotificationPreferencesBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static ActivityNotificationPreferencesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attachment happens below through addView. The
    // parent is still passed so the layout parameters match it, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_notification_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityNotificationPreferencesBinding bind(View rootView) {
    // Any missing child breaks out with its id for the error message.
    int id;
    // The checks run in field order, so only the first missing view is reported. For example, with
    // action_signin present and body absent, id holds R.id.body when the block is left, and the
    // message names body.
    missingId: {
      id = R.id.action_signin;
      MaterialButton actionSignin = ViewBindings.findChildViewById(rootView, id);
      if (actionSignin == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.icon;
      LottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.logged_out_container;
      ScrollView loggedOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutContainer == null) {
        break missingId;
      }

      id = R.id.preference_container;
      LinearLayout preferenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (preferenceContainer == null) {
        break missingId;
      }

      id = R.id.preference_scroll;
      ScrollView preferenceScroll = ViewBindings.findChildViewById(rootView, id);
      if (preferenceScroll == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ActivityNotificationPreferencesBinding((FrameLayout) rootView, actionSignin, body,
          icon, loggedOutContainer, preferenceContainer, preferenceScroll, progress);
    }
    // getResourceName turns the numeric id into its full resource name, so the error names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
