/*
 * Wraps the inflated include_no_play_services_error layout, exposing its LinearLayout root plus a
 * required button and text view. inflate creates the views and delegates to bind, which looks up
 * both children by id. It builds the wrapper only if both are found, so a returned wrapper never
 * has a missing field.
 */
package com.fensanix.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.R;
import com.google.android.material.button.MaterialButton;

public final class IncludeNoPlayServicesErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton googlePlayServicesErrorButton;

  @NonNull
  public final TextView googlePlayServicesErrorText;

  private IncludeNoPlayServicesErrorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton googlePlayServicesErrorButton,
      @NonNull TextView googlePlayServicesErrorText) {
    this.rootView = rootView;
    this.googlePlayServicesErrorButton = googlePlayServicesErrorButton;
    this.googlePlayServicesErrorText = googlePlayServicesErrorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeNoPlayServicesErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeNoPlayServicesErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; addView then attaches
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_no_play_services_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeNoPlayServicesErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id holding
    // the first child not found; if the button is found but the text is not, id is
    // googlePlayServicesErrorText.
    missingId: {
      id = R.id.googlePlayServicesErrorButton;
      MaterialButton googlePlayServicesErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayServicesErrorButton == null) {
        break missingId;
      }

      id = R.id.googlePlayServicesErrorText;
      TextView googlePlayServicesErrorText = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayServicesErrorText == null) {
        break missingId;
      }

      return new IncludeNoPlayServicesErrorBinding((LinearLayout) rootView,
          googlePlayServicesErrorButton, googlePlayServicesErrorText);
    }
    // Turns the numeric id into its package:type/entry resource name, so the exception message
    // says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
