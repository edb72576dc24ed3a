/*
 * Binds the table_timetable_row_header layout, giving typed fields for two image views, an overlay
 * view and a text view under a ConstraintLayout root. inflate creates the views, adds them to the
 * parent only when asked and passes the root to bind. bind resolves the four children in a fixed
 * order, stops at the first one absent and throws with that ID's name.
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

public final class TableTimetableRowHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favourite;

  @NonNull
  public final View overlay;

  @NonNull
  public final TextView rowHeader;

  @NonNull
  public final ImageView shadow;

  private TableTimetableRowHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView favourite, @NonNull View overlay, @NonNull TextView rowHeader,
      @NonNull ImageView shadow) {
    this.rootView = rootView;
    this.favourite = favourite;
    this.overlay = overlay;
    this.rowHeader = rowHeader;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableTimetableRowHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableTimetableRowHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the parent only lends layout parameters; the explicit addView then
    // attaches the root when requested.
    View root = inflater.inflate(R.layout.table_timetable_row_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableTimetableRowHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run favourite, overlay, row_header, shadow; if several are missing, only the first
      // in that order is reported.
      id = R.id.favourite;
      ImageView favourite = ViewBindings.findChildViewById(rootView, id);
      if (favourite == null) {
        break missingId;
      }

      // The overlay ID is also used by the cell layout; findChildViewById searches only under this
      // root, so the two never mix.
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.row_header;
      TextView rowHeader = ViewBindings.findChildViewById(rootView, id);
      if (rowHeader == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four children are found.
      return new TableTimetableRowHeaderBinding((ConstraintLayout) rootView, favourite, overlay,
          rowHeader, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
