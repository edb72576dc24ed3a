/*
 * Holds typed references to the voucher gift screen's views. inflate builds the layout and hands
 * its root to bind. bind looks up the convert button, email input and redeem container by resource
 * id and wraps them together with the root ConstraintLayout. Callers reach the views through the
 * public final fields and the root through getRoot. bind fails fast with a NullPointerException
 * naming the first id it cannot find, so a binding is produced only when all three views exist.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentVoucherGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton convertButton;

  @NonNull
  public final EditText emailInput;

  @NonNull
  public final LinearLayout redeemContainer;

  private FragmentVoucherGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton convertButton, @NonNull EditText emailInput,
      @NonNull LinearLayout redeemContainer) {
    this.rootView = rootView;
    this.convertButton = convertButton;
    this.emailInput = emailInput;
    this.redeemContainer = redeemContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoucherGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVoucherGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the root layout params sized for
    // parent while returning the inflated root itself, which is what bind needs; attaching to
    // parent is then done separately below.
    View root = inflater.inflate(R.layout.fragment_voucher_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoucherGiftBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.convert_button;
      MaterialButton convertButton = ViewBindings.findChildViewById(rootView, id);
      if (convertButton == null) {
        break missingId;
      }

      id = R.id.email_input;
      EditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.redeem_container;
      LinearLayout redeemContainer = ViewBindings.findChildViewById(rootView, id);
      if (redeemContainer == null) {
        break missingId;
      }

      // The cast comes after all three lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException only once every view has been found.
      return new FragmentVoucherGiftBinding((ConstraintLayout) rootView, convertButton, emailInput,
          redeemContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
