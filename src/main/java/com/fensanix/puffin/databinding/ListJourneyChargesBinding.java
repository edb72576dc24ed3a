/*
 * Binds one charge entry of the journey charges list: date, total, description, a container for
 * journeys and a contest button. inflate builds the tree and calls bind. bind resolves the five
 * children in field order and aborts on the first missing id. A returned binding always carries
 * all five references. Rows for individual journeys are added to journeysContainer by callers at
 * runtime.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of R.layout.list_journey_charges: one charge: its date, total and journeys.
 */
public final class ListJourneyChargesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chargeDate;

  @NonNull
  public final TextView chargeTotal;

  @NonNull
  public final TextView chargeDescription;

  /**
   * An empty LinearLayout as far as this binding is concerned: it finds the container but adds no
   * journey views to it.
   */
  @NonNull
  public final LinearLayout journeysContainer;

  @NonNull
  public final MaterialButton actionContest;

  private ListJourneyChargesBinding(@NonNull LinearLayout rootView, @NonNull TextView chargeDate, @NonNull TextView chargeTotal, @NonNull TextView chargeDescription, @NonNull LinearLayout journeysContainer, @NonNull MaterialButton actionContest) {
    this.rootView = rootView;
    this.chargeDate = chargeDate;
    this.chargeTotal = chargeTotal;
    this.chargeDescription = chargeDescription;
    this.journeysContainer = journeysContainer;
    this.actionContest = actionContest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListJourneyChargesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the entry root is neither attached nor given layout params from a
    // container. That matters when the root is later added to a list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListJourneyChargesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent still builds matching layout params, and attach false makes inflate return
    // the entry root itself.
    View root = inflater.inflate(R.layout.list_journey_charges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListJourneyChargesBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // Lookups go date, total, description, container, button. For example, if the first three are
    // found but journeys_container is not, id is R.id.journeys_container on break. action_contest
    // is never searched, and only journeys_container is reported.
    missingId: {
      id = R.id.charge_date;
      TextView chargeDate = ViewBindings.findChildViewById(rootView, id);
      if (chargeDate == null) {
        break missingId;
      }

      id = R.id.charge_total;
      TextView chargeTotal = ViewBindings.findChildViewById(rootView, id);
      if (chargeTotal == null) {
        break missingId;
      }

      id = R.id.charge_description;
      TextView chargeDescription = ViewBindings.findChildViewById(rootView, id);
      if (chargeDescription == null) {
        break missingId;
      }

      id = R.id.journeys_container;
      LinearLayout journeysContainer = ViewBindings.findChildViewById(rootView, id);
      if (journeysContainer == null) {
        break missingId;
      }

      id = R.id.action_contest;
      MaterialButton actionContest = ViewBindings.findChildViewById(rootView, id);
      if (actionContest == null) {
        break missingId;
      }

      // Reached only after all five lookups returned non-null. The cast needs a LinearLayout root.
      return new ListJourneyChargesBinding((LinearLayout) rootView, chargeDate, chargeTotal, chargeDescription, journeysContainer, actionContest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
