/*
 * Turns the password recovery layout into typed references to its reset button and username field.
 * Both inflate overloads end in bind, which resolves every required view before building anything,
 * so an instance either has all fields set or is never created.
 */
package com.fensanix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.view.PassengerEditText;
import com.fensanix.user.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityPasswordRecoveryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton resetPasswordButton;

  @NonNull
  public final PassengerEditText username;

  private ActivityPasswordRecoveryBinding(@NonNull ScrollView rootView, @NonNull MaterialButton resetPasswordButton, @NonNull PassengerEditText username) {
    this.rootView = rootView;
    this.resetPasswordButton = resetPasswordButton;
    this.username = username;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than parent, and
    // that root is the view bind needs; attaching is then done by hand. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_password_recovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPasswordRecoveryBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. id is set before
    // each search, so after a break it holds the ID that was not found: with the button present
    // but username absent, the message names R.id.username.
    missingId: {
      id = R.id.reset_password_button;
      MaterialButton resetPasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordButton == null) {
        break missingId;
      }

      id = R.id.username;
      PassengerEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root type throws
      // ClassCastException here.
      return new ActivityPasswordRecoveryBinding((ScrollView) rootView, resetPasswordButton, username);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
