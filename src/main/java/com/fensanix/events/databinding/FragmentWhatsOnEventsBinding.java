/*
 * Binds the fragment_whats_on_events layout, a SwipeRefreshLayout root with an events list and
 * empty, error and progress views, into typed fields. inflate inflates the layout, optionally adds
 * it to a parent and passes it to bind. bind looks up four children by id and either builds the
 * binding or throws a NullPointerException naming the first missing id. refreshContainer and
 * getRoot return the same root object.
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

public final class FragmentWhatsOnEventsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final RecyclerView events;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  /**
   * Private, so only bind creates instances, and only once every lookup has found a view, which
   * keeps all fields non-null.
   */
  private FragmentWhatsOnEventsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView emptyView, @NonNull ErrorWallView errorView, @NonNull RecyclerView events,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout refreshContainer) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.events = events;
    this.progressBar = progressBar;
    this.refreshContainer = refreshContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsOnEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the view is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsOnEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent still supplies layout params, then adds the
    // view by hand only when asked.
    View root = inflater.inflate(R.layout.fragment_whats_on_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsOnEventsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in the order empty_view, error_view, events, progress_bar; if events is missing,
    // id holds R.id.events when the block exits and that is the name reported.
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

      id = R.id.events;
      RecyclerView events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The refresh container is the root itself, not a child, so it is cast rather than looked
      // up; a root of another type throws ClassCastException.
      SwipeRefreshLayout refreshContainer = (SwipeRefreshLayout) rootView;

      return new FragmentWhatsOnEventsBinding((SwipeRefreshLayout) rootView, emptyView, errorView,
          events, progressBar, refreshContainer);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
