/*
 * Wraps the what's-new layout, whose root view is itself a RecyclerView, so binding needs no child
 * lookup. inflate inflates the layout and optionally attaches it, and bind only checks the view
 * for null and casts it.
 */
package com.fensanix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.R;

public final class ActivityWhatsNewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView releases;

  private ActivityWhatsNewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView releases) {
    this.rootView = rootView;
    this.releases = releases;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWhatsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_whats_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWhatsNewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and releases are the same object, so getRoot() and releases return one
    // RecyclerView. A view of another type fails here with ClassCastException.
    RecyclerView releases = (RecyclerView) rootView;

    return new ActivityWhatsNewBinding((RecyclerView) rootView, releases);
  }
}
