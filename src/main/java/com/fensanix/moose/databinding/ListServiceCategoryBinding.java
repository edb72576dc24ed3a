/*
 * Gives a row four typed views: name text, description text, count text and a logo image.
 * Construction always goes through bind, reached directly or via either inflate overload. bind
 * looks up each id and throws if one is absent, so a returned binding has no null fields.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

/**
 * Typed references for R.layout.list_service_category: a sub-category row of the services list.
 */
public final class ListServiceCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryCount;

  @NonNull
  public final TextView categoryDescription;

  @NonNull
  public final ImageView categoryLogo;

  @NonNull
  public final TextView categoryName;

  /**
   * Takes the root as ConstraintLayout so getRoot can return that type without a cast at each
   * caller.
   */
  private ListServiceCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView categoryCount, @NonNull TextView categoryDescription, @NonNull ImageView categoryLogo, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.categoryCount = categoryCount;
    this.categoryDescription = categoryDescription;
    this.categoryLogo = categoryLogo;
    this.categoryName = categoryName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListServiceCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached row with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListServiceCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_service_category, parent, false);
    // Only true adds the view, and the caller must then supply a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListServiceCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.category_count;
      // findChildViewById is generic, so the assignment decides the type; a view with this id but
      // another class fails here with ClassCastException, not with the missing-view exception.
      TextView categoryCount = ViewBindings.findChildViewById(rootView, id);
      if (categoryCount == null) {
        break missingId;
      }

      id = R.id.category_description;
      TextView categoryDescription = ViewBindings.findChildViewById(rootView, id);
      if (categoryDescription == null) {
        break missingId;
      }

      id = R.id.category_logo;
      ImageView categoryLogo = ViewBindings.findChildViewById(rootView, id);
      if (categoryLogo == null) {
        break missingId;
      }

      id = R.id.category_name;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      return new ListServiceCategoryBinding((ConstraintLayout) rootView, categoryCount, categoryDescription, categoryLogo, categoryName);
    }
    // Reached only through a break, with id still holding the last id tried, for instance
    // category_logo when the logo is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
