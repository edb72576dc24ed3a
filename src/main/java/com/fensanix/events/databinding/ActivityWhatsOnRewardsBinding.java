/*
 * Binds the activity_whats_on_rewards layout, whose root SwipeRefreshLayout holds an empty-state
 * text, an ErrorWallView, a progress bar and the rewards RecyclerView. inflate builds the tree,
 * and bind resolves each child by ID in turn. refreshContainer is the root itself rather than a
 * looked-up child, so it and getRoot() return the same object. Binding either fills every field or
 * throws an exception naming the first absent ID.
 */
package com.fensanix.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.events.R;

public final class ActivityWhatsOnRewardsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same instance as rootView, assigned in bind by casting the root.
   */
  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  @NonNull
  public final RecyclerView rewards;

  private ActivityWhatsOnRewardsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView emptyView, @NonNull ErrorWallView errorView,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout refreshContainer,
      @NonNull RecyclerView rewards) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.refreshContainer = refreshContainer;
    this.rewards = rewards;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsOnRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsOnRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind gets the new SwipeRefreshLayout; when
    // requested, attaching happens afterwards with addView.
    View root = inflater.inflate(R.layout.activity_whats_on_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsOnRewardsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order empty_view, error_view, progress_bar, rewards. For example, if both
    // progress_bar and rewards are absent, id still holds progress_bar at the break, and only that
    // name is reported.
    missingId: {
      id = R.id.empty_view;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a SwipeRefreshLayout, and it does so
      // before the rewards lookup runs.
      SwipeRefreshLayout refreshContainer = (SwipeRefreshLayout) rootView;

      id = R.id.rewards;
      RecyclerView rewards = ViewBindings.findChildViewById(rootView, id);
      if (rewards == null) {
        break missingId;
      }

      return new ActivityWhatsOnRewardsBinding((SwipeRefreshLayout) rootView, emptyView, errorView,
          progressBar, refreshContainer, rewards);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
