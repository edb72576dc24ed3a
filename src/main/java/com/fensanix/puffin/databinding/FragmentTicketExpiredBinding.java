/*
 * Binds the views of the fragment_ticket_expired layout to typed final fields so callers reach
 * them without repeated lookups. Callers either inflate, which builds the tree and hands it to
 * bind, or call bind on a tree they already have. bind looks up each required child by id and
 * constructs the binding only when all are present; otherwise it throws.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentTicketExpiredBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it is the top view of the tree itself, not a child
   * found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final LinearLayout successButtonLayoutNormal;

  @NonNull
  public final ImageView successIcon;

  @NonNull
  public final MaterialButton ticketBuy;

  @NonNull
  public final TextView ticketExpiry;

  @NonNull
  public final MaterialButton viewTickets;

  private FragmentTicketExpiredBinding(@NonNull ConstraintLayout rootView,
      @NonNull ScrollView scrollContainer, @NonNull LinearLayout successButtonLayoutNormal,
      @NonNull ImageView successIcon, @NonNull MaterialButton ticketBuy,
      @NonNull TextView ticketExpiry, @NonNull MaterialButton viewTickets) {
    this.rootView = rootView;
    this.scrollContainer = scrollContainer;
    this.successButtonLayoutNormal = successButtonLayoutNormal;
    this.successIcon = successIcon;
    this.ticketBuy = ticketBuy;
    this.ticketExpiry = ticketExpiry;
    this.viewTickets = viewTickets;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketExpiredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketExpiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach fixed at false lets the inflater build layout params for that
    // parent without adding the view, and the addView below does the attaching; attachToParent
    // true with a null parent therefore fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ticket_expired, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketExpiredBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id holding the missing view's
    // id; lookups run in this order, so when several are absent only the first is reported.
    missingId: {
      id = R.id.scroll_container;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.success_button_layout_normal;
      LinearLayout successButtonLayoutNormal = ViewBindings.findChildViewById(rootView, id);
      if (successButtonLayoutNormal == null) {
        break missingId;
      }

      id = R.id.success_icon;
      ImageView successIcon = ViewBindings.findChildViewById(rootView, id);
      if (successIcon == null) {
        break missingId;
      }

      id = R.id.ticket_buy;
      MaterialButton ticketBuy = ViewBindings.findChildViewById(rootView, id);
      if (ticketBuy == null) {
        break missingId;
      }

      id = R.id.ticket_expiry;
      TextView ticketExpiry = ViewBindings.findChildViewById(rootView, id);
      if (ticketExpiry == null) {
        break missingId;
      }

      id = R.id.view_tickets;
      MaterialButton viewTickets = ViewBindings.findChildViewById(rootView, id);
      if (viewTickets == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentTicketExpiredBinding((ConstraintLayout) rootView, scrollContainer,
          successButtonLayoutNormal, successIcon, ticketBuy, ticketExpiry, viewTickets);
    }
    // For example, if ticket_expiry is absent, id equals R.id.ticket_expiry here and
    // getResourceName gives a package:type/entry name ending in id/ticket_expiry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
