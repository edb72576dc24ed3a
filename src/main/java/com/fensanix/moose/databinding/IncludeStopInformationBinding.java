/*
 * Resolves the five views of a LinearLayout-rooted layout: the stop name and stand texts, an
 * expand/collapse icon, a LineListView, and the LinearLayout named linesServedContainer. bind
 * searches below the root for each in a fixed order and throws a NullPointerException naming the
 * first absent id, so a returned binding has every field set.
 */
package com.fensanix.moose.databinding;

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

import com.fensanix.moose.R;
import com.fensanix.moose.view.LineListView;

/**
 * Typed references for R.layout.include_stop_information: a stop's name, stand and the lines that serve it.
 */
public final class IncludeStopInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expandCollapseLines;

  /**
   * The layout must use LineListView or a subclass here; any other view with this id fails the
   * typed assignment in bind with a ClassCastException.
   */
  @NonNull
  public final LineListView linesContainer;

  @NonNull
  public final LinearLayout linesServedContainer;

  @NonNull
  public final TextView standIndicator;

  @NonNull
  public final TextView stopCommonName;

  private IncludeStopInformationBinding(@NonNull LinearLayout rootView, @NonNull ImageView expandCollapseLines, @NonNull LineListView linesContainer, @NonNull LinearLayout linesServedContainer, @NonNull TextView standIndicator, @NonNull TextView stopCommonName) {
    this.rootView = rootView;
    this.expandCollapseLines = expandCollapseLines;
    this.linesContainer = linesContainer;
    this.linesServedContainer = linesServedContainer;
    this.standIndicator = standIndicator;
    this.stopCommonName = stopCommonName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeStopInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeStopInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root, which is the view bind
    // searches below.
    View root = inflater.inflate(R.layout.include_stop_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeStopInformationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is fixed: with both lines_container and stop_common_name missing, the break
      // fires at lines_container and only that id is reported.
      id = R.id.expand_collapse_lines;
      ImageView expandCollapseLines = ViewBindings.findChildViewById(rootView, id);
      if (expandCollapseLines == null) {
        break missingId;
      }

      id = R.id.lines_container;
      LineListView linesContainer = ViewBindings.findChildViewById(rootView, id);
      if (linesContainer == null) {
        break missingId;
      }

      id = R.id.lines_served_container;
      LinearLayout linesServedContainer = ViewBindings.findChildViewById(rootView, id);
      if (linesServedContainer == null) {
        break missingId;
      }

      id = R.id.stand_indicator;
      TextView standIndicator = ViewBindings.findChildViewById(rootView, id);
      if (standIndicator == null) {
        break missingId;
      }

      id = R.id.stop_common_name;
      TextView stopCommonName = ViewBindings.findChildViewById(rootView, id);
      if (stopCommonName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked, so another root type gives a
      // ClassCastException.
      return new IncludeStopInformationBinding((LinearLayout) rootView, expandCollapseLines, linesContainer, linesServedContainer, standIndicator, stopCommonName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
