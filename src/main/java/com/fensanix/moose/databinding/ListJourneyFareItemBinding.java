/*
 * Binds the list_journey_fare_item layout, whose root is a FrameLayout, to three required
 * children: a plain View, a LinearLayout and a TextView. Callers get an instance only through
 * inflate or bind; inflate delegates to bind, which resolves every child before constructing the
 * object.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class ListJourneyFareItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout fulfilmentContainer;

  @NonNull
  public final TextView header;

  private ListJourneyFareItemBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull LinearLayout fulfilmentContainer, @NonNull TextView header) {
    this.rootView = rootView;
    this.divider = divider;
    this.fulfilmentContainer = fulfilmentContainer;
    this.header = header;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListJourneyFareItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated view gets no container-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListJourneyFareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_journey_fare_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListJourneyFareItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still naming the missing view, so the
    // exception after the block names the first absent child, for example fulfilment_container
    // when divider exists but the container does not.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fulfilment_container;
      LinearLayout fulfilmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fulfilmentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new ListJourneyFareItemBinding((FrameLayout) rootView, divider, fulfilmentContainer,
          header);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
