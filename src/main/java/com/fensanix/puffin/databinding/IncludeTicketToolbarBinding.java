/*
 * Binds the toolbar layout used on an active ticket, whose root is itself the toolbar. inflate
 * builds the tree and calls bind, which resolves three children by id and fails on the first
 * absent one. The root is stored twice, once as the ViewBinding root and once as ticketToolbar, so
 * callers can treat the toolbar as a named field. This layout can also be bound directly through
 * bind on a view already in a larger tree.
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
 * Binds the views of R.layout.include_ticket_toolbar: the coloured toolbar of an active ticket.
 */
public final class IncludeTicketToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ticketToolbar is not found by id. It is the same object as rootView, so changes made through
   * either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout ticketToolbar;

  /**
   * Typed as plain View, so callers get only View methods without a cast.
   */
  @NonNull
  public final View ticketCoverageBackground;

  @NonNull
  public final ImageView ticketToolbarBack;

  @NonNull
  public final TextView ticketCoverage;

  private IncludeTicketToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ticketToolbar, @NonNull View ticketCoverageBackground, @NonNull ImageView ticketToolbarBack, @NonNull TextView ticketCoverage) {
    this.rootView = rootView;
    this.ticketToolbar = ticketToolbar;
    this.ticketCoverageBackground = ticketCoverageBackground;
    this.ticketToolbarBack = ticketToolbarBack;
    this.ticketCoverage = ticketCoverage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTicketToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the toolbar root gets no container layout params until it is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTicketToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below, so the inflated toolbar root, not parent, goes to
    // bind.
    View root = inflater.inflate(R.layout.include_ticket_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTicketToolbarBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // Only the three children are looked up. The root needs no lookup because it becomes
    // ticketToolbar directly. If ticket_toolbar_back is missing, id holds R.id.ticket_toolbar_back
    // on break, and ticket_coverage is never searched.
    missingId: {
      id = R.id.ticket_coverage_background;
      View ticketCoverageBackground = ViewBindings.findChildViewById(rootView, id);
      if (ticketCoverageBackground == null) {
        break missingId;
      }

      id = R.id.ticket_toolbar_back;
      ImageView ticketToolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (ticketToolbarBack == null) {
        break missingId;
      }

      id = R.id.ticket_coverage;
      TextView ticketCoverage = ViewBindings.findChildViewById(rootView, id);
      if (ticketCoverage == null) {
        break missingId;
      }

      // rootView fills both the root and the ticketToolbar arguments, and must be a
      // ConstraintLayout or the cast throws.
      return new IncludeTicketToolbarBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, ticketCoverageBackground, ticketToolbarBack, ticketCoverage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
