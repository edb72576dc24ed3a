/*
 * Wraps a favourite stop row whose ConstraintLayout root holds a delete button, the stop name, a
 * stand indicator and a LineListView of lines served. inflate creates the row from
 * R.layout.list_favorite_stops and delegates to bind. bind checks the four children one by one and
 * fails on the first absent ID. Every field is final and assigned once in the private constructor,
 * so bind is the only way to obtain an instance.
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
import com.fensanix.moose.view.LineListView;

/**
 * Typed references for R.layout.list_favorite_stops: a favourite stop row.
 */
public final class ListFavoriteStopsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed to ConstraintLayout so
   * callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final LineListView linesServedContainer;

  @NonNull
  public final TextView standIndicator;

  @NonNull
  public final TextView stopName;

  private ListFavoriteStopsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView deleteButton, @NonNull LineListView linesServedContainer, @NonNull TextView standIndicator, @NonNull TextView stopName) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.linesServedContainer = linesServedContainer;
    this.standIndicator = standIndicator;
    this.stopName = stopName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFavoriteStopsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFavoriteStopsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent controls only the addView below; the inflater itself is always told not to
    // attach.
    View root = inflater.inflate(R.layout.list_favorite_stops, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFavoriteStopsBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup rather than after a failure, which lets the single throw
    // site report whichever view broke the chain.
    missingId: {
      id = R.id.delete_button;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.lines_served_container;
      LineListView linesServedContainer = ViewBindings.findChildViewById(rootView, id);
      if (linesServedContainer == null) {
        break missingId;
      }

      id = R.id.stand_indicator;
      TextView standIndicator = ViewBindings.findChildViewById(rootView, id);
      if (standIndicator == null) {
        break missingId;
      }

      id = R.id.stop_name;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout whose root has another type fails
      // at this line even when all children are present.
      return new ListFavoriteStopsBinding((ConstraintLayout) rootView, deleteButton, linesServedContainer, standIndicator, stopName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
