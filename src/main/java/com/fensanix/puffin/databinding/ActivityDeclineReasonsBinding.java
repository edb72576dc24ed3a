/*
 * Binds the activity_decline_reasons layout: a LinearLayout root holding a title text, a reasons
 * text and a customer services button. inflate creates the tree without attaching it, optionally
 * adds it to a parent, then hands it to bind. bind looks the three children up in a fixed order
 * and builds the binding only when all are present; otherwise it throws a NullPointerException.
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
 * Binds the views of R.layout.activity_decline_reasons.
 */
public final class ActivityDeclineReasonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView declineReasonsTitle;

  @NonNull
  public final TextView declineReasons;

  @NonNull
  public final MaterialButton declineCustomerServicesButton;

  /**
   * Private so every instance comes from bind, which has already checked each view for null.
   */
  private ActivityDeclineReasonsBinding(@NonNull LinearLayout rootView, @NonNull TextView declineReasonsTitle, @NonNull TextView declineReasons, @NonNull MaterialButton declineCustomerServicesButton) {
    this.rootView = rootView;
    this.declineReasonsTitle = declineReasonsTitle;
    this.declineReasons = declineReasons;
    this.declineCustomerServicesButton = declineCustomerServicesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeclineReasonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeclineReasonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_decline_reasons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeclineReasonsBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // Labelled block: each null lookup breaks out past the return, so falling out of the block
    // always means a required view is missing.
    missingId: {
      id = R.id.decline_reasons_title;
      TextView declineReasonsTitle = ViewBindings.findChildViewById(rootView, id);
      if (declineReasonsTitle == null) {
        break missingId;
      }

      id = R.id.decline_reasons;
      TextView declineReasons = ViewBindings.findChildViewById(rootView, id);
      if (declineReasons == null) {
        break missingId;
      }

      // Order matters only for the message. If both the title and this button are absent, the
      // exception names decline_reasons_title, since that lookup runs first.
      id = R.id.decline_customer_services_button;
      MaterialButton declineCustomerServicesButton = ViewBindings.findChildViewById(rootView, id);
      if (declineCustomerServicesButton == null) {
        break missingId;
      }

      return new ActivityDeclineReasonsBinding((LinearLayout) rootView, declineReasonsTitle, declineReasons, declineCustomerServicesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
