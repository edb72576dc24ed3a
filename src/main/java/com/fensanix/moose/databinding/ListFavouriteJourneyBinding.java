/*
 * Provides typed access to a saved journey row: a delete button and the from and to name TextViews
 * under a ConstraintLayout root. bind resolves the three children in order and constructs the
 * binding only when all are present; otherwise it throws, naming the missing ID. The inflate
 * overloads are thin wrappers that create the view first and then call bind.
 */
package com.fensanix.moose.databinding;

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

import com.fensanix.moose.R;

/**
 * Typed references for R.layout.list_favourite_journey: a saved journey row.
 */
public final class ListFavouriteJourneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same ID, delete_button, as the favourite stop row; each binding searches only its own
   * root, so the shared name does not clash.
   */
  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView fromName;

  @NonNull
  public final TextView toName;

  private ListFavouriteJourneyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteButton, @NonNull TextView fromName, @NonNull TextView toName) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.fromName = fromName;
    this.toName = toName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFavouriteJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFavouriteJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_favourite_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFavouriteJourneyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.from_name;
      TextView fromName = ViewBindings.findChildViewById(rootView, id);
      if (fromName == null) {
        break missingId;
      }

      id = R.id.to_name;
      TextView toName = ViewBindings.findChildViewById(rootView, id);
      if (toName == null) {
        break missingId;
      }

      // All three lookups passed, so every constructor argument is non-null, matching the @NonNull
      // field annotations.
      return new ListFavouriteJourneyBinding((ConstraintLayout) rootView, deleteButton, fromName, toName);
    }
    // For example, a row with from_name but no to_name fails here with a message ending in
    // to_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
