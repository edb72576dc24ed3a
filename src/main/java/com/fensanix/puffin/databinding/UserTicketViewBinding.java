/*
 * Binds the view that shows one ticket: ten views under a ConstraintLayout root, including the
 * custom StatusTextView, PassengerClassesView and CarnetView. inflate creates it from its layout
 * and passes the root to bind. bind looks the ten views up by id in declaration order and returns
 * a binding only when every one is present. The first missing view ends bind with a
 * NullPointerException that names its id. The binding keeps no state beyond the views; callers
 * read the public fields and use getRoot to place the whole view.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.view.StatusTextView;
import com.fensanix.puffin.R;
import com.fensanix.puffin.ui.view.CarnetView;
import com.fensanix.puffin.ui.view.PassengerClassesView;

/**
 * Binds the views of R.layout.user_ticket_view.
 */
public final class UserTicketViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class in the layout fits this id; callers get no narrower type
   * from it.
   */
  @NonNull
  public final View statusBanner;

  @NonNull
  public final StatusTextView ticketStatus;

  @NonNull
  public final TextView unavailableBanner;

  /**
   * topContainer and bottomContainer are LinearLayouts found by id below the root, so they are
   * descendants, never the root itself.
   */
  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView ticketTitle;

  @NonNull
  public final PassengerClassesView passengerClasses;

  /**
   * The view with id carnet_layout must be a CarnetView; the field takes its name from that id.
   */
  @NonNull
  public final CarnetView carnetLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView expiryText;

  /**
   * Reached only from bind, so every argument has been checked against null.
   */
  private UserTicketViewBinding(@NonNull ConstraintLayout rootView, @NonNull View statusBanner, @NonNull StatusTextView ticketStatus, @NonNull TextView unavailableBanner, @NonNull LinearLayout topContainer, @NonNull TextView ticketTitle, @NonNull PassengerClassesView passengerClasses, @NonNull CarnetView carnetLayout, @NonNull View divider, @NonNull LinearLayout bottomContainer, @NonNull TextView expiryText) {
    this.rootView = rootView;
    this.statusBanner = statusBanner;
    this.ticketStatus = ticketStatus;
    this.unavailableBanner = unavailableBanner;
    this.topContainer = topContainer;
    this.ticketTitle = ticketTitle;
    this.passengerClasses = passengerClasses;
    this.carnetLayout = carnetLayout;
    this.divider = divider;
    this.bottomContainer = bottomContainer;
    this.expiryText = expiryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserTicketViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserTicketViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent, if given, supplies layout params for the root, and the
    // addView below attaches it when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.user_ticket_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserTicketViewBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    missingId: {
      // Ten lookups run in field order, each setting id first. A break therefore leaves id at the
      // first absent view: if status_banner through top_container exist but ticket_title does not,
      // ticket_title is reported.
      id = R.id.status_banner;
      View statusBanner = ViewBindings.findChildViewById(rootView, id);
      if (statusBanner == null) {
        break missingId;
      }

      id = R.id.ticket_status;
      StatusTextView ticketStatus = ViewBindings.findChildViewById(rootView, id);
      if (ticketStatus == null) {
        break missingId;
      }

      id = R.id.unavailable_banner;
      TextView unavailableBanner = ViewBindings.findChildViewById(rootView, id);
      if (unavailableBanner == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.ticket_title;
      TextView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      id = R.id.passenger_classes;
      // The generic result is cast on assignment, so a view with this id of another class fails
      // with a ClassCastException, not a null.
      PassengerClassesView passengerClasses = ViewBindings.findChildViewById(rootView, id);
      if (passengerClasses == null) {
        break missingId;
      }

      id = R.id.carnet_layout;
      CarnetView carnetLayout = ViewBindings.findChildViewById(rootView, id);
      if (carnetLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.expiry_text;
      TextView expiryText = ViewBindings.findChildViewById(rootView, id);
      if (expiryText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, else this cast throws.
      return new UserTicketViewBinding((ConstraintLayout) rootView, statusBanner, ticketStatus, unavailableBanner, topContainer, ticketTitle, passengerClasses, carnetLayout, divider, bottomContainer, expiryText);
    }
    // Turns the int kept in id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
