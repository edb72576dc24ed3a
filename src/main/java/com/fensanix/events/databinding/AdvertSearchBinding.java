/*
 * Wraps the advert_search layout, whose root is itself a RecyclerView, so binding needs no child
 * lookups. inflate delegates to bind, which only checks for null and casts.
 */
package com.fensanix.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fensanix.events.R;

public final class AdvertSearchBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView attractions;

  private AdvertSearchBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView attractions) {
    this.rootView = rootView;
    // attractions and rootView refer to the same RecyclerView object, so settings applied through
    // either one apply to both.
    this.attractions = attractions;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvertSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvertSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.advert_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvertSearchBinding bind(@NonNull View rootView) {
    // A null rootView fails here with the message rootView rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a RecyclerView; no id lookup is done because
    // the list is the root.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new AdvertSearchBinding((RecyclerView) rootView, recyclerView);
  }
}
