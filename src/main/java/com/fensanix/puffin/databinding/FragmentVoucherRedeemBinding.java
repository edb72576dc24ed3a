/*
 * Wraps the voucher redeem layout, whose root is a ScrollView, in an object that exposes the code
 * input, redeem button and redeem container as public final fields. Either inflate overload
 * inflates the layout and passes its root to bind. bind can also be called directly on a view
 * already inflated from the same layout. Lookups run in field order, and the first miss aborts
 * with an exception naming that id.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentVoucherRedeemBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final MaterialButton redeemButton;

  @NonNull
  public final LinearLayout redeemContainer;

  private FragmentVoucherRedeemBinding(@NonNull ScrollView rootView, @NonNull EditText codeInput,
      @NonNull MaterialButton redeemButton, @NonNull LinearLayout redeemContainer) {
    this.rootView = rootView;
    this.codeInput = codeInput;
    this.redeemButton = redeemButton;
    this.redeemContainer = redeemContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherRedeemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below means the binding wraps the inflated root;
    // attaching during inflation would instead return parent, and bind would search the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_voucher_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherRedeemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // A break out of this labeled block skips the return and lands on the throw, so a failed
    // lookup never reaches the constructor.
    missingId: {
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

      id = R.id.redeem_container;
      LinearLayout redeemContainer = ViewBindings.findChildViewById(rootView, id);
      if (redeemContainer == null) {
        break missingId;
      }

      return new FragmentVoucherRedeemBinding((ScrollView) rootView, codeInput, redeemButton,
          redeemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
