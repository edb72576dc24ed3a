/*
 * Binds the two buttons of the subscription cancel menu, confirm and cancel, under a LinearLayout
 * root. inflate turns the layout into a view tree and passes it to bind. bind finds
 * action_confirm, then action_cancel, and fails on the first one absent. Callers get both buttons
 * as non-null public fields and attach click handling themselves.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of R.layout.fragment_subscription_cancel_menu.
 */
public final class FragmentSubscriptionCancelMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionConfirm;

  @NonNull
  public final MaterialButton actionCancel;

  private FragmentSubscriptionCancelMenuBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionConfirm, @NonNull MaterialButton actionCancel) {
    this.rootView = rootView;
    this.actionConfirm = actionConfirm;
    this.actionCancel = actionCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionCancelMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root has no container layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionCancelMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_subscription_cancel_menu, parent, false);
    // Manual attach keeps the return value of inflate equal to the layout root. A null parent here
    // with attachToParent true throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionCancelMenuBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // Lookups run in field order. If action_confirm is found but action_cancel is not, id still
    // holds R.id.action_cancel when the block is left, so the exception names action_cancel. If
    // both are missing, only action_confirm is reported, because the break happens before the
    // second lookup.
    missingId: {
      id = R.id.action_confirm;
      MaterialButton actionConfirm = ViewBindings.findChildViewById(rootView, id);
      if (actionConfirm == null) {
        break missingId;
      }

      id = R.id.action_cancel;
      MaterialButton actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      // Cast is unchecked: a root that is not a LinearLayout throws ClassCastException.
      return new FragmentSubscriptionCancelMenuBinding((LinearLayout) rootView, actionConfirm, actionCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
