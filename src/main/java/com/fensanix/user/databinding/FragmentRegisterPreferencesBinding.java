/*
 * Wraps the registration preferences fragment, whose root is a ConstraintLayout holding a scroll
 * view, a linear container and a continue button. The inflate overloads read
 * fragment_register_preferences and hand the root to bind. bind checks the three children in a
 * fixed order and throws, naming the first missing ID, before any instance is built.
 */
package com.fensanix.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.user.R;
import com.google.android.material.button.MaterialButton;

/**
 * Every public field is non-null because the only construction path is bind after its checks.
 */
public final class FragmentRegisterPreferencesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout preferenceContainer;

  @NonNull
  public final ScrollView preferenceScroll;

  @NonNull
  public final MaterialButton prefsContinue;

  private FragmentRegisterPreferencesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout preferenceContainer, @NonNull ScrollView preferenceScroll,
      @NonNull MaterialButton prefsContinue) {
    this.rootView = rootView;
    this.preferenceContainer = preferenceContainer;
    this.preferenceScroll = preferenceScroll;
    this.prefsContinue = prefsContinue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterPreferencesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterPreferencesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; when true, the root is added afterwards with
    // parent.addView, which throws NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.fragment_register_preferences, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegisterPreferencesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null result breaks out of this block early, keeping in id the ID that was not found.
    missingId: {
      id = R.id.preference_container;
      LinearLayout preferenceContainer = ViewBindings.findChildViewById(rootView, id);
      if (preferenceContainer == null) {
        break missingId;
      }

      id = R.id.preference_scroll;
      ScrollView preferenceScroll = ViewBindings.findChildViewById(rootView, id);
      if (preferenceScroll == null) {
        break missingId;
      }

      id = R.id.prefs_continue;
      MaterialButton prefsContinue = ViewBindings.findChildViewById(rootView, id);
      if (prefsContinue == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here.
      return new FragmentRegisterPreferencesBinding((ConstraintLayout) rootView,
          preferenceContainer, preferenceScroll, prefsContinue);
    }
    // Reached only through a break, when id names a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
