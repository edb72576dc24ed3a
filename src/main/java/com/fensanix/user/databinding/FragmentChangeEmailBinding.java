/*
 * Binds the change email form: a ScrollView root, a save button, the confirmation-password
 * TextView and two PassengerEditText inputs for password and username. Callers either inflate the
 * layout, optionally attaching it to a parent, or call bind on an existing view. In both paths
 * every view is looked up by ID, and the binding exists only if all four are found.
 */
package com.fensanix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.view.PassengerEditText;
import com.fensanix.user.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentChangeEmailBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton actionSave;

  @NonNull
  public final TextView emailConfirmPassword;

  @NonNull
  public final PassengerEditText password;

  @NonNull
  public final PassengerEditText username;

  private FragmentChangeEmailBinding(@NonNull ScrollView rootView, @NonNull MaterialButton actionSave, @NonNull TextView emailConfirmPassword, @NonNull PassengerEditText password, @NonNull PassengerEditText username) {
    this.rootView = rootView;
    this.actionSave = actionSave;
    this.emailConfirmPassword = emailConfirmPassword;
    this.password = password;
    this.username = username;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChangeEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the result is the layout's own root whether or not a parent is
    // given. The parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_change_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChangeEmailBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recently searched ID, so the failure path can report it. With
    // actionSave found but email_confirm_password absent, the message names
    // email_confirm_password.
    missingId: {
      id = R.id.action_save;
      MaterialButton actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.email_confirm_password;
      TextView emailConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (emailConfirmPassword == null) {
        break missingId;
      }

      id = R.id.password;
      PassengerEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.username;
      PassengerEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      return new FragmentChangeEmailBinding((ScrollView) rootView, actionSave, emailConfirmPassword, password, username);
    }
    // This runs only after a lookup returned null, and it resolves the numeric ID to its resource
    // name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
