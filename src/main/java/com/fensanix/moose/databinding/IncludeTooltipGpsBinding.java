/*
 * Inflates or wraps the GPS tooltip layout and keeps a typed reference to its one required child,
 * the dismiss ImageView. Both inflate overloads lead into bind. bind looks the child up by ID,
 * casts the root to LinearLayout, and throws if the child is absent.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

/**
 * Typed references for R.layout.include_tooltip_gps: the location tooltip shown over the explore map, with its dismiss button.
 */
public final class IncludeTooltipGpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dismiss;

  private IncludeTooltipGpsBinding(@NonNull LinearLayout rootView, @NonNull ImageView dismiss) {
    this.rootView = rootView;
    this.dismiss = dismiss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTooltipGpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTooltipGpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters. Attachment
    // happens on the next line, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.include_tooltip_gps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTooltipGpsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dismiss;
      ImageView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      return new IncludeTooltipGpsBinding((LinearLayout) rootView, dismiss);
    }
    // Reached only when the lookup returned null. id still holds the ID that failed, and its
    // resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
