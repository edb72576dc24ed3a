/*
 * Holds typed references to one disruption row: its title, its dates and a LineListView of
 * affected lines. The static inflate overloads create the row and pass its root to bind. bind
 * looks up the three children and builds the binding only once all of them exist. Instances are
 * immutable, so one can be kept per row and its fields reused without repeated lookups.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.fensanix.moose.view.LineListView;

/**
 * Typed references for R.layout.list_disruption_alert: one disruption row.
 */
public final class ListDisruptionAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertDates;

  @NonNull
  public final LineListView alertLines;

  @NonNull
  public final TextView alertTitle;

  private ListDisruptionAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView alertDates, @NonNull LineListView alertLines, @NonNull TextView alertTitle) {
    this.rootView = rootView;
    this.alertDates = alertDates;
    this.alertLines = alertLines;
    this.alertTitle = alertTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDisruptionAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDisruptionAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_disruption_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs all the checks, so a view created by inflate and one passed in directly go
    // through the same validation.
    return bind(root);
  }

  @NonNull
  public static ListDisruptionAlertBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order: dates, then lines, then title. If both alert_lines and
    // alert_title are missing, the error names alert_lines because the block breaks at the first
    // null.
    missingId: {
      id = R.id.alert_dates;
      TextView alertDates = ViewBindings.findChildViewById(rootView, id);
      if (alertDates == null) {
        break missingId;
      }

      id = R.id.alert_lines;
      LineListView alertLines = ViewBindings.findChildViewById(rootView, id);
      if (alertLines == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      return new ListDisruptionAlertBinding((LinearLayout) rootView, alertDates, alertLines, alertTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
