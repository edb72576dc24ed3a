/*
 * Exposes the four child views of the stub_journey_fare_leg layout, rooted in a ConstraintLayout,
 * as final fields. inflate creates the tree and hands it to bind. bind looks up icon, leg_index,
 * price and type in that order, then either constructs the binding or throws, naming the first one
 * that is absent.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class StubJourneyFareLegBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here icon is a FrameLayout, unlike the ImageView bound to the same id name in the fulfilment
   * and walk-leg bindings; each binding casts to its own type.
   */
  @NonNull
  public final FrameLayout icon;

  @NonNull
  public final TextView legIndex;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView type;

  private StubJourneyFareLegBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout icon, @NonNull TextView legIndex, @NonNull TextView price,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.icon = icon;
    this.legIndex = legIndex;
    this.price = price;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubJourneyFareLegBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result; nothing is added to any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubJourneyFareLegBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, if any, only supplies layout params for the root.
    View root = inflater.inflate(R.layout.stub_journey_fare_leg, parent, false);
    // parent must not be null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubJourneyFareLegBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Breaking out leaves id set to the view just looked up, and the code after the block reports
    // it.
    missingId: {
      id = R.id.icon;
      FrameLayout icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.leg_index;
      TextView legIndex = ViewBindings.findChildViewById(rootView, id);
      if (legIndex == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // Reached only once all four children have been found.
      return new StubJourneyFareLegBinding((ConstraintLayout) rootView, icon, legIndex, price,
          type);
    }
    // If icon and price are both missing, the break happens at icon first, so only icon is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
