/*
 * Binds the fragment_coverage_map layout: a ConstraintLayout root with a FloatingActionButton
 * current_location, a MapHolderView map and a FrameLayout map_container. inflate builds the tree
 * and hands it to bind. bind finds the three children by id in that order and constructs the
 * binding only if none is missing; otherwise it throws an exception naming the first id it could
 * not find.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.mapping.view.MapHolderView;
import com.fensanix.puffin.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentCoverageMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton currentLocation;

  @NonNull
  public final MapHolderView map;

  @NonNull
  public final FrameLayout mapContainer;

  private FragmentCoverageMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton currentLocation, @NonNull MapHolderView map,
      @NonNull FrameLayout mapContainer) {
    this.rootView = rootView;
    this.currentLocation = currentLocation;
    this.map = map;
    this.mapContainer = mapContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCoverageMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added with addView only when attachToParent is true, which
   * requires a non-null parent.
   */
  @NonNull
  public static FragmentCoverageMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_coverage_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCoverageMapBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break from this block carries that id to the error
    // message below.
    missingId: {
      id = R.id.current_location;
      FloatingActionButton currentLocation = ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = R.id.map;
      // A view with id map that is not a MapHolderView throws ClassCastException here rather than
      // the missing-view error.
      MapHolderView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout last, after all three lookups succeed.
      return new FragmentCoverageMapBinding((ConstraintLayout) rootView, currentLocation, map,
          mapContainer);
    }
    // Names only the first missing id, checked in the order current_location, map, map_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
