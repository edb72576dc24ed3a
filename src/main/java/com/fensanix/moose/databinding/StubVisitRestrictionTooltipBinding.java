/*
 * Binds the stub_visit_restriction_tooltip layout, exposing an info image and two MaterialTextView
 * icons for pickup and setdown under a ConstraintLayout root. inflate builds the tree and calls
 * bind; bind can also wrap a tree inflated elsewhere. bind checks info_icon, pickup_icon and
 * setdown_icon in turn. It either returns a binding with all three set or throws a
 * NullPointerException naming the first one not found.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.textview.MaterialTextView;

public final class StubVisitRestrictionTooltipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView infoIcon;

  /**
   * Both restriction icons are text views rather than image views; the lookup casts them to
   * MaterialTextView.
   */
  @NonNull
  public final MaterialTextView pickupIcon;

  @NonNull
  public final MaterialTextView setdownIcon;

  private StubVisitRestrictionTooltipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView infoIcon, @NonNull MaterialTextView pickupIcon,
      @NonNull MaterialTextView setdownIcon) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.pickupIcon = pickupIcon;
    this.setdownIcon = setdownIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubVisitRestrictionTooltipBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a free-standing tree; nothing is attached and no parent supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubVisitRestrictionTooltipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so its return value is this layout's root; a non-null
    // parent only provides layout params.
    View root = inflater.inflate(R.layout.stub_visit_restriction_tooltip, parent, false);
    // A null parent is not allowed when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubVisitRestrictionTooltipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // On a failed lookup, the break keeps the current id for the error message built after the
    // block.
    missingId: {
      id = R.id.info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.pickup_icon;
      MaterialTextView pickupIcon = ViewBindings.findChildViewById(rootView, id);
      if (pickupIcon == null) {
        break missingId;
      }

      id = R.id.setdown_icon;
      MaterialTextView setdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (setdownIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different root class fails here with
      // ClassCastException.
      return new StubVisitRestrictionTooltipBinding((ConstraintLayout) rootView, infoIcon,
          pickupIcon, setdownIcon);
    }
    // Example: a missing pickup_icon stops the checks before setdown_icon and produces a message
    // ending in id/pickup_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
