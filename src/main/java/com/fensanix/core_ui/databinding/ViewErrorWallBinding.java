/*
 * Holds typed references to the views of the view_error_wall layout: an image, a progress bar, a
 * retry button and a title under a ConstraintLayout root. Both inflate overloads inflate the
 * layout, attach it only on request, and pass the root to bind. bind finds each child by id and
 * builds the binding, or throws naming the id it could not find.
 */
package com.fensanix.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.R;
import com.google.android.material.button.MaterialButton;

public final class ViewErrorWallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView errorGraphic;

  @NonNull
  public final ProgressBar errorProgress;

  @NonNull
  public final MaterialButton errorRetry;

  @NonNull
  public final TextView errorTitle;

  private ViewErrorWallBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView errorGraphic,
      @NonNull ProgressBar errorProgress, @NonNull MaterialButton errorRetry,
      @NonNull TextView errorTitle) {
    this.rootView = rootView;
    this.errorGraphic = errorGraphic;
    this.errorProgress = errorProgress;
    this.errorRetry = errorRetry;
    this.errorTitle = errorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorWallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand means root is the inflated layout itself.
    // Passing true would make inflate return the parent instead.
    View root = inflater.inflate(R.layout.view_error_wall, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorWallBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.error_graphic;
      ImageView errorGraphic = ViewBindings.findChildViewById(rootView, id);
      if (errorGraphic == null) {
        break missingId;
      }

      id = R.id.error_progress;
      ProgressBar errorProgress = ViewBindings.findChildViewById(rootView, id);
      if (errorProgress == null) {
        break missingId;
      }

      id = R.id.error_retry;
      MaterialButton errorRetry = ViewBindings.findChildViewById(rootView, id);
      if (errorRetry == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout, or a ClassCastException is
      // thrown.
      return new ViewErrorWallBinding((ConstraintLayout) rootView, errorGraphic, errorProgress,
          errorRetry, errorTitle);
    }
    // id still holds the last id tried. For example, if error_retry is absent, the loop stops
    // there and the message names error_retry, not error_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
