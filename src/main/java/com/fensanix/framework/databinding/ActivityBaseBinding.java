/*
 * Binds the activity_base layout: a CoordinatorLayout root holding an app bar with a toolbar and
 * tabs, plus a content frame. inflate builds the view tree and hands it to bind. bind looks up
 * each required child by id and throws, naming the first one it can't find, so callers get either
 * a complete binding or an exception.
 */
package com.fensanix.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fensanix.framework.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ActivityBaseBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView_;

  /**
   * Same object as the root returned by getRoot; both come from the view passed to bind.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final Toolbar defaultToolbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout contentFrame;

  private ActivityBaseBinding(@NonNull CoordinatorLayout rootView_, @NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbarLayout, @NonNull Toolbar defaultToolbar, @NonNull TabLayout tabLayout, @NonNull FrameLayout contentFrame) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.defaultToolbar = defaultToolbar;
    this.tabLayout = tabLayout;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params, and added afterwards
    // when asked. attachToParent true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.activity_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseBinding bind(@NonNull View rootView) {
    // The root must be a CoordinatorLayout, or this cast throws ClassCastException before any
    // child is looked up.
    CoordinatorLayout rootView__ = (CoordinatorLayout) rootView;
    int id;
    // id is set before each lookup, so breaking out of this block leaves it holding the missing
    // id, and the message below names that resource.
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.default_toolbar;
      Toolbar defaultToolbar = ViewBindings.findChildViewById(rootView, id);
      if (defaultToolbar == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      return new ActivityBaseBinding((CoordinatorLayout) rootView, rootView__, appbarLayout, defaultToolbar, tabLayout, contentFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
