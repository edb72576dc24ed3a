/*
 * Binds the fragment_bike_station layout: a LinearLayout root with three TextViews, two
 * MaterialButtons and a FlexboxLayout, each found by id. Both inflate overloads end in bind, which
 * can also wrap an existing root. bind resolves the six children in a fixed order and throws,
 * naming the first id it cannot find. It returns a binding only when every field is present.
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
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.button.MaterialButton;

public final class FragmentBikeStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dropoffOverflow;

  @NonNull
  public final MaterialButton getMeHere;

  @NonNull
  public final TextView integration;

  @NonNull
  public final MaterialButton linkWhat;

  @NonNull
  public final TextView title;

  /**
   * The view under vehicles_container must be a FlexboxLayout from the flexbox library, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FlexboxLayout vehiclesContainer;

  /**
   * The constructor is private and only stores references. bind calls it after all six lookups
   * have returned non-null.
   */
  private FragmentBikeStationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dropoffOverflow, @NonNull MaterialButton getMeHere,
      @NonNull TextView integration, @NonNull MaterialButton linkWhat, @NonNull TextView title,
      @NonNull FlexboxLayout vehiclesContainer) {
    this.rootView = rootView;
    this.dropoffOverflow = dropoffOverflow;
    this.getMeHere = getMeHere;
    this.integration = integration;
    this.linkWhat = linkWhat;
    this.title = title;
    this.vehiclesContainer = vehiclesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBikeStationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBikeStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and the view is added manually below. This way bind gets the
    // inflated root, since LayoutInflater returns the parent when it attaches. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bike_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBikeStationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      // Lookups stop at the first miss. For example, if get_me_here and vehicles_container are
      // both absent, only get_me_here is reported.
      id = R.id.dropoff_overflow;
      TextView dropoffOverflow = ViewBindings.findChildViewById(rootView, id);
      if (dropoffOverflow == null) {
        break missingId;
      }

      id = R.id.get_me_here;
      MaterialButton getMeHere = ViewBindings.findChildViewById(rootView, id);
      if (getMeHere == null) {
        break missingId;
      }

      id = R.id.integration;
      TextView integration = ViewBindings.findChildViewById(rootView, id);
      if (integration == null) {
        break missingId;
      }

      id = R.id.link_what;
      MaterialButton linkWhat = ViewBindings.findChildViewById(rootView, id);
      if (linkWhat == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vehicles_container;
      FlexboxLayout vehiclesContainer = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even after every
      // child was found.
      return new FragmentBikeStationBinding((LinearLayout) rootView, dropoffOverflow, getMeHere,
          integration, linkWhat, title, vehiclesContainer);
    }
    // Resolves the id to its resource name, so the exception identifies the missing view instead
    // of yielding a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
