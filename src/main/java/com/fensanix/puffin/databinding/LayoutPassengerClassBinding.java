/*
 * Binds the passenger class layout: a LinearLayout root holding one text view for the class name.
 * inflate creates the tree and bind looks up passenger_class_name in it. A missing text view makes
 * bind throw, so passengerClassName is never null in a returned binding.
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

/**
 * Binds the views of R.layout.layout_passenger_class.
 */
public final class LayoutPassengerClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView passengerClassName;

  private LayoutPassengerClassBinding(@NonNull LinearLayout rootView, @NonNull TextView passengerClassName) {
    this.rootView = rootView;
    this.passengerClassName = passengerClassName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPassengerClassBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root and no attachment. Callers that add
    // it to a group do so themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPassengerClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so that inflate returns this layout's root. That root is the view bind
    // needs to search.
    View root = inflater.inflate(R.layout.layout_passenger_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPassengerClassBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // With a single lookup, a break can only leave id = R.id.passenger_class_name, so the
    // exception always names that id.
    missingId: {
      id = R.id.passenger_class_name;
      TextView passengerClassName = ViewBindings.findChildViewById(rootView, id);
      if (passengerClassName == null) {
        break missingId;
      }

      // Cast assumes the layout root is a LinearLayout and throws ClassCastException otherwise.
      return new LayoutPassengerClassBinding((LinearLayout) rootView, passengerClassName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
