/*
 * Holds the views of the verification locations layout: a FrameLayout root with an ErrorWallView,
 * a ScrollView, a LinearLayout and a ProgressBar as descendants. The inflate overloads inflate the
 * layout and hand the root to bind, which looks up the four children in order. On the first absent
 * child bind throws a NullPointerException carrying that child's resource name; otherwise it
 * returns a binding whose fields are all non-null.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.puffin.R;

public final class ActivityVerificationLocationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final ScrollView listContainer;

  /**
   * Looked up directly from the root rather than through listContainer, so the binding does not
   * depend on how the two containers nest.
   */
  @NonNull
  public final LinearLayout locationsContainer;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityVerificationLocationsBinding(@NonNull FrameLayout rootView,
      @NonNull ErrorWallView errorView, @NonNull ScrollView listContainer,
      @NonNull LinearLayout locationsContainer, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.listContainer = listContainer;
    this.locationsContainer = locationsContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerificationLocationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerificationLocationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done separately so the inflated root,
    // not the parent, is what bind receives. attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_verification_locations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerificationLocationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Each found view is cast to its declared type on assignment, so a view with the right id
      // but the wrong class throws ClassCastException instead of reaching the missing-view
      // message.
      id = R.id.error_view;
      ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // If error_view was found but list_container is missing, id now holds list_container, which
      // is the name the exception reports; the two later lookups never run.
      id = R.id.list_container;
      ScrollView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.locations_container;
      LinearLayout locationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationsContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException after every
      // lookup has succeeded.
      return new ActivityVerificationLocationsBinding((FrameLayout) rootView, errorView,
          listContainer, locationsContainer, progressBar);
    }
    // Entered only by a break, so id names the lookup that failed; getResourceName gives its
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
