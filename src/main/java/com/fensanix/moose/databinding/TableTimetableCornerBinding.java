/*
 * Binds the table_timetable_corner layout, whose FrameLayout root holds a view with the ID alpha
 * and an image view with the ID expand_indicator. inflate creates the tree, attaches it only on
 * request and passes it to bind. bind looks both children up in a fixed order and throws with the
 * first missing ID's name.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class TableTimetableCornerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View alpha;

  @NonNull
  public final ImageView expandIndicator;

  private TableTimetableCornerBinding(@NonNull FrameLayout rootView, @NonNull View alpha,
      @NonNull ImageView expandIndicator) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.expandIndicator = expandIndicator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableTimetableCornerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TableTimetableCornerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.table_timetable_corner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableTimetableCornerBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // Checked before expand_indicator, so when both are absent the error names alpha.
      id = R.id.alpha;
      View alpha = ViewBindings.findChildViewById(rootView, id);
      if (alpha == null) {
        break missingId;
      }

      id = R.id.expand_indicator;
      ImageView expandIndicator = ViewBindings.findChildViewById(rootView, id);
      if (expandIndicator == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a wrong root type would surface.
      return new TableTimetableCornerBinding((FrameLayout) rootView, alpha, expandIndicator);
    }
    // id is still the value set just before the failing lookup, which makes the message name
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
