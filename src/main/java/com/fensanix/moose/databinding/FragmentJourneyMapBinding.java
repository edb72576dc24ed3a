/*
 * Exposes the FrameLayout root of a layout together with its MapHolderView and a TextView named
 * liveBusesPrompt. bind looks up the text first and the map second, stopping with a
 * NullPointerException that names the first absent id, so a binding exists only when both were
 * found.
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

import com.fensanix.mapping.view.MapHolderView;
import com.fensanix.moose.R;

/**
 * Typed references for R.layout.fragment_journey_map: the map of one vehicle journey.
 */
public final class FragmentJourneyMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView liveBusesPrompt;

  @NonNull
  public final MapHolderView map;

  private FragmentJourneyMapBinding(@NonNull FrameLayout rootView, @NonNull TextView liveBusesPrompt, @NonNull MapHolderView map) {
    this.rootView = rootView;
    this.liveBusesPrompt = liveBusesPrompt;
    this.map = map;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneyMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back and is what bind
    // searches.
    View root = inflater.inflate(R.layout.fragment_journey_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views are missing, the message names live_buses_prompt, because the lookup stops
      // there before the map is tried.
      id = R.id.live_buses_prompt;
      TextView liveBusesPrompt = ViewBindings.findChildViewById(rootView, id);
      if (liveBusesPrompt == null) {
        break missingId;
      }

      id = R.id.map;
      MapHolderView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, which throws ClassCastException for any other root type.
      return new FragmentJourneyMapBinding((FrameLayout) rootView, liveBusesPrompt, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
