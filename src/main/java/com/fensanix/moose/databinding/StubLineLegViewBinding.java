/*
 * Binds the stub_line_leg_view layout: a LineTextView roundel between start and end image views,
 * under a ConstraintLayout root. Both inflate overloads produce a tree and delegate to bind. bind
 * requires end, roundel and start, in that order, and throws naming the first missing id.
 * Otherwise the four references are fixed in a new instance.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.fensanix.moose.view.LineTextView;

public final class StubLineLegViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView end;

  /**
   * The lookup casts to LineTextView, so the layout must declare this class or a subclass under
   * roundel.
   */
  @NonNull
  public final LineTextView roundel;

  @NonNull
  public final AppCompatImageView start;

  private StubLineLegViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView end, @NonNull LineTextView roundel,
      @NonNull AppCompatImageView start) {
    this.rootView = rootView;
    this.end = end;
    this.roundel = roundel;
    this.start = start;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubLineLegViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated tree is left unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubLineLegViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; parent only shapes its layout
    // params.
    View root = inflater.inflate(R.layout.stub_line_leg_view, parent, false);
    // parent has to be non-null when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubLineLegViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Setting id before each lookup lets the code after this block report exactly which view was
    // absent.
    missingId: {
      id = R.id.end;
      AppCompatImageView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.roundel;
      LineTextView roundel = ViewBindings.findChildViewById(rootView, id);
      if (roundel == null) {
        break missingId;
      }

      id = R.id.start;
      AppCompatImageView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      // Built only after end, roundel and start are all found.
      return new StubLineLegViewBinding((ConstraintLayout) rootView, end, roundel, start);
    }
    // Example: if start is the only view missing, the message ends with id/start.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
