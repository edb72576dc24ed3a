/*
 * Binds fragment_list_verification, whose root is a SwipeRefreshLayout that is also exposed as
 * refreshLayout. Its children are a TextView with id empty, an ErrorWallView, a LinearLayout
 * list_container, a ProgressBar and a NestedScrollView scroll_container, and bind finds each one
 * by id. Any missing child stops bind with an exception naming it; otherwise the binding holds
 * non-null references to all five children plus the root.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.puffin.R;

public final class FragmentListVerificationBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView empty;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView; bind assigns it from the root and does not look it up.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final NestedScrollView scrollContainer;

  private FragmentListVerificationBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView empty, @NonNull ErrorWallView errorView,
      @NonNull LinearLayout listContainer, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull NestedScrollView scrollContainer) {
    this.rootView = rootView;
    this.empty = empty;
    this.errorView = errorView;
    this.listContainer = listContainer;
    this.progressBar = progressBar;
    this.refreshLayout = refreshLayout;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListVerificationBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the view that was
    // missing, which the code after the block turns into the error message.
    missingId: {
      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.list_container;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Taken from the root between lookups. A root of another type throws ClassCastException
      // here, before scroll_container is checked, while a missing empty, error_view,
      // list_container or progress_bar is reported before this cast is reached.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.scroll_container;
      // scroll_container is the last lookup, so the error names it only when the four earlier ids
      // were found.
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      return new FragmentListVerificationBinding((SwipeRefreshLayout) rootView, empty, errorView,
          listContainer, progressBar, refreshLayout, scrollContainer);
    }
    // Turns the int id into its resource name so the message shows, for example,
    // id/scroll_container instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
