/*
 * Binds the fragment_whats_on_attractions layout, a SwipeRefreshLayout root with an attractions
 * list, a categories container, and empty, error and progress views, so a fragment can reach them
 * through typed fields. inflate inflates the layout, optionally adds it to a parent and passes it
 * to bind. bind looks up six children by id and either builds the binding or throws a
 * NullPointerException naming the first missing id. refreshContainer is the root itself, so
 * getRoot and refreshContainer return the same object.
 */
package com.fensanix.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.events.R;

public final class FragmentWhatsOnAttractionsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView attractions;

  @NonNull
  public final LinearLayout categoriesContainer;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final NestedScrollView listContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  /**
   * Private, so only bind creates instances, and only after every lookup succeeded, which is what
   * lets every field be marked non-null.
   */
  private FragmentWhatsOnAttractionsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView attractions, @NonNull LinearLayout categoriesContainer,
      @NonNull TextView emptyView, @NonNull ErrorWallView errorView,
      @NonNull NestedScrollView listContainer, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout refreshContainer) {
    this.rootView = rootView;
    this.attractions = attractions;
    this.categoriesContainer = categoriesContainer;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.listContainer = listContainer;
    this.progressBar = progressBar;
    this.refreshContainer = refreshContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsOnAttractionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the view is inflated without parent layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsOnAttractionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent still supplies layout params, then adds the
    // view by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_whats_on_attractions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsOnAttractionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups follow the order attractions, categories_container, empty_view, error_view,
    // list_container, progress_bar; with both empty_view and progress_bar absent, the block exits
    // at empty_view and only that id is reported.
    missingId: {
      id = R.id.attractions;
      RecyclerView attractions = ViewBindings.findChildViewById(rootView, id);
      if (attractions == null) {
        break missingId;
      }

      id = R.id.categories_container;
      LinearLayout categoriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoriesContainer == null) {
        break missingId;
      }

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

      id = R.id.list_container;
      NestedScrollView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Not looked up by id: the refresh container is the root, and the cast throws
      // ClassCastException if the root is another type.
      SwipeRefreshLayout refreshContainer = (SwipeRefreshLayout) rootView;

      return new FragmentWhatsOnAttractionsBinding((SwipeRefreshLayout) rootView, attractions,
          categoriesContainer, emptyView, errorView, listContainer, progressBar, refreshContainer);
    }
    // getResourceName turns the int id into its package:type/entry name so the message identifies
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
