/*
 * Holds typed handles to the five child views of a line row, found once by id so callers can set
 * text without repeated lookups. Both inflate overloads build the row and then defer to bind, the
 * single place where views are looked up and checked. bind can also wrap a row inflated elsewhere.
 * The root must be a ConstraintLayout and every listed id must be present, or bind throws instead
 * of returning a partial binding.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.fensanix.moose.view.LineTextView;

/**
 * Typed references for R.layout.list_line: a line row of the services and lines lists.
 */
public final class ListLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lineDescription;

  @NonNull
  public final TextView lineDetail;

  @NonNull
  public final TextView lineOperator;

  @NonNull
  public final LineTextView lineTitle;

  @NonNull
  public final LinearLayout statusContainer;

  /**
   * Private so that instances only come out of bind, which has already checked every argument for
   * null.
   */
  private ListLineBinding(@NonNull ConstraintLayout rootView, @NonNull TextView lineDescription, @NonNull TextView lineDetail, @NonNull TextView lineOperator, @NonNull LineTextView lineTitle, @NonNull LinearLayout statusContainer) {
    this.rootView = rootView;
    this.lineDescription = lineDescription;
    this.lineDetail = lineDetail;
    this.lineOperator = lineOperator;
    this.lineTitle = lineTitle;
    this.statusContainer = statusContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the parent still supplies layout params, then
    // attaches by hand; passing true while parent is null fails at addView.
    View root = inflater.inflate(R.layout.list_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLineBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first missing
    // view in this order. If line_description is found but line_detail is not, the message names
    // line_detail and the later ids are never checked.
    missingId: {
      id = R.id.line_description;
      TextView lineDescription = ViewBindings.findChildViewById(rootView, id);
      if (lineDescription == null) {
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

      id = R.id.line_title;
      LineTextView lineTitle = ViewBindings.findChildViewById(rootView, id);
      if (lineTitle == null) {
        break missingId;
      }

      id = R.id.status_container;
      LinearLayout statusContainer = ViewBindings.findChildViewById(rootView, id);
      if (statusContainer == null) {
        break missingId;
      }

      return new ListLineBinding((ConstraintLayout) rootView, lineDescription, lineDetail, lineOperator, lineTitle, statusContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
