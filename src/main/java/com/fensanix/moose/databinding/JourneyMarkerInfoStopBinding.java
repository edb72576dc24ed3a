/*
 * Binds the info window layout of a journey stop marker and exposes its single stop name TextView.
 * Inflation and binding both end in bind, which finds that child by ID and throws with its
 * resource name when it is missing.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

/**
 * Typed references for R.layout.journey_marker_info_stop: the info window of a journey stop marker.
 */
public final class JourneyMarkerInfoStopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stopName;

  private JourneyMarkerInfoStopBinding(@NonNull LinearLayout rootView, @NonNull TextView stopName) {
    this.rootView = rootView;
    this.stopName = stopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JourneyMarkerInfoStopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached and the root's layout_ attributes have no
    // parent to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JourneyMarkerInfoStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.journey_marker_info_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JourneyMarkerInfoStopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.stop_name;
      TextView stopName = ViewBindings.findChildViewById(rootView, id);
      if (stopName == null) {
        break missingId;
      }

      // Casting assumes the root is a LinearLayout; any other root type makes this throw
      // ClassCastException.
      return new JourneyMarkerInfoStopBinding((LinearLayout) rootView, stopName);
    }
    // Only one view is checked, so id here is always R.id.stop_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
