package com.fensanix.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.events.R;

/**
 * View binding for list_event, one event row. It holds the root LinearLayout and nine child views:
 * date parts, distance, expanded date, image, location, starting price and title. Rows are built
 * by inflating list_event or by binding an existing view. bind() looks up every child by ID, in a
 * fixed order, before any binding exists, so a binding always has all nine views. A missing one
 * throws NullPointerException naming its resource.
 */
public final class ListEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eventDateDay;

  @NonNull
  public final TextView eventDateDayWeek;

  @NonNull
  public final TextView eventDateMonth;

  @NonNull
  public final TextView eventDistance;

  @NonNull
  public final TextView eventExpandedDate;

  @NonNull
  public final ImageView eventImage;

  @NonNull
  public final TextView eventLocation;

  @NonNull
  public final TextView eventPriceFrom;

  @NonNull
  public final TextView eventTitle;

  /**
   * Private, so instances come only from bind(), which has already checked every view.
   */
  private ListEventBinding(@NonNull LinearLayout rootView, @NonNull TextView eventDateDay, @NonNull TextView eventDateDayWeek, @NonNull TextView eventDateMonth, @NonNull TextView eventDistance, @NonNull TextView eventExpandedDate, @NonNull ImageView eventImage, @NonNull TextView eventLocation, @NonNull TextView eventPriceFrom, @NonNull TextView eventTitle) {
    this.rootView = rootView;
    this.eventDateDay = eventDateDay;
    this.eventDateDayWeek = eventDateDayWeek;
    this.eventDateMonth = eventDateMonth;
    this.eventDistance = eventDistance;
    this.eventExpandedDate = eventExpandedDate;
    this.eventImage = eventImage;
    this.eventLocation = eventLocation;
    this.eventPriceFrom = eventPriceFrom;
    this.eventTitle = eventTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container; use the
    // three-argument form inside lists.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so attaching happens in one place below; a
    // null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.list_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListEventBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each lookup sets id first, so a break leaves id naming the view that was
    // missing.
    missingId: {
      id = R.id.event_date_day;
      TextView eventDateDay = ViewBindings.findChildViewById(rootView, id);
      if (eventDateDay == null) {
        break missingId;
      }

      id = R.id.event_date_day_week;
      TextView eventDateDayWeek = ViewBindings.findChildViewById(rootView, id);
      if (eventDateDayWeek == null) {
        break missingId;
      }

      id = R.id.event_date_month;
      TextView eventDateMonth = ViewBindings.findChildViewById(rootView, id);
      if (eventDateMonth == null) {
        break missingId;
      }

      // Lookups stop at the first missing view: if event_distance and event_title are both absent,
      // the message names only event_distance.
      id = R.id.event_distance;
      TextView eventDistance = ViewBindings.findChildViewById(rootView, id);
      if (eventDistance == null) {
        break missingId;
      }

      id = R.id.event_expanded_date;
      TextView eventExpandedDate = ViewBindings.findChildViewById(rootView, id);
      if (eventExpandedDate == null) {
        break missingId;
      }

      // The only ImageView child; the others in this row are TextViews.
      id = R.id.event_image;
      ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.event_location;
      TextView eventLocation = ViewBindings.findChildViewById(rootView, id);
      if (eventLocation == null) {
        break missingId;
      }

      id = R.id.event_price_from;
      TextView eventPriceFrom = ViewBindings.findChildViewById(rootView, id);
      if (eventPriceFrom == null) {
        break missingId;
      }

      id = R.id.event_title;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast fails if the layout's root is not a
      // LinearLayout.
      return new ListEventBinding((LinearLayout) rootView, eventDateDay, eventDateDayWeek, eventDateMonth, eventDistance, eventExpandedDate, eventImage, eventLocation, eventPriceFrom, eventTitle);
    }
    // Turns the numeric ID into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
