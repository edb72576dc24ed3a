/*
 * Binds the voucher redeem row, a code entry field and a redeem button under a LinearLayout root.
 * inflate creates the row and hands it to bind. bind looks up the code field first and the button
 * second, and reports the first absent one by name in a NullPointerException.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of R.layout.list_topup_voucher_redeem.
 */
public final class ListTopupVoucherRedeemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final MaterialButton redeemButton;

  /**
   * All arguments come from bind, so none is null here.
   */
  private ListTopupVoucherRedeemBinding(@NonNull LinearLayout rootView, @NonNull EditText codeInput, @NonNull MaterialButton redeemButton) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.redeemButton = redeemButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTopupVoucherRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is left detached; the
    // caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTopupVoucherRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_topup_voucher_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTopupVoucherRedeemBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when more than one view is absent:
      // code_input is checked before redeem_button.
      id = R.id.code_input;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.redeem_button;
      MaterialButton redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      return new ListTopupVoucherRedeemBinding((LinearLayout) rootView, codeInput, redeemButton);
    }
    // Reached only through a break, when id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
