/*
 * Binds one vehicle tile, with an icon, a title and an available count, under a LinearLayout root.
 * inflate builds the tile from stub_station_vehicle and bind resolves the three ids beneath the
 * root. A binding is returned only when all three are found; otherwise bind throws.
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

/**
 * Typed references for R.layout.stub_station_vehicle: one vehicle type tile of a bike share station.
 */
public final class StubStationVehicleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availableCount;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * The three child views are kept as public finals, so repeated updates to a tile need no new
   * lookups.
   */
  private StubStationVehicleBinding(@NonNull LinearLayout rootView, @NonNull TextView availableCount, @NonNull ImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.availableCount = availableCount;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubStationVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubStationVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here; the branch below is what
    // attaches.
    View root = inflater.inflate(R.layout.stub_station_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubStationVehicleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.available_count;
      TextView availableCount = ViewBindings.findChildViewById(rootView, id);
      if (availableCount == null) {
        break missingId;
      }

      // findChildViewById searches only this root's children, so views with the icon or title id
      // in other tiles cannot be picked up.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new StubStationVehicleBinding((LinearLayout) rootView, availableCount, icon, title);
    }
    // For example, a tile missing its title reaches here with id equal to R.id.title, having
    // passed the first two lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
