/*
 * Binds a LinearLayout root and one TextView for alert details. bind looks up only the text by id;
 * when it is absent it throws a NullPointerException naming alert_details_text, and otherwise it
 * builds the binding.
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
 * Typed references for R.layout.include_disruption_alert: the network alert banner.
 */
public final class IncludeDisruptionAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind passes the root view for this field too, so alertContainer and
   * getRoot return the same LinearLayout.
   */
  @NonNull
  public final LinearLayout alertContainer;

  @NonNull
  public final TextView alertDetailsText;

  private IncludeDisruptionAlertBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout alertContainer, @NonNull TextView alertDetailsText) {
    this.rootView = rootView;
    this.alertContainer = alertContainer;
    this.alertDetailsText = alertDetailsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDisruptionAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeDisruptionAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the root itself; attaching, when asked
    // for, is done by the addView below.
    View root = inflater.inflate(R.layout.include_disruption_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeDisruptionAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.alert_details_text;
      TextView alertDetailsText = ViewBindings.findChildViewById(rootView, id);
      if (alertDetailsText == null) {
        break missingId;
      }

      // The root is cast twice to LinearLayout, once per field; a root of another type fails with
      // a ClassCastException.
      return new IncludeDisruptionAlertBinding((LinearLayout) rootView, (LinearLayout) rootView, alertDetailsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
