/*
 * Binds an action row of the favourites list, exposing the TextView with ID action under a
 * LinearLayout root. It follows the same path as the other row bindings: inflate, optionally add
 * to a parent, then a checked lookup of the one child.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

/**
 * Typed references for R.layout.list_favourite_action: an action row of the favourites list.
 */
public final class ListFavouriteActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView action;

  private ListFavouriteActionBinding(@NonNull LinearLayout rootView, @NonNull TextView action) {
    this.rootView = rootView;
    this.action = action;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFavouriteActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFavouriteActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_favourite_action, parent, false);
    if (attachToParent) {
      // ViewGroup.addView with no index appends the row last in parent and keeps the layout params
      // the inflater built for that parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFavouriteActionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action;
      TextView action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      return new ListFavouriteActionBinding((LinearLayout) rootView, action);
    }
    // Only reached when R.id.action is not found below the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
