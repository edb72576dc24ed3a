/*
 * Binds the list_topup_operator layout: a ConstraintLayout root holding a CardView, a banner
 * ImageView, two MaterialButtons and a ProgressBar. Either inflate method creates the views and
 * passes the root to bind, which looks up the five children in a fixed order. It throws a
 * NullPointerException naming the first one that is missing, and otherwise returns an instance
 * holding all five in public final fields.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class ListTopupOperatorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CardView, so the view under R.id.button_container must be a CardView or a subclass of
   * it; any other type fails on assignment.
   */
  @NonNull
  public final CardView buttonContainer;

  @NonNull
  public final ImageView operatorBanner;

  @NonNull
  public final MaterialButton operatorDetails;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton redeemCode;

  private ListTopupOperatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView buttonContainer, @NonNull ImageView operatorBanner,
      @NonNull MaterialButton operatorDetails, @NonNull ProgressBar progress,
      @NonNull MaterialButton redeemCode) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.operatorBanner = operatorBanner;
    this.operatorDetails = operatorDetails;
    this.progress = progress;
    this.redeemCode = redeemCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTopupOperatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A parent is needed when attachToParent is true, because it is added to with addView.
   */
  @NonNull
  public static ListTopupOperatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the inflated root itself, which bind then searches
    // and casts.
    View root = inflater.inflate(R.layout.list_topup_operator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTopupOperatorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // Labelled block: the return inside it is the only success path, and each break jumps to the
    // exception below with id unchanged.
    missingId: {
      id = R.id.button_container;
      CardView buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.operator_banner;
      ImageView operatorBanner = ViewBindings.findChildViewById(rootView, id);
      if (operatorBanner == null) {
        break missingId;
      }

      id = R.id.operator_details;
      MaterialButton operatorDetails = ViewBindings.findChildViewById(rootView, id);
      if (operatorDetails == null) {
        break missingId;
      }

      // R.id.progress is also used by other layouts; the lookup only searches below this rootView,
      // so only this layout's ProgressBar is found.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.redeem_code;
      MaterialButton redeemCode = ViewBindings.findChildViewById(rootView, id);
      if (redeemCode == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; a layout with another root type fails with
      // ClassCastException.
      return new ListTopupOperatorBinding((ConstraintLayout) rootView, buttonContainer,
          operatorBanner, operatorDetails, progress, redeemCode);
    }
    // id holds the constant of the lookup that returned null, e.g. operator_details when the
    // banner was found but the details button was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
