/*
 * Binds the divider_service_category layout, which exposes no child views, so the binding holds
 * only the ConstraintLayout root. bind does no id lookups, so it can fail only on a null root or a
 * root of another type.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fensanix.moose.R;

public final class DividerServiceCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private DividerServiceCategoryBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerServiceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerServiceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.divider_service_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerServiceCategoryBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only check. A null root fails at once with the
    // message "rootView" instead of surfacing later at first use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new DividerServiceCategoryBinding((ConstraintLayout) rootView);
  }
}
