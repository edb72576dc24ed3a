/*
 * Holds the views of the top-ups layout: a ConstraintLayout root with a TextView, an
 * ErrorWallView, a FrameLayout and a ProgressBar as descendants. Either inflate overload inflates
 * the layout and hands the root to bind. bind resolves the four children in a fixed order and
 * stops at the first one absent, throwing with its resource name, so a binding it returns has
 * every field filled.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.puffin.R;

public final class ActivityTopupsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final FrameLayout fragmentHolder;

  @NonNull
  public final ProgressBar progress;

  private ActivityTopupsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView emptyView,
      @NonNull ErrorWallView errorView, @NonNull FrameLayout fragmentHolder,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.fragmentHolder = fragmentHolder;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopupsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopupsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the root take the parent's layout params
    // while the call still returns the root itself; attaching then happens by hand. A null parent
    // with attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_topups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopupsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing only the first one is
      // named; with empty_view and progress both absent, the message names empty_view.
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_view;
      // The lookup result is cast to the declared type on assignment, so a view with this id but
      // of another class throws ClassCastException rather than taking the missing-view path.
      ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fragment_holder;
      FrameLayout fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new ActivityTopupsBinding((ConstraintLayout) rootView, emptyView, errorView,
          fragmentHolder, progress);
    }
    // Only a break lands here, leaving id at the failed lookup; its resource name is looked up
    // just for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
