/*
 * Inflates the push notification layout and exposes its ConstraintLayout root together with a
 * settings Button, a toggle switch and a token EditText. The one-argument inflate passes a null
 * parent and no attachment to the three-argument form. That form inflates the layout, adds it to
 * the parent only if asked, then hands the root to bind. bind returns a binding only when all
 * three IDs are found; the first absent one stops the search and is named in a
 * NullPointerException.
 */
package com.fensanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ActivityPushNotificationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button settings;

  @NonNull
  public final SwitchMaterial toggle;

  @NonNull
  public final EditText token;

  private ActivityPushNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button settings, @NonNull SwitchMaterial toggle, @NonNull EditText token) {
    this.rootView = rootView;
    this.settings = settings;
    this.toggle = toggle;
    this.token = token;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPushNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent's layout parameters apply
    // while attachment stays under attachToParent, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_push_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushNotificationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run settings, toggle, token in that order. If several are absent, only the earliest
    // is reported: with toggle and token both missing, the message names toggle.
    missingId: {
      id = R.id.settings;
      Button settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.toggle;
      SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      id = R.id.token;
      EditText token = ViewBindings.findChildViewById(rootView, id);
      if (token == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root has another type fails with
      // ClassCastException.
      return new ActivityPushNotificationBinding((ConstraintLayout) rootView, settings, toggle,
          token);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
