/*
 * Binds the stub_walk_leg_view layout: start and end image views around a ConstraintLayout roundel
 * that holds an icon and a label. Both inflate overloads hand the new tree to bind. bind requires
 * end, icon, label, roundel and start in that order. It throws a NullPointerException naming the
 * first absent id, or stores all five once in a new instance.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class StubWalkLegViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView end;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Here roundel is a ConstraintLayout, not the LineTextView used by the line-leg binding, though
   * the id name is shared; each binding casts to its own type.
   */
  @NonNull
  public final ConstraintLayout roundel;

  @NonNull
  public final AppCompatImageView start;

  private StubWalkLegViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView end, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull ConstraintLayout roundel, @NonNull AppCompatImageView start) {
    this.rootView = rootView;
    this.end = end;
    this.icon = icon;
    this.label = label;
    this.roundel = roundel;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubWalkLegViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree that the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubWalkLegViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so root is the layout's top view; parent, when given, only yields
    // its layout params.
    View root = inflater.inflate(R.layout.stub_walk_leg_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubWalkLegViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is updated before each lookup, so a break carries the failing id to the error path.
    missingId: {
      id = R.id.end;
      AppCompatImageView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      // A view with this id that is not an ImageView makes the cast fail with ClassCastException
      // rather than the missing-view error.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.roundel;
      ConstraintLayout roundel = ViewBindings.findChildViewById(rootView, id);
      if (roundel == null) {
        break missingId;
      }

      id = R.id.start;
      AppCompatImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root is cast to ConstraintLayout here.
      return new StubWalkLegViewBinding((ConstraintLayout) rootView, end, icon, label, roundel,
          start);
    }
    // Example: if label and roundel are both missing, label is checked first and is the one named
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
