/*
 * Holds typed references to the views of the table_timetable_cell layout: a container, a text
 * view, an overlay view and an image view. Both inflate methods end in bind, and bind can also
 * take a root that was inflated elsewhere. bind finds each child by ID once, so callers read
 * fields instead of repeating lookups.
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

public final class TableTimetableCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child for
   * it.
   */
  @NonNull
  public final ConstraintLayout cellContainer;

  @NonNull
  public final TextView cellData;

  @NonNull
  public final View overlay;

  @NonNull
  public final ImageView restrictionIcon;

  private TableTimetableCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cellContainer, @NonNull TextView cellData,
      @NonNull View overlay, @NonNull ImageView restrictionIcon) {
    this.rootView = rootView;
    this.cellContainer = cellContainer;
    this.cellData = cellData;
    this.overlay = overlay;
    this.restrictionIcon = restrictionIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableTimetableCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableTimetableCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so it can supply the root's layout
    // parameters; the root is then added by hand only when asked, so it is attached at most once.
    View root = inflater.inflate(R.layout.table_timetable_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableTimetableCellBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The root must be a ConstraintLayout; any other type fails here with ClassCastException
      // before any child is checked.
      ConstraintLayout cellContainer = (ConstraintLayout) rootView;

      id = R.id.cell_data;
      TextView cellData = ViewBindings.findChildViewById(rootView, id);
      if (cellData == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.restriction_icon;
      ImageView restrictionIcon = ViewBindings.findChildViewById(rootView, id);
      if (restrictionIcon == null) {
        break missingId;
      }

      return new TableTimetableCellBinding((ConstraintLayout) rootView, cellContainer, cellData,
          overlay, restrictionIcon);
    }
    // Reached only through a break, so id holds the first ID whose lookup returned null;
    // getResourceName turns it into the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
