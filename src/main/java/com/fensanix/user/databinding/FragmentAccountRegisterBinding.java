/*
 * Wraps the account registration fragment's view tree: a scroll root, three text entry fields, two
 * buttons, a policy label and the layout holding them. The inflate overloads read
 * fragment_account_register and delegate to bind. bind finds the seven children by ID in a fixed
 * order and builds the instance only when all are present. Otherwise it throws, naming the first
 * ID it could not find.
 */
package com.fensanix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.view.PassengerEditText;
import com.fensanix.user.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds no state beyond the view references captured once in bind.
 */
public final class FragmentAccountRegisterBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PassengerEditText confirmPassword;

  @NonNull
  public final LinearLayout entryLayout;

  @NonNull
  public final MaterialButton haveAccountButton;

  @NonNull
  public final PassengerEditText password;

  @NonNull
  public final TextView policyText;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final PassengerEditText username;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private FragmentAccountRegisterBinding(@NonNull ScrollView rootView,
      @NonNull PassengerEditText confirmPassword, @NonNull LinearLayout entryLayout,
      @NonNull MaterialButton haveAccountButton, @NonNull PassengerEditText password,
      @NonNull TextView policyText, @NonNull MaterialButton registerButton,
      @NonNull PassengerEditText username) {
    this.rootView = rootView;
    this.confirmPassword = confirmPassword;
    this.entryLayout = entryLayout;
    this.haveAccountButton = haveAccountButton;
    this.password = password;
    this.policyText = policyText;
    this.registerButton = registerButton;
    this.username = username;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root keeps no container layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root rather than the parent,
    // which bind needs; a requested attach then uses parent.addView, which throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_account_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountRegisterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookup order sets which ID is reported: if both policy_text and username are absent, the
    // break happens at policy_text and username is never searched.
    missingId: {
      id = R.id.confirm_password;
      PassengerEditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.entry_layout;
      LinearLayout entryLayout = ViewBindings.findChildViewById(rootView, id);
      if (entryLayout == null) {
        break missingId;
      }

      id = R.id.have_account_button;
      MaterialButton haveAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (haveAccountButton == null) {
        break missingId;
      }

      id = R.id.password;
      PassengerEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.policy_text;
      TextView policyText = ViewBindings.findChildViewById(rootView, id);
      if (policyText == null) {
        break missingId;
      }

      id = R.id.register_button;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.username;
      PassengerEditText username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView and throws ClassCastException
      // otherwise.
      return new FragmentAccountRegisterBinding((ScrollView) rootView, confirmPassword, entryLayout,
          haveAccountButton, password, policyText, registerButton, username);
    }
    // id still holds the ID whose lookup failed, so the exception names it as a resource entry
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
