/*
 * Binds the views of the activity_accessibility_list layout to typed fields: inflate creates the
 * view tree, and bind looks up the container, the header title and the scroller by ID inside it.
 * The root view itself must be a ConstraintLayout, since bind casts it. A missing child ends
 * binding with an exception that names the absent ID, so callers either get every field set or no
 * binding at all.
 */
package com.fensanix.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.events.R;

public final class ActivityAccessibilityListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout accessibilityListContainer;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final NestedScrollView scroller;

  private ActivityAccessibilityListBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout accessibilityListContainer, @NonNull TextView headerTitle,
      @NonNull NestedScrollView scroller) {
    this.rootView = rootView;
    this.accessibilityListContainer = accessibilityListContainer;
    this.headerTitle = headerTitle;
    this.scroller = scroller;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccessibilityListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccessibilityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, so that bind receives the inflated
    // root and not the parent; parent is still passed so layout parameters can be generated from
    // it.
    View root = inflater.inflate(R.layout.activity_accessibility_list, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true; a null parent here throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccessibilityListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so after a break id names the first view
    // that was not found.
    missingId: {
      id = R.id.accessibility_list_container;
      LinearLayout accessibilityListContainer = ViewBindings.findChildViewById(rootView, id);
      if (accessibilityListContainer == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.scroller;
      NestedScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      return new ActivityAccessibilityListBinding((ConstraintLayout) rootView,
          accessibilityListContainer, headerTitle, scroller);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
