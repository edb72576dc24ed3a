/*
 * Binds the list_journey_planner_plan layout, a CardView root with eleven required descendants,
 * among them five TextViews and two FlexboxLayouts, to typed fields. bind resolves the eleven
 * children by id in a fixed order, stopping at the first one absent, and then builds the binding;
 * the inflate overloads only produce the view tree and pass it to bind. The root CardView is
 * stored twice, as rootView and as planContainer, so getRoot and planContainer return the same
 * object.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.flexbox.FlexboxLayout;

public final class ListJourneyPlannerPlanBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final TextView cautionFuturePlan;

  @NonNull
  public final View fareDivider;

  @NonNull
  public final FlexboxLayout legsSummaryContainer;

  @NonNull
  public final TextView planArrivalTime;

  /**
   * Not looked up by id: it is the root view itself, cast in bind, so it is never null and is
   * identical to getRoot().
   */
  @NonNull
  public final CardView planContainer;

  @NonNull
  public final ImageView planDepartureArrival;

  @NonNull
  public final TextView planDepartureTime;

  @NonNull
  public final TextView planDuration;

  @NonNull
  public final TextView suggestedFare;

  @NonNull
  public final FlexboxLayout timeContainer;

  @NonNull
  public final LinearLayout timesLayout;

  /**
   * The constructor is private; instances come only from bind, which has already checked every
   * argument for null.
   */
  private ListJourneyPlannerPlanBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout cardContainer, @NonNull TextView cautionFuturePlan,
      @NonNull View fareDivider, @NonNull FlexboxLayout legsSummaryContainer,
      @NonNull TextView planArrivalTime, @NonNull CardView planContainer,
      @NonNull ImageView planDepartureArrival, @NonNull TextView planDepartureTime,
      @NonNull TextView planDuration, @NonNull TextView suggestedFare,
      @NonNull FlexboxLayout timeContainer, @NonNull LinearLayout timesLayout) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.cautionFuturePlan = cautionFuturePlan;
    this.fareDivider = fareDivider;
    this.legsSummaryContainer = legsSummaryContainer;
    this.planArrivalTime = planArrivalTime;
    this.planContainer = planContainer;
    this.planDepartureArrival = planDepartureArrival;
    this.planDepartureTime = planDepartureTime;
    this.planDuration = planDuration;
    this.suggestedFare = suggestedFare;
    this.timeContainer = timeContainer;
    this.timesLayout = timesLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListJourneyPlannerPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListJourneyPlannerPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false limits the parent's role to generating layout params;
    // attachToParent true calls addView on parent, so a null parent is not allowed then.
    View root = inflater.inflate(R.layout.list_journey_planner_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListJourneyPlannerPlanBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the most recent lookup, so on a break the resource name in the exception
    // is the first child found missing; the order of lookups decides which one is reported when
    // several are absent.
    missingId: {
      id = R.id.card_container;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.caution_future_plan;
      TextView cautionFuturePlan = ViewBindings.findChildViewById(rootView, id);
      if (cautionFuturePlan == null) {
        break missingId;
      }

      id = R.id.fare_divider;
      View fareDivider = ViewBindings.findChildViewById(rootView, id);
      if (fareDivider == null) {
        break missingId;
      }

      id = R.id.legs_summary_container;
      FlexboxLayout legsSummaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (legsSummaryContainer == null) {
        break missingId;
      }

      id = R.id.plan_arrival_time;
      TextView planArrivalTime = ViewBindings.findChildViewById(rootView, id);
      if (planArrivalTime == null) {
        break missingId;
      }

      // This step does no lookup and cannot break, so id is left at plan_arrival_time; the cast
      // fails with ClassCastException if the root is not a CardView.
      CardView planContainer = (CardView) rootView;

      id = R.id.plan_departure_arrival;
      ImageView planDepartureArrival = ViewBindings.findChildViewById(rootView, id);
      if (planDepartureArrival == null) {
        break missingId;
      }

      id = R.id.plan_departure_time;
      TextView planDepartureTime = ViewBindings.findChildViewById(rootView, id);
      if (planDepartureTime == null) {
        break missingId;
      }

      id = R.id.plan_duration;
      TextView planDuration = ViewBindings.findChildViewById(rootView, id);
      if (planDuration == null) {
        break missingId;
      }

      id = R.id.suggested_fare;
      TextView suggestedFare = ViewBindings.findChildViewById(rootView, id);
      if (suggestedFare == null) {
        break missingId;
      }

      id = R.id.time_container;
      FlexboxLayout timeContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.times_layout;
      LinearLayout timesLayout = ViewBindings.findChildViewById(rootView, id);
      if (timesLayout == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts refer to the same object as planContainer.
      return new ListJourneyPlannerPlanBinding((CardView) rootView, cardContainer, cautionFuturePlan,
          fareDivider, legsSummaryContainer, planArrivalTime, planContainer, planDepartureArrival,
          planDepartureTime, planDuration, suggestedFare, timeContainer, timesLayout);
    }
    // Reached only through a break, so id names a missing child rather than the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
