/*
 * Wraps an inflated list_verification_location view, exposing its name, address and description
 * TextViews and a MaterialButton alongside the LinearLayout root. The two inflate overloads create
 * the view from R.layout.list_verification_location and hand it to bind. bind can also be called
 * directly on a view inflated elsewhere. It resolves the four children in a fixed order and either
 * returns a fully populated instance or throws, so the public fields are never null.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class ListVerificationLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView locationAddress;

  @NonNull
  public final TextView locationDescription;

  @NonNull
  public final MaterialButton locationGetMeHere;

  @NonNull
  public final TextView locationName;

  private ListVerificationLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView locationAddress, @NonNull TextView locationDescription,
      @NonNull MaterialButton locationGetMeHere, @NonNull TextView locationName) {
    this.rootView = rootView;
    this.locationAddress = locationAddress;
    this.locationDescription = locationDescription;
    this.locationGetMeHere = locationGetMeHere;
    this.locationName = locationName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListVerificationLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater with attachToRoot false, so the root gets layout params from it
   * without being added; addView then performs the attachment only when requested.
   */
  @NonNull
  public static ListVerificationLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_verification_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListVerificationLocationBinding bind(@NonNull View rootView) {
    // id always holds the identifier of the lookup in progress, so after a break it names the view
    // that was missing; of address, description, button and name, the first absent one in that
    // order is reported.
    int id;
    missingId: {
      id = R.id.location_address;
      TextView locationAddress = ViewBindings.findChildViewById(rootView, id);
      if (locationAddress == null) {
        break missingId;
      }

      id = R.id.location_description;
      TextView locationDescription = ViewBindings.findChildViewById(rootView, id);
      if (locationDescription == null) {
        break missingId;
      }

      id = R.id.location_get_me_here;
      MaterialButton locationGetMeHere = ViewBindings.findChildViewById(rootView, id);
      if (locationGetMeHere == null) {
        break missingId;
      }

      id = R.id.location_name;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      return new ListVerificationLocationBinding((LinearLayout) rootView, locationAddress,
          locationDescription, locationGetMeHere, locationName);
    }
    // Turns the numeric id into its resource name, for example
    // com.fensanix.puffin:id/location_name, so the message identifies the layout entry rather than
    // a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
