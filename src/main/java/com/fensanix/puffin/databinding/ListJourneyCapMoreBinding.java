/*
 * Binds a small list row layout holding a single action button, exposing it as actionMore
 * alongside the ConstraintLayout root. inflate builds the row and passes its root to bind, which
 * looks up the button by id.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class ListJourneyCapMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionMore;

  private ListJourneyCapMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionMore) {
    this.rootView = rootView;
    this.actionMore = actionMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListJourneyCapMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListJourneyCapMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the row's own root as the value passed to
    // bind.
    View root = inflater.inflate(R.layout.list_journey_cap_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListJourneyCapMoreBinding bind(@NonNull View rootView) {
    // With just one view to find, a plain if replaces the labeled block the other bindings use; a
    // missing button still throws a NullPointerException naming its id.
    int id = R.id.action_more;
    MaterialButton actionMore = ViewBindings.findChildViewById(rootView, id);
    if (actionMore == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if the row's root is not a ConstraintLayout.
    return new ListJourneyCapMoreBinding((ConstraintLayout) rootView, actionMore);
  }
}
