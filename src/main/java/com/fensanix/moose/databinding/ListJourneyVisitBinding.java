/*
 * Binds the list_journey_visit layout: a ConstraintLayout root holding another ConstraintLayout,
 * an AppCompatImageView, two plain Views and two TextViews. bind resolves the six children by id,
 * in the order they appear in its block, and only then constructs the binding, so every public
 * field is non-null once an instance exists. inflate covers the case where no view tree exists yet
 * and always finishes in bind.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class ListJourneyVisitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout routeLayout;

  @NonNull
  public final AppCompatImageView visitIndicator;

  @NonNull
  public final View visitIndicatorLineBottom;

  @NonNull
  public final View visitIndicatorLineTop;

  @NonNull
  public final TextView visitStopName;

  @NonNull
  public final TextView visitTime;

  /**
   * Private; the only caller is bind, after all six lookups succeed.
   */
  private ListJourneyVisitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout routeLayout, @NonNull AppCompatImageView visitIndicator,
      @NonNull View visitIndicatorLineBottom, @NonNull View visitIndicatorLineTop,
      @NonNull TextView visitStopName, @NonNull TextView visitTime) {
    this.rootView = rootView;
    this.routeLayout = routeLayout;
    this.visitIndicator = visitIndicator;
    this.visitIndicatorLineBottom = visitIndicatorLineBottom;
    this.visitIndicatorLineTop = visitIndicatorLineTop;
    this.visitStopName = visitStopName;
    this.visitTime = visitTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListJourneyVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the view is inflated without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListJourneyVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource is always inflated unattached; attachment, if requested, is a separate addView
    // on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.list_journey_visit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListJourneyVisitBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id so a break leaves the missing id in place; with route_layout
    // present and visit_indicator absent, the exception names visit_indicator.
    missingId: {
      id = R.id.route_layout;
      ConstraintLayout routeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeLayout == null) {
        break missingId;
      }

      id = R.id.visit_indicator;
      AppCompatImageView visitIndicator = ViewBindings.findChildViewById(rootView, id);
      if (visitIndicator == null) {
        break missingId;
      }

      // The two line views are typed as plain View, so any view type under these ids satisfies the
      // lookup.
      id = R.id.visit_indicator_line_bottom;
      View visitIndicatorLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (visitIndicatorLineBottom == null) {
        break missingId;
      }

      id = R.id.visit_indicator_line_top;
      View visitIndicatorLineTop = ViewBindings.findChildViewById(rootView, id);
      if (visitIndicatorLineTop == null) {
        break missingId;
      }

      id = R.id.visit_stop_name;
      TextView visitStopName = ViewBindings.findChildViewById(rootView, id);
      if (visitStopName == null) {
        break missingId;
      }

      id = R.id.visit_time;
      TextView visitTime = ViewBindings.findChildViewById(rootView, id);
      if (visitTime == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root; another type throws ClassCastException.
      return new ListJourneyVisitBinding((ConstraintLayout) rootView, routeLayout, visitIndicator,
          visitIndicatorLineBottom, visitIndicatorLineTop, visitStopName, visitTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
