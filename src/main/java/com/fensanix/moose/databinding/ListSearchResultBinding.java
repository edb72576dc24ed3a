/*
 * Wraps one search result row so callers can reach its name, locality, distance text and icon as
 * typed fields. inflate creates the row from list_search_result, optionally adds it to a parent,
 * and passes it to bind. bind resolves each id beneath the root and rejects the row if any is
 * absent. The root must be a ConstraintLayout.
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

/**
 * Typed references for R.layout.list_search_result: one search result row.
 */
public final class ListSearchResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView searchResultDistance;

  @NonNull
  public final ImageView searchResultIcon;

  @NonNull
  public final TextView searchResultLocality;

  @NonNull
  public final TextView searchResultName;

  /**
   * Fields are final and set only here, so a binding never swaps its views after bind returns.
   */
  private ListSearchResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView searchResultDistance, @NonNull ImageView searchResultIcon, @NonNull TextView searchResultLocality, @NonNull TextView searchResultName) {
    this.rootView = rootView;
    this.searchResultDistance = searchResultDistance;
    this.searchResultIcon = searchResultIcon;
    this.searchResultLocality = searchResultLocality;
    this.searchResultName = searchResultName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the row's layout params come from it, but attaching is left to the
    // branch that follows.
    View root = inflater.inflate(R.layout.list_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run distance, icon, locality, name. With both icon and name missing, only
    // search_result_icon is reported, because the first break ends the block.
    missingId: {
      id = R.id.search_result_distance;
      // findChildViewById searches the root's children, so the root view's own id never counts as
      // a match.
      TextView searchResultDistance = ViewBindings.findChildViewById(rootView, id);
      if (searchResultDistance == null) {
        break missingId;
      }

      id = R.id.search_result_icon;
      ImageView searchResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchResultIcon == null) {
        break missingId;
      }

      id = R.id.search_result_locality;
      TextView searchResultLocality = ViewBindings.findChildViewById(rootView, id);
      if (searchResultLocality == null) {
        break missingId;
      }

      id = R.id.search_result_name;
      TextView searchResultName = ViewBindings.findChildViewById(rootView, id);
      if (searchResultName == null) {
        break missingId;
      }

      return new ListSearchResultBinding((ConstraintLayout) rootView, searchResultDistance, searchResultIcon, searchResultLocality, searchResultName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
