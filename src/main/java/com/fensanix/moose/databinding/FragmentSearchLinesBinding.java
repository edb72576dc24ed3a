/*
 * Holds typed references to a FrameLayout root, a RecyclerView named lines and a TextView named
 * emptyView. bind finds emptyView first and lines second, and throws a NullPointerException naming
 * the first id it cannot find, so callers never receive a partly filled binding.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

/**
 * Typed references for R.layout.fragment_search_lines: the lines tab of the search screen.
 */
public final class FragmentSearchLinesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView lines;

  /**
   * Only bind reaches this constructor, after both lookups succeeded.
   */
  private FragmentSearchLinesBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyView, @NonNull RecyclerView lines) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.lines = lines;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchLinesBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching; the root then has no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchLinesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_lines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchLinesBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it is the id turned into the error
    // message.
    int id;
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.lines;
      RecyclerView lines = ViewBindings.findChildViewById(rootView, id);
      if (lines == null) {
        break missingId;
      }

      // The root is cast to FrameLayout unchecked, so any other root type throws
      // ClassCastException here.
      return new FragmentSearchLinesBinding((FrameLayout) rootView, emptyView, lines);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
