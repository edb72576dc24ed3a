/*
 * Binds the expand row of the top-up list, a text action and an arrow image, under a LinearLayout
 * root. inflate builds the row from its layout and passes the root to bind, which finds both views
 * by id and throws a NullPointerException naming the first one missing.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;

/**
 * Binds the views of R.layout.list_topup_action_expand.
 */
public final class ListTopupActionExpandBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionExpand;

  @NonNull
  public final ImageView topupCategoryArrow;

  /**
   * Reached only through bind, after both lookups have succeeded.
   */
  private ListTopupActionExpandBinding(@NonNull LinearLayout rootView, @NonNull TextView actionExpand, @NonNull ImageView topupCategoryArrow) {
    this.rootView = rootView;
    this.actionExpand = actionExpand;
    this.topupCategoryArrow = topupCategoryArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListTopupActionExpandBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListTopupActionExpandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent here only shapes the root's layout params, and attaching is
    // left to the step below.
    View root = inflater.inflate(R.layout.list_topup_action_expand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListTopupActionExpandBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    missingId: {
      id = R.id.action_expand;
      // findChildViewById returns a generic type, so if the view with this id is not a TextView
      // the assignment fails with a ClassCastException rather than returning null.
      TextView actionExpand = ViewBindings.findChildViewById(rootView, id);
      if (actionExpand == null) {
        break missingId;
      }

      id = R.id.topup_category_arrow;
      ImageView topupCategoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (topupCategoryArrow == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListTopupActionExpandBinding((LinearLayout) rootView, actionExpand, topupCategoryArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
