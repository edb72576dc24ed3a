/*
 * Binds a line row of the favourite lines dialog: a favourite icon, a LineTextView for the line,
 * and TextViews for detail, operator and routes. Creation goes through inflate, which delegates to
 * bind, or straight to bind with an existing view. bind checks the five children in the order
 * favourite_icon, line_detail, line_operator, line_routes, line_text. The first missing one ends
 * the lookup with a NullPointerException naming it.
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
import com.fensanix.moose.view.LineTextView;

/**
 * Typed references for R.layout.list_favourite_line: a line row of the favourite lines dialog.
 */
public final class ListFavouriteLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView favouriteIcon;

  @NonNull
  public final TextView lineDetail;

  @NonNull
  public final TextView lineOperator;

  @NonNull
  public final TextView lineRoutes;

  @NonNull
  public final LineTextView lineText;

  private ListFavouriteLineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView favouriteIcon, @NonNull TextView lineDetail, @NonNull TextView lineOperator, @NonNull TextView lineRoutes, @NonNull LineTextView lineText) {
    this.rootView = rootView;
    this.favouriteIcon = favouriteIcon;
    this.lineDetail = lineDetail;
    this.lineOperator = lineOperator;
    this.lineRoutes = lineRoutes;
    this.lineText = lineText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFavouriteLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: the same as inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFavouriteLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_favourite_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFavouriteLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.favourite_icon;
      ImageView favouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favouriteIcon == null) {
        break missingId;
      }

      id = R.id.line_detail;
      TextView lineDetail = ViewBindings.findChildViewById(rootView, id);
      if (lineDetail == null) {
        break missingId;
      }

      id = R.id.line_operator;
      TextView lineOperator = ViewBindings.findChildViewById(rootView, id);
      if (lineOperator == null) {
        break missingId;
      }

      id = R.id.line_routes;
      TextView lineRoutes = ViewBindings.findChildViewById(rootView, id);
      if (lineRoutes == null) {
        break missingId;
      }

      id = R.id.line_text;
      // findChildViewById returns a generic type, so this assignment casts. A view of another
      // class under R.id.line_text fails with ClassCastException rather than the missing-view
      // message.
      LineTextView lineText = ViewBindings.findChildViewById(rootView, id);
      if (lineText == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which is alphabetical like the
      // lookups. Swapping two of the TextViews would still compile but would bind the wrong views.
      return new ListFavouriteLineBinding((ConstraintLayout) rootView, favouriteIcon, lineDetail, lineOperator, lineRoutes, lineText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
