/*
 * Binds the journey plan map layout, combining a map holder, a pager with circle indicators, an
 * advert container and an included error layout. inflate builds R.layout.fragment_journey_plan_map
 * and passes its root to bind. bind resolves five IDs in order, wrapping the included error layout
 * in its own binding. Once all of them resolve it returns the binding; otherwise it throws on the
 * first missing ID.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.databinding.IncludeNoPlayServicesErrorBinding;
import com.fensanix.framework.view.CirclePageIndicator;
import com.fensanix.framework.view.WrapContentHeightViewPager;
import com.fensanix.mapping.view.MapHolderView;
import com.fensanix.moose.R;

public final class FragmentJourneyPlanMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout advertPlaceholder;

  @NonNull
  public final CirclePageIndicator indicators;

  @NonNull
  public final MapHolderView map;

  @NonNull
  public final WrapContentHeightViewPager pager;

  /**
   * A nested binding, so the error layout's inner views are reached through it rather than as a
   * bare View.
   */
  @NonNull
  public final IncludeNoPlayServicesErrorBinding playServicesError;

  private FragmentJourneyPlanMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout advertPlaceholder, @NonNull CirclePageIndicator indicators,
      @NonNull MapHolderView map, @NonNull WrapContentHeightViewPager pager,
      @NonNull IncludeNoPlayServicesErrorBinding playServicesError) {
    this.rootView = rootView;
    this.advertPlaceholder = advertPlaceholder;
    this.indicators = indicators;
    this.map = map;
    this.pager = pager;
    this.playServicesError = playServicesError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJourneyPlanMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyPlanMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the layout root that bind expects;
    // attaching later needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_journey_plan_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyPlanMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.advert_placeholder;
      FrameLayout advertPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (advertPlaceholder == null) {
        break missingId;
      }

      id = R.id.indicators;
      CirclePageIndicator indicators = ViewBindings.findChildViewById(rootView, id);
      if (indicators == null) {
        break missingId;
      }

      id = R.id.map;
      MapHolderView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.pager;
      WrapContentHeightViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // This ID uses a different naming style from the others, so a layout must define it exactly
      // as playServicesError for the lookup to succeed.
      id = R.id.playServicesError;
      View playServicesError = ViewBindings.findChildViewById(rootView, id);
      if (playServicesError == null) {
        break missingId;
      }
      // The nested bind runs its own checks on this subtree and can throw before this binding is
      // built.
      IncludeNoPlayServicesErrorBinding binding_playServicesError = IncludeNoPlayServicesErrorBinding.bind(playServicesError);

      // The root is cast to ConstraintLayout only here, after all five children have resolved.
      return new FragmentJourneyPlanMapBinding((ConstraintLayout) rootView, advertPlaceholder, indicators, map, pager,
          binding_playServicesError);
    }
    // id holds the last ID that was tried, which is the missing one, because each assignment comes
    // before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
