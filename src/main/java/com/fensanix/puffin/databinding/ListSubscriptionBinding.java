/*
 * Gives typed access to the seven views of the subscription row under a ConstraintLayout root.
 * inflate creates the row from its layout and hands the root to bind. bind looks each view up by
 * id and builds the binding only when all are present; the first missing view ends it with a
 * NullPointerException naming its id. The binding keeps no state beyond the views, so callers read
 * the public fields and place the row with getRoot.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.view.StatusTextView;
import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of R.layout.list_subscription.
 */
public final class ListSubscriptionBinding implements ViewBinding {
  /**
   * Top view of the row, returned by getRoot; every other field was found below it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final StatusTextView statusBubble;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView nextLabel;

  @NonNull
  public final TextView cautionText;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton actionCancel;

  /**
   * Private, so the only way in is bind, which has checked every argument for null.
   */
  private ListSubscriptionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull StatusTextView statusBubble, @NonNull TextView price, @NonNull TextView nextLabel, @NonNull TextView cautionText, @NonNull View divider, @NonNull MaterialButton actionCancel) {
    this.rootView = rootView;
    this.title = title;
    this.statusBubble = statusBubble;
    this.price = price;
    this.nextLabel = nextLabel;
    this.cautionText = cautionText;
    this.divider = divider;
    this.actionCancel = actionCancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while asking not to attach lets LayoutInflater build layout params suited to
    // parent for the root, without adding it yet.
    View root = inflater.inflate(R.layout.list_subscription, parent, false);
    // When attachToParent is true, parent must be non-null, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSubscriptionBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and the block is
    // left, id still names the view that failed; for example, if title is found but status_bubble
    // is not, the message names status_bubble.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.status_bubble;
      StatusTextView statusBubble = ViewBindings.findChildViewById(rootView, id);
      if (statusBubble == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.next_label;
      TextView nextLabel = ViewBindings.findChildViewById(rootView, id);
      if (nextLabel == null) {
        break missingId;
      }

      id = R.id.caution_text;
      TextView cautionText = ViewBindings.findChildViewById(rootView, id);
      if (cautionText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.action_cancel;
      MaterialButton actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout, else a ClassCastException is
      // thrown here.
      return new ListSubscriptionBinding((ConstraintLayout) rootView, title, statusBubble, price, nextLabel, cautionText, divider, actionCancel);
    }
    // getResourceName turns the int id into its full resource name, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
