/*
 * Wraps the inflated list_separator_title layout, a single TextView exposed both as the root and
 * as title. Both inflate overloads end in bind, which can also be used on a view that is already
 * inflated.
 */
package com.fensanix.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.framework.R;

public final class ListSeparatorTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ListSeparatorTitleBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSeparatorTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSeparatorTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; a true attachToParent
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_separator_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSeparatorTitleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout has no children to look up, so the root is cast once; a root that is not a
    // TextView throws ClassCastException here.
    TextView title = (TextView) rootView;

    return new ListSeparatorTitleBinding((TextView) rootView, title);
  }
}
