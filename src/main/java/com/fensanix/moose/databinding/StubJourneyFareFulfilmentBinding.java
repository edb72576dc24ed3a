/*
 * Holds typed references to the ten named children of the stub_journey_fare_fulfilment layout, all
 * under a ConstraintLayout root. Callers either inflate the layout through one of the two inflate
 * overloads or pass an existing tree to bind. Both routes end in bind, which checks each id in
 * turn from buy_button to type and returns an instance only when every view is found. Any absent
 * view aborts with a NullPointerException carrying its resource name, so no constructed instance
 * has a null field.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class StubJourneyFareFulfilmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree; it is not one of the looked-up children and is reachable only
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buyButton;

  @NonNull
  public final ImageView fareIcon;

  @NonNull
  public final ImageView icon;

  /**
   * Both barriers are required like any visible view, so a layout without them cannot be bound.
   */
  @NonNull
  public final Barrier iconBarrier;

  @NonNull
  public final ConstraintLayout iconCountContainer;

  @NonNull
  public final TextView legCount;

  @NonNull
  public final TextView legCountIcon;

  @NonNull
  public final TextView price;

  @NonNull
  public final Barrier priceBarrier;

  @NonNull
  public final TextView type;

  private StubJourneyFareFulfilmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buyButton, @NonNull ImageView fareIcon, @NonNull ImageView icon,
      @NonNull Barrier iconBarrier, @NonNull ConstraintLayout iconCountContainer,
      @NonNull TextView legCount, @NonNull TextView legCountIcon, @NonNull TextView price,
      @NonNull Barrier priceBarrier, @NonNull TextView type) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.fareIcon = fareIcon;
    this.icon = icon;
    this.iconBarrier = iconBarrier;
    this.iconCountContainer = iconCountContainer;
    this.legCount = legCount;
    this.legCountIcon = legCountIcon;
    this.price = price;
    this.priceBarrier = priceBarrier;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubJourneyFareFulfilmentBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached; the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubJourneyFareFulfilmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the call returns the layout root. When parent is given,
    // the inflater still uses it to create matching layout params.
    View root = inflater.inflate(R.layout.stub_journey_fare_fulfilment, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubJourneyFareFulfilmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Labelled block: a break skips the return and falls to the error path, with id still holding
    // the last id tried, which is the missing one.
    missingId: {
      // No view is taken from the root itself; all ten public fields come from lookups below it.
      id = R.id.buy_button;
      MaterialButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.fare_icon;
      ImageView fareIcon = ViewBindings.findChildViewById(rootView, id);
      if (fareIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_barrier;
      Barrier iconBarrier = ViewBindings.findChildViewById(rootView, id);
      if (iconBarrier == null) {
        break missingId;
      }

      id = R.id.icon_count_container;
      ConstraintLayout iconCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (iconCountContainer == null) {
        break missingId;
      }

      id = R.id.leg_count;
      TextView legCount = ViewBindings.findChildViewById(rootView, id);
      if (legCount == null) {
        break missingId;
      }

      id = R.id.leg_count_icon;
      TextView legCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (legCountIcon == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_barrier;
      Barrier priceBarrier = ViewBindings.findChildViewById(rootView, id);
      if (priceBarrier == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; any other root class throws
      // ClassCastException here, after all lookups have passed.
      return new StubJourneyFareFulfilmentBinding((ConstraintLayout) rootView, buyButton, fareIcon,
          icon, iconBarrier, iconCountContainer, legCount, legCountIcon, price, priceBarrier, type
          );
    }
    // Example: if price is missing but the seven views checked before it exist, id equals
    // R.id.price and the message ends with id/price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
