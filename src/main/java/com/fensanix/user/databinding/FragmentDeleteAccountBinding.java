/*
 * Binds the delete account form, a ScrollView root with a save button and a PassengerEditText for
 * the password. Both inflate overloads end in bind. bind finds both views or throws a
 * NullPointerException naming the first missing ID, so a returned binding never holds null.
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

public final class FragmentDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton actionSave;

  @NonNull
  public final PassengerEditText password;

  private FragmentDeleteAccountBinding(@NonNull ScrollView rootView, @NonNull MaterialButton actionSave, @NonNull PassengerEditText password) {
    this.rootView = rootView;
    this.actionSave = actionSave;
    this.password = password;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and attached by hand, so bind gets the layout root rather than
    // parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeleteAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // action_save is checked first, so if both views were absent only action_save would be
      // reported.
      id = R.id.action_save;
      MaterialButton actionSave = ViewBindings.findChildViewById(rootView, id);
      if (actionSave == null) {
        break missingId;
      }

      id = R.id.password;
      PassengerEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      // This assumes the layout root is a ScrollView; another root type throws ClassCastException
      // here.
      return new FragmentDeleteAccountBinding((ScrollView) rootView, actionSave, password);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
