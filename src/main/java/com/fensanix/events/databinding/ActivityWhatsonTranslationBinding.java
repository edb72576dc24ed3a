/*
 * Binds the views of the activity_whatson_translation layout into one object so callers reach them
 * through typed final fields instead of repeated id lookups. Either inflate overload inflates the
 * layout and hands its root to bind, which looks up each required child by id and builds the
 * binding only when all five are found. Otherwise bind throws a NullPointerException naming the
 * first missing id. getRoot returns the layout's RelativeLayout root.
 */
package com.fensanix.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.events.R;

public final class ActivityWhatsonTranslationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final NestedScrollView scroller;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup succeeded;
   * that is why every field can be marked non-null.
   */
  private ActivityWhatsonTranslationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView body, @NonNull FrameLayout content, @NonNull ErrorWallView errorView,
      @NonNull ProgressBar progressBar, @NonNull NestedScrollView scroller) {
    this.rootView = rootView;
    this.body = body;
    this.content = content;
    this.errorView = errorView;
    this.progressBar = progressBar;
    this.scroller = scroller;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsonTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the view is inflated without parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsonTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the parent still supplies layout params, then
    // adds the view by hand only when asked; bind runs on the root either way.
    View root = inflater.inflate(R.layout.activity_whatson_translation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsonTranslationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in the order body, content, error_view, progress_bar, scroller; if content is
    // absent, id stays R.id.content and the exception names content even when later views are
    // missing as well.
    missingId: {
      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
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

      id = R.id.scroller;
      NestedScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ActivityWhatsonTranslationBinding((RelativeLayout) rootView, body, content,
          errorView, progressBar, scroller);
    }
    // getResourceName turns the int id into its package:type/entry resource name, so the message
    // names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
