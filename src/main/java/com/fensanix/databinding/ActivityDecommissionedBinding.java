/*
 * Binds the activity_decommissioned layout to a holder for its root ConstraintLayout, a
 * MaterialButton, two TextViews and a LottieAnimationView. Both inflate overloads end in bind,
 * which checks action, body, heading and icon in that order and throws on the first id it cannot
 * find.
 */
package com.fensanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fensanix.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityDecommissionedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton action;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView heading;

  /**
   * This is typed as LottieAnimationView, so the view under icon in this layout has to be that
   * class. A plain ImageView there would make the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final LottieAnimationView icon;

  private ActivityDecommissionedBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton action, @NonNull TextView body, @NonNull TextView heading,
      @NonNull LottieAnimationView icon) {
    this.rootView = rootView;
    this.action = action;
    this.body = body;
    this.heading = heading;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDecommissionedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDecommissionedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added by hand so the binding's root is the layout root,
    // not the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_decommissioned, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDecommissionedBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      id = R.id.action;
      MaterialButton action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.heading;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = R.id.icon;
      LottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, so any other root class throws
      // ClassCastException here after all four lookups succeed.
      return new ActivityDecommissionedBinding((ConstraintLayout) rootView, action, body, heading,
          icon);
    }
    // Only the first missing id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
