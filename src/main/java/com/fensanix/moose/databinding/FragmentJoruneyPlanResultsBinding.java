/*
 * Resolves the seven views of a LinearLayout-rooted layout: origin and destination titles, a
 * details text and its container, a save icon, a RecyclerView of plans and a FrameLayout
 * placeholder. The inflate overloads produce the root and pass it to bind, which looks up each
 * view by id in a fixed order and aborts at the first absent one with a NullPointerException
 * naming it. A returned binding therefore has no null fields.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

/**
 * Typed references for R.layout.fragment_joruney_plan_results: the searched journey with its save button and the list of plans.
 */
public final class FragmentJoruneyPlanResultsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout advertPlaceholder;

  @NonNull
  public final TextView planDestinationTitle;

  @NonNull
  public final TextView planDetails;

  @NonNull
  public final LinearLayout planDetailsContainer;

  @NonNull
  public final TextView planOriginTitle;

  @NonNull
  public final RecyclerView plans;

  @NonNull
  public final ImageView saveJourneyIcon;

  /**
   * Only bind calls this, passing views it has already checked, so the NonNull parameters hold by
   * construction.
   */
  private FragmentJoruneyPlanResultsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout advertPlaceholder, @NonNull TextView planDestinationTitle, @NonNull TextView planDetails, @NonNull LinearLayout planDetailsContainer, @NonNull TextView planOriginTitle, @NonNull RecyclerView plans, @NonNull ImageView saveJourneyIcon) {
    this.rootView = rootView;
    this.advertPlaceholder = advertPlaceholder;
    this.planDestinationTitle = planDestinationTitle;
    this.planDetails = planDetails;
    this.planDetailsContainer = planDetailsContainer;
    this.planOriginTitle = planOriginTitle;
    this.plans = plans;
    this.saveJourneyIcon = saveJourneyIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJoruneyPlanResultsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJoruneyPlanResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, lets the inflater build layout params for the root, while
    // attachToRoot false keeps the returned view the root itself so bind can search below it.
    View root = inflater.inflate(R.layout.fragment_joruney_plan_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJoruneyPlanResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.advert_placeholder;
      FrameLayout advertPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (advertPlaceholder == null) {
        break missingId;
      }

      id = R.id.plan_destination_title;
      TextView planDestinationTitle = ViewBindings.findChildViewById(rootView, id);
      if (planDestinationTitle == null) {
        break missingId;
      }

      id = R.id.plan_details;
      TextView planDetails = ViewBindings.findChildViewById(rootView, id);
      if (planDetails == null) {
        break missingId;
      }

      // Each lookup searches the whole subtree below the root, so it does not matter to bind
      // whether plan_details sits inside this container or elsewhere.
      id = R.id.plan_details_container;
      LinearLayout planDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (planDetailsContainer == null) {
        break missingId;
      }

      id = R.id.plan_origin_title;
      TextView planOriginTitle = ViewBindings.findChildViewById(rootView, id);
      if (planOriginTitle == null) {
        break missingId;
      }

      id = R.id.plans;
      RecyclerView plans = ViewBindings.findChildViewById(rootView, id);
      if (plans == null) {
        break missingId;
      }

      id = R.id.save_journey_icon;
      ImageView saveJourneyIcon = ViewBindings.findChildViewById(rootView, id);
      if (saveJourneyIcon == null) {
        break missingId;
      }

      // The root is cast without a check; a root of any type other than LinearLayout fails here
      // with a ClassCastException.
      return new FragmentJoruneyPlanResultsBinding((LinearLayout) rootView, advertPlaceholder, planDestinationTitle, planDetails, planDetailsContainer, planOriginTitle, plans, saveJourneyIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so a layout and binding that
    // disagree fail at bind time instead of on later use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
