/*
 * Gives typed access to four views of the activity_permits layout: an error wall, a progress bar,
 * a prompt text and a RecyclerView. The inflate overloads create the view tree and pass its root
 * to bind. bind finds each view by ID below the root and either builds the binding or throws,
 * naming the first view it could not find. The root must be a RelativeLayout.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.puffin.R;

public final class ActivityPermitsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as ErrorWallView, so bind fails with ClassCastException if the view under this ID is of
   * another class.
   */
  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final ProgressBar loadingIndicator;

  @NonNull
  public final TextView noPermitsPrompt;

  @NonNull
  public final RecyclerView permits;

  private ActivityPermitsBinding(@NonNull RelativeLayout rootView,
      @NonNull ErrorWallView errorView, @NonNull ProgressBar loadingIndicator,
      @NonNull TextView noPermitsPrompt, @NonNull RecyclerView permits) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.loadingIndicator = loadingIndicator;
    this.noPermitsPrompt = noPermitsPrompt;
    this.permits = permits;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermitsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the RelativeLayout itself, not parent, is returned and bound.
    // Attaching is done by hand below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_permits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermitsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still naming that view. Lookups stop at the first
    // failure, so only the first absent view is reported.
    missingId: {
      id = R.id.error_view;
      ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.loading_indicator;
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.no_permits_prompt;
      TextView noPermitsPrompt = ViewBindings.findChildViewById(rootView, id);
      if (noPermitsPrompt == null) {
        break missingId;
      }

      id = R.id.permits;
      RecyclerView permits = ViewBindings.findChildViewById(rootView, id);
      if (permits == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The RelativeLayout cast throws
      // ClassCastException if the root is of another type.
      return new ActivityPermitsBinding((RelativeLayout) rootView, errorView, loadingIndicator,
          noPermitsPrompt, permits);
    }
    // Converts the failed ID into its resource name so the exception message identifies the view
    // by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
