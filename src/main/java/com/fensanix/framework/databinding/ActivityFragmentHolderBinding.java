/*
 * Wraps the inflated activity_fragment_holder layout, whose single root FrameLayout serves both as
 * the root and as fragmentHolder. Both inflate overloads end in bind, which checks the view for
 * null, casts it and builds the wrapper; callers can also call bind on a view they already
 * inflated.
 */
package com.fensanix.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.framework.R;

public final class ActivityFragmentHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout object as rootView, because bind passes one cast view for both.
   */
  @NonNull
  public final FrameLayout fragmentHolder;

  private ActivityFragmentHolderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentHolder) {
    this.rootView = rootView;
    this.fragmentHolder = fragmentHolder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but false, so parent only supplies layout params; addView then attaches when
    // asked, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fragment_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentHolderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout fragmentHolder = (FrameLayout) rootView;

    return new ActivityFragmentHolderBinding((FrameLayout) rootView, fragmentHolder);
  }
}
