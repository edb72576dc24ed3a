/*
 * Wraps a layout whose root is a single TextView. The inflate overloads read list_navigation_user
 * and pass the root to bind, which makes no ID lookup and stores that view twice, as the root and
 * as userEmail.
 */
package com.fensanix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fensanix.user.R;

public final class ListNavigationUserBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView userEmail;

  private ListNavigationUserBinding(@NonNull TextView rootView, @NonNull TextView userEmail) {
    this.rootView = rootView;
    this.userEmail = userEmail;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListNavigationUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListNavigationUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_navigation_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListNavigationUserBinding bind(@NonNull View rootView) {
    // The layout has no child lookups that would fail on a null root, so it is checked here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // userEmail and rootView refer to the same view, so setting text on one shows through the
    // other; a non-TextView root throws ClassCastException.
    TextView userEmail = (TextView) rootView;

    return new ListNavigationUserBinding((TextView) rootView, userEmail);
  }
}
