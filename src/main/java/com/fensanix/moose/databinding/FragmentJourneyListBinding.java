/*
 * Binds the journey list layout: a ConstraintLayout root holding an empty view, a RecyclerView and
 * an included tooltip layout. bind resolves the three children in order and wraps the included
 * layout in its own binding before constructing this one. Any missing child ends the lookup with
 * an error naming its resource.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

public final class FragmentJourneyListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout emptyView;

  /**
   * Holds a nested binding rather than a View, so the tooltip's inner views are reached through
   * this object's own fields.
   */
  @NonNull
  public final StubVisitRestrictionTooltipBinding restrictionInfoFab;

  @NonNull
  public final RecyclerView visits;

  private FragmentJourneyListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout emptyView,
      @NonNull StubVisitRestrictionTooltipBinding restrictionInfoFab,
      @NonNull RecyclerView visits) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.restrictionInfoFab = restrictionInfoFab;
    this.visits = visits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so bind receives the layout root; when attachToParent is
    // true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_journey_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_view;
      FrameLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.restriction_info_fab;
      // Looked up as a plain View because only the nested binding below needs its inner structure.
      View restrictionInfoFab = ViewBindings.findChildViewById(rootView, id);
      if (restrictionInfoFab == null) {
        break missingId;
      }
      // Delegates to the tooltip binding's bind on this subtree, which applies its own
      // required-view checks before visits is even looked up.
      StubVisitRestrictionTooltipBinding binding_restrictionInfoFab = StubVisitRestrictionTooltipBinding.bind(restrictionInfoFab);

      id = R.id.visits;
      RecyclerView visits = ViewBindings.findChildViewById(rootView, id);
      if (visits == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast only now, after all children were
      // found.
      return new FragmentJourneyListBinding((ConstraintLayout) rootView, emptyView,
          binding_restrictionInfoFab, visits);
    }
    // id still holds the ID of the failed lookup, which is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
