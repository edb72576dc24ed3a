/*
 * Binds one permit entry: coverage text, a PassengerClassesView, and activation and expiry texts
 * under a LinearLayout root. inflate turns the layout into a tree and delegates to bind. bind
 * looks up the four children in order and throws on the first missing id. The binding only holds
 * the references, and filling them is left to whoever uses the binding.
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
import com.fensanix.puffin.ui.view.PassengerClassesView;

/**
 * Binds the views of R.layout.list_permit.
 */
public final class ListPermitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView coverage;

  /**
   * Typed as PassengerClassesView rather than a framework view, so findChildViewById must find a
   * view of that class under passenger_classes, or the assignment fails with ClassCastException.
   */
  @NonNull
  public final PassengerClassesView passengerClasses;

  @NonNull
  public final TextView activation;

  @NonNull
  public final TextView expiry;

  private ListPermitBinding(@NonNull LinearLayout rootView, @NonNull TextView coverage, @NonNull PassengerClassesView passengerClasses, @NonNull TextView activation, @NonNull TextView expiry) {
    this.rootView = rootView;
    this.coverage = coverage;
    this.passengerClasses = passengerClasses;
    this.activation = activation;
    this.expiry = expiry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPermitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPermitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate yields the permit root. parent, when given, is used for
    // layout params.
    View root = inflater.inflate(R.layout.list_permit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPermitBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // For example, if coverage and passenger_classes are found but activation is not, id equals
    // R.id.activation on break. expiry is not searched, and the exception names activation.
    missingId: {
      id = R.id.coverage;
      TextView coverage = ViewBindings.findChildViewById(rootView, id);
      if (coverage == null) {
        break missingId;
      }

      id = R.id.passenger_classes;
      PassengerClassesView passengerClasses = ViewBindings.findChildViewById(rootView, id);
      if (passengerClasses == null) {
        break missingId;
      }

      id = R.id.activation;
      TextView activation = ViewBindings.findChildViewById(rootView, id);
      if (activation == null) {
        break missingId;
      }

      id = R.id.expiry;
      TextView expiry = ViewBindings.findChildViewById(rootView, id);
      if (expiry == null) {
        break missingId;
      }

      // All four lookups succeeded by this point. The unchecked cast needs a LinearLayout root.
      return new ListPermitBinding((LinearLayout) rootView, coverage, passengerClasses, activation, expiry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
