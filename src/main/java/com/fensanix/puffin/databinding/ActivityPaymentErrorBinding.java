/*
 * Binds the activity_payment_error layout, a LinearLayout with an error message text and a view
 * tickets button. Either inflate overload creates the tree and delegates to bind. bind looks up
 * the message first and the button second, and builds the binding only if both exist; otherwise it
 * throws a NullPointerException naming the missing id.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of R.layout.activity_payment_error.
 */
public final class ActivityPaymentErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final MaterialButton viewTickets;

  private ActivityPaymentErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView errorMessage, @NonNull MaterialButton viewTickets) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.viewTickets = viewTickets;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes to addView, not to the inflater. A true flag with a null parent
    // therefore fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.activity_payment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentErrorBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    missingId: {
      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.view_tickets;
      MaterialButton viewTickets = ViewBindings.findChildViewById(rootView, id);
      if (viewTickets == null) {
        break missingId;
      }

      // If both children were absent, the break at the first check has already left the block. The
      // message then names error_message, never view_tickets.
      return new ActivityPaymentErrorBinding((LinearLayout) rootView, errorMessage, viewTickets);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
