/*
 * Binds two background images, an icon, a title, a ticket indicator and name, a multiple-tickets
 * text, an empty view and a buy button under a FrameLayout root. inflate creates the layout and
 * passes the root to bind. bind looks up nine views by id and reuses the root itself as
 * widgetBackground. The binding is returned only when all nine lookups succeed; the first missing
 * one ends bind with a NullPointerException naming its id.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;

/**
 * Binds the views of R.layout.widget_ticket_normal: the ticket widget, also its preview on the configure screen.
 */
public final class WidgetTicketNormalBinding implements ViewBinding {
  /**
   * Top of the layout; bind also stores this same object in widgetBackground.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up: it is the root view itself, so it refers to the same object that getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout widgetBackground;

  @NonNull
  public final ImageView titleBackground;

  @NonNull
  public final ImageView contentBackground;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView ticketIndicator;

  @NonNull
  public final TextView ticketName;

  @NonNull
  public final TextView multipleTickets;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView buyButton;

  /**
   * Receives the root twice, once as rootView and once as widgetBackground.
   */
  private WidgetTicketNormalBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout widgetBackground, @NonNull ImageView titleBackground, @NonNull ImageView contentBackground, @NonNull ImageView icon, @NonNull TextView title, @NonNull ImageView ticketIndicator, @NonNull TextView ticketName, @NonNull TextView multipleTickets, @NonNull TextView emptyView, @NonNull ImageView buyButton) {
    this.rootView = rootView;
    this.widgetBackground = widgetBackground;
    this.titleBackground = titleBackground;
    this.contentBackground = contentBackground;
    this.icon = icon;
    this.title = title;
    this.ticketIndicator = ticketIndicator;
    this.ticketName = ticketName;
    this.multipleTickets = multipleTickets;
    this.emptyView = emptyView;
    this.buyButton = buyButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetTicketNormalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetTicketNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params; the addView below attaches when asked, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_ticket_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetTicketNormalBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    missingId: {
      // There is no lookup for widgetBackground; the root fills it at the constructor call.
      // Lookups start at title_background, and each id is set before its lookup so a break reports
      // it.
      id = R.id.title_background;
      ImageView titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      id = R.id.content_background;
      ImageView contentBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentBackground == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ticket_indicator;
      // The generic result is cast on assignment, so a view with this id that is not an ImageView
      // fails with a ClassCastException.
      ImageView ticketIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ticketIndicator == null) {
        break missingId;
      }

      id = R.id.ticket_name;
      TextView ticketName = ViewBindings.findChildViewById(rootView, id);
      if (ticketName == null) {
        break missingId;
      }

      id = R.id.multiple_tickets;
      TextView multipleTickets = ViewBindings.findChildViewById(rootView, id);
      if (multipleTickets == null) {
        break missingId;
      }

      // empty_view is checked after multiple_tickets, so when both are absent only
      // multiple_tickets is named.
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.buy_button;
      ImageView buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      // Casts the root to FrameLayout for both rootView and widgetBackground, so the layout's top
      // element must be a FrameLayout.
      return new WidgetTicketNormalBinding((FrameLayout) rootView, (FrameLayout) rootView, titleBackground, contentBackground, icon, title, ticketIndicator, ticketName, multipleTickets, emptyView, buyButton);
    }
    // Reached only by a break, with id holding the view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
