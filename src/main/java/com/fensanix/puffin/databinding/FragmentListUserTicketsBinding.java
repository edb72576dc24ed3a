/*
 * Binds the wallet screen's list, sync status bar and two action buttons into one object of public
 * final view references. inflate creates the tree from the layout, and bind then resolves six
 * descendants in a fixed order. The first id that cannot be found aborts the whole bind with an
 * exception, so a returned binding never has a null field. The fields point into the tree owned by
 * getRoot(), so they stay valid only as long as that root is in use.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of R.layout.fragment_list_user_tickets: the wallet list with its sync bar and actions.
 */
public final class FragmentListUserTicketsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * heartbeatLayout, heartbeatStatusIcon and heartbeatStatusText are found by three separate
   * lookups. Nothing here checks that the icon and text are children of heartbeatLayout.
   */
  @NonNull
  public final LinearLayout heartbeatLayout;

  @NonNull
  public final ImageView heartbeatStatusIcon;

  @NonNull
  public final TextView heartbeatStatusText;

  @NonNull
  public final MaterialButton addTicket;

  @NonNull
  public final MaterialButton redeemButton;

  private FragmentListUserTicketsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler, @NonNull LinearLayout heartbeatLayout, @NonNull ImageView heartbeatStatusIcon, @NonNull TextView heartbeatStatusText, @NonNull MaterialButton addTicket, @NonNull MaterialButton redeemButton) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.heartbeatLayout = heartbeatLayout;
    this.heartbeatStatusIcon = heartbeatStatusIcon;
    this.heartbeatStatusText = heartbeatStatusText;
    this.addTicket = addTicket;
    this.redeemButton = redeemButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListUserTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root's layout_ attributes are not applied until a caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListUserTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled below rather than passed to inflate, so the returned view is
    // always the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_list_user_tickets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListUserTicketsBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // id is overwritten before each lookup, so on break it holds the failed one. For example, if
    // recycler and heartbeat_layout resolve but heartbeat_status_icon does not, the block exits
    // with id = R.id.heartbeat_status_icon. The later lookups are skipped, and the message names
    // that id's full resource name, in package:type/entry form.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.heartbeat_layout;
      LinearLayout heartbeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatLayout == null) {
        break missingId;
      }

      id = R.id.heartbeat_status_icon;
      ImageView heartbeatStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatStatusIcon == null) {
        break missingId;
      }

      id = R.id.heartbeat_status_text;
      TextView heartbeatStatusText = ViewBindings.findChildViewById(rootView, id);
      if (heartbeatStatusText == null) {
        break missingId;
      }

      id = R.id.add_ticket;
      MaterialButton addTicket = ViewBindings.findChildViewById(rootView, id);
      if (addTicket == null) {
        break missingId;
      }

      id = R.id.redeem_button;
      MaterialButton redeemButton = ViewBindings.findChildViewById(rootView, id);
      if (redeemButton == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null. rootView must be a ConstraintLayout,
      // or the cast throws.
      return new FragmentListUserTicketsBinding((ConstraintLayout) rootView, recycler, heartbeatLayout, heartbeatStatusIcon, heartbeatStatusText, addTicket, redeemButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
