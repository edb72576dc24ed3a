/*
 * Binds a card selection row: an icon, a details text and a status bubble, with no action buttons.
 * inflate builds the row and bind finds its three children, throwing on the first missing one. The
 * ids match three of those in the card management row. Each binding resolves them only inside its
 * own root, so the same id names point to different views in each layout.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;

/**
 * Binds the views of R.layout.list_select_card.
 */
public final class ListSelectCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView cardDetails;

  @NonNull
  public final TextView statusBubble;

  private ListSelectCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardIcon, @NonNull TextView cardDetails, @NonNull TextView statusBubble) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardDetails = cardDetails;
    this.statusBubble = statusBubble;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSelectCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached row whose root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSelectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the return value the row root. parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_select_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSelectCardBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // If card_icon is present but card_details is missing, id is R.id.card_details on break, so
    // status_bubble is never searched and card_details is named.
    missingId: {
      id = R.id.card_icon;
      ImageView cardIcon = ViewBindings.findChildViewById(rootView, id);
      if (cardIcon == null) {
        break missingId;
      }

      id = R.id.card_details;
      TextView cardDetails = ViewBindings.findChildViewById(rootView, id);
      if (cardDetails == null) {
        break missingId;
      }

      id = R.id.status_bubble;
      TextView statusBubble = ViewBindings.findChildViewById(rootView, id);
      if (statusBubble == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. rootView must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ListSelectCardBinding((ConstraintLayout) rootView, cardIcon, cardDetails, statusBubble);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
