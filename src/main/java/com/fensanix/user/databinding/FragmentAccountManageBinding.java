/*
 * Gives the account management fragment typed access to its ScrollView root, the three action
 * buttons for changing email, deleting the account and resetting the password, and the email
 * TextView. inflate creates the view tree, and bind resolves the four children in the order the
 * fields are declared. The first child not found aborts the whole bind with a
 * NullPointerException, so callers may use every field without null checks.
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

import com.fensanix.user.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentAccountManageBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton actionChangeEmail;

  @NonNull
  public final MaterialButton actionDelete;

  @NonNull
  public final MaterialButton actionResetPassword;

  @NonNull
  public final TextView email;

  private FragmentAccountManageBinding(@NonNull ScrollView rootView, @NonNull MaterialButton actionChangeEmail, @NonNull MaterialButton actionDelete, @NonNull MaterialButton actionResetPassword, @NonNull TextView email) {
    this.rootView = rootView;
    this.actionChangeEmail = actionChangeEmail;
    this.actionDelete = actionDelete;
    this.actionResetPassword = actionResetPassword;
    this.email = email;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the returned view is the layout root itself. When
    // attachToParent is set, the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.fragment_account_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountManageBinding bind(@NonNull View rootView) {
    int id;
    // For example, if action_delete is absent, id was last set to R.id.action_delete and the break
    // skips the rest. The exception then names that resource, even though the later IDs were never
    // searched.
    missingId: {
      id = R.id.action_change_email;
      MaterialButton actionChangeEmail = ViewBindings.findChildViewById(rootView, id);
      if (actionChangeEmail == null) {
        break missingId;
      }

      id = R.id.action_delete;
      MaterialButton actionDelete = ViewBindings.findChildViewById(rootView, id);
      if (actionDelete == null) {
        break missingId;
      }

      id = R.id.action_reset_password;
      MaterialButton actionResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (actionResetPassword == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // rootView must be a ScrollView. bind can also be called on an already inflated view, and
      // any other root type fails on this cast.
      return new FragmentAccountManageBinding((ScrollView) rootView, actionChangeEmail, actionDelete, actionResetPassword, email);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
