/*
 * Binds one price option of the top-up screen: an icon, a main label, a sub label, a cost and a
 * frequency text under a ConstraintLayout root. inflate creates the option from its layout and
 * passes the root to bind, which finds the five views by id in declaration order. A binding is
 * returned only when all five exist; the first one missing is named in a NullPointerException.
 */
package com.fensanix.puffin.databinding;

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

import com.fensanix.puffin.R;

/**
 * Binds the views of R.layout.stub_topup_price_option.
 */
public final class StubTopupPriceOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView radioText;

  @NonNull
  public final TextView subText;

  @NonNull
  public final TextView cost;

  @NonNull
  public final TextView frequency;

  /**
   * Only bind calls this, with every view already checked for null.
   */
  private StubTopupPriceOptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon, @NonNull TextView radioText, @NonNull TextView subText, @NonNull TextView cost, @NonNull TextView frequency) {
    this.rootView = rootView;
    this.icon = icon;
    this.radioText = radioText;
    this.subText = subText;
    this.cost = cost;
    this.frequency = frequency;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubTopupPriceOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubTopupPriceOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent, if given, supplies layout params, and the addView
    // below attaches only on request, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.stub_topup_price_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubTopupPriceOptionBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    missingId: {
      // Lookups run in the order icon, radio_text, sub_text, cost, frequency. If sub_text and cost
      // are both absent, id is left at sub_text, and that is the one reported.
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.radio_text;
      TextView radioText = ViewBindings.findChildViewById(rootView, id);
      if (radioText == null) {
        break missingId;
      }

      id = R.id.sub_text;
      TextView subText = ViewBindings.findChildViewById(rootView, id);
      if (subText == null) {
        break missingId;
      }

      id = R.id.cost;
      TextView cost = ViewBindings.findChildViewById(rootView, id);
      if (cost == null) {
        break missingId;
      }

      id = R.id.frequency;
      TextView frequency = ViewBindings.findChildViewById(rootView, id);
      if (frequency == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast.
      return new StubTopupPriceOptionBinding((ConstraintLayout) rootView, icon, radioText, subText, cost, frequency);
    }
    // Converts the numeric id kept from the failed step into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
