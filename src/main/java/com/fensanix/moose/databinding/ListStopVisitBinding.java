/*
 * Binds the list_stop_visit layout to typed fields so callers can reach its ten views without
 * repeated lookups. Both inflate overloads end in bind. bind looks up each required child by id in
 * a fixed order and either builds an instance holding all of them or throws, naming the first
 * absent id. An instance only stores references set once in the constructor; getRoot returns the
 * top view, which is also exposed as container.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.fensanix.moose.view.LineTextView;

public final class ListStopVisitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not found by id: bind casts the root view itself, so this field and getRoot return the same
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView destination;

  @NonNull
  public final ConstraintLayout informationContainer;

  @NonNull
  public final ImageView journeyIndicator;

  @NonNull
  public final LineTextView lineText;

  @NonNull
  public final FrameLayout linesContainer;

  @NonNull
  public final AppCompatTextView liveIcon;

  @NonNull
  public final TextView restrictionChip;

  @NonNull
  public final Barrier timeBarrier;

  @NonNull
  public final TextView visitTime;

  private ListStopVisitBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView destination,
      @NonNull ConstraintLayout informationContainer, @NonNull ImageView journeyIndicator,
      @NonNull LineTextView lineText, @NonNull FrameLayout linesContainer,
      @NonNull AppCompatTextView liveIcon, @NonNull TextView restrictionChip,
      @NonNull Barrier timeBarrier, @NonNull TextView visitTime) {
    this.rootView = rootView;
    this.container = container;
    this.destination = destination;
    this.informationContainer = informationContainer;
    this.journeyIndicator = journeyIndicator;
    this.lineText = lineText;
    this.linesContainer = linesContainer;
    this.liveIcon = liveIcon;
    this.restrictionChip = restrictionChip;
    this.timeBarrier = timeBarrier;
    this.visitTime = visitTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStopVisitBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree; with no parent, no container supplies layout params, and the caller
    // must add getRoot somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStopVisitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root rather than the
    // parent. Passing parent still lets it build the root's layout params for that parent, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.list_stop_visit, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStopVisitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step writes id before its lookup, so a break leaves id naming the view that failed.
    // Views are checked in the listed order: if both live_icon and visit_time are absent, only
    // live_icon is reported.
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException before any child
      // is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.destination;
      // The lookup is generic and casts the match to the declared type, so a view under this id of
      // an unrelated class throws ClassCastException here instead of the missing-view error.
      TextView destination = ViewBindings.findChildViewById(rootView, id);
      if (destination == null) {
        break missingId;
      }

      id = R.id.information_container;
      ConstraintLayout informationContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationContainer == null) {
        break missingId;
      }

      id = R.id.journey_indicator;
      ImageView journeyIndicator = ViewBindings.findChildViewById(rootView, id);
      if (journeyIndicator == null) {
        break missingId;
      }

      id = R.id.line_text;
      LineTextView lineText = ViewBindings.findChildViewById(rootView, id);
      if (lineText == null) {
        break missingId;
      }

      id = R.id.lines_container;
      FrameLayout linesContainer = ViewBindings.findChildViewById(rootView, id);
      if (linesContainer == null) {
        break missingId;
      }

      id = R.id.live_icon;
      AppCompatTextView liveIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveIcon == null) {
        break missingId;
      }

      id = R.id.restriction_chip;
      TextView restrictionChip = ViewBindings.findChildViewById(rootView, id);
      if (restrictionChip == null) {
        break missingId;
      }

      id = R.id.time_barrier;
      Barrier timeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (timeBarrier == null) {
        break missingId;
      }

      id = R.id.visit_time;
      TextView visitTime = ViewBindings.findChildViewById(rootView, id);
      if (visitTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is passed twice, once as rootView
      // and once as container.
      return new ListStopVisitBinding((ConstraintLayout) rootView, container, destination,
          informationContainer, journeyIndicator, lineText, linesContainer, liveIcon,
          restrictionChip, timeBarrier, visitTime);
    }
    // Turns the numeric id into its full resource name; for example, a missing restriction_chip
    // yields a message ending in id/restriction_chip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
