/*
 * Wraps the table_timetable_column_header layout as a FrameLayout root holding one required text
 * view. inflate builds the view tree and adds it to the parent only on request, then hands the
 * root to bind. bind checks that the text view exists and fails with the missing ID's name
 * otherwise.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class TableTimetableColumnHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout columnHeaderContainer;

  @NonNull
  public final TextView columnHeaderTextView;

  private TableTimetableColumnHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout columnHeaderContainer, @NonNull TextView columnHeaderTextView) {
    this.rootView = rootView;
    this.columnHeaderContainer = columnHeaderContainer;
    this.columnHeaderTextView = columnHeaderTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableTimetableColumnHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableTimetableColumnHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching gives the root layout parameters from that parent;
    // addView below does the attaching so the view is never added twice.
    View root = inflater.inflate(R.layout.table_timetable_column_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableTimetableColumnHeaderBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The container is the root view cast to FrameLayout, not a separate child, so both fields
      // point to the same object.
      FrameLayout columnHeaderContainer = (FrameLayout) rootView;

      id = R.id.column_header_textView;
      TextView columnHeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (columnHeaderTextView == null) {
        break missingId;
      }

      return new TableTimetableColumnHeaderBinding((FrameLayout) rootView, columnHeaderContainer,
          columnHeaderTextView);
    }
    // Only the text view's lookup can fail here, so the message always names
    // column_header_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
