/*
 * Binds one row of the card management list: an icon, a details text, a status bubble and buttons
 * to set the card as default or delete it. inflate creates the row and passes it to bind. bind
 * resolves the five views in order and throws at the first missing one. The ids card_icon,
 * card_details and status_bubble are also used by the select-card row, but each binding searches
 * only inside its own root, so the same names never collide.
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
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of R.layout.list_manage_card.
 */
public final class ListManageCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardIcon;

  @NonNull
  public final TextView cardDetails;

  @NonNull
  public final TextView statusBubble;

  /**
   * defaultButton and deleteButton are separate lookups. Which one is shown or enabled for a given
   * card is not decided here.
   */
  @NonNull
  public final MaterialButton defaultButton;

  @NonNull
  public final MaterialButton deleteButton;

  private ListManageCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cardIcon, @NonNull TextView cardDetails, @NonNull TextView statusBubble, @NonNull MaterialButton defaultButton, @NonNull MaterialButton deleteButton) {
    this.rootView = rootView;
    this.cardIcon = cardIcon;
    this.cardDetails = cardDetails;
    this.statusBubble = statusBubble;
    this.defaultButton = defaultButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListManageCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the row is returned unattached without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListManageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Manual attach below keeps the returned view as the row root. attachToParent true with a null
    // parent throws NullPointerException.
    View root = inflater.inflate(R.layout.list_manage_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListManageCardBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // If card_icon, card_details and status_bubble resolve but default_button does not, id holds
    // R.id.default_button on break. delete_button is skipped, and the message names
    // default_button.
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

      id = R.id.default_button;
      MaterialButton defaultButton = ViewBindings.findChildViewById(rootView, id);
      if (defaultButton == null) {
        break missingId;
      }

      id = R.id.delete_button;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // Reached only when all five views were found. rootView must be a ConstraintLayout, or the
      // cast throws.
      return new ListManageCardBinding((ConstraintLayout) rootView, cardIcon, cardDetails, statusBubble, defaultButton, deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
