/*
 * Binds the journey cap progress row layout, a ConstraintLayout root with eleven child views.
 * These are a nested ConstraintLayout, texts for the product name, current and limit amounts with
 * their labels, expiry and a progress description, a completion icon, a constraint Barrier, and a
 * plain view named progressProgress. inflate creates the row and passes its root to bind, which
 * resolves all eleven children by id in declaration order. The binding exists only once every
 * lookup succeeds. The first missing id aborts with an exception naming it, and the root must be a
 * ConstraintLayout.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;

public final class ListJourneyCapProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under rootView, unlike rootView, which is the view handed to bind, so these two
   * ConstraintLayout fields come from different sources.
   */
  @NonNull
  public final ConstraintLayout capProgress;

  @NonNull
  public final ImageView completeIcon;

  @NonNull
  public final TextView currentAmount;

  @NonNull
  public final TextView currentLabel;

  @NonNull
  public final TextView expiry;

  @NonNull
  public final TextView limitAmount;

  @NonNull
  public final TextView limitLabel;

  @NonNull
  public final TextView productName;

  /**
   * A Barrier is a ConstraintLayout helper that positions against the edge of the views it
   * references; it is bound like any other child, so its id must be present in the layout.
   */
  @NonNull
  public final Barrier progressBarrier;

  @NonNull
  public final TextView progressDescription;

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View progressProgress;

  private ListJourneyCapProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout capProgress, @NonNull ImageView completeIcon,
      @NonNull TextView currentAmount, @NonNull TextView currentLabel, @NonNull TextView expiry,
      @NonNull TextView limitAmount, @NonNull TextView limitLabel, @NonNull TextView productName,
      @NonNull Barrier progressBarrier, @NonNull TextView progressDescription,
      @NonNull View progressProgress) {
    this.rootView = rootView;
    this.capProgress = capProgress;
    this.completeIcon = completeIcon;
    this.currentAmount = currentAmount;
    this.currentLabel = currentLabel;
    this.expiry = expiry;
    this.limitAmount = limitAmount;
    this.limitLabel = limitLabel;
    this.productName = productName;
    this.progressBarrier = progressBarrier;
    this.progressDescription = progressDescription;
    this.progressProgress = progressProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListJourneyCapProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListJourneyCapProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the row's root rather than parent.
    View root = inflater.inflate(R.layout.list_journey_cap_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListJourneyCapProgressBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // For example, a row layout lacking expiry passes the first four lookups (cap_progress through
    // current_label) and breaks on the fifth. The error then names expiry, and the later ids are
    // never checked.
    missingId: {
      id = R.id.cap_progress;
      ConstraintLayout capProgress = ViewBindings.findChildViewById(rootView, id);
      if (capProgress == null) {
        break missingId;
      }

      id = R.id.complete_icon;
      ImageView completeIcon = ViewBindings.findChildViewById(rootView, id);
      if (completeIcon == null) {
        break missingId;
      }

      id = R.id.current_amount;
      TextView currentAmount = ViewBindings.findChildViewById(rootView, id);
      if (currentAmount == null) {
        break missingId;
      }

      id = R.id.current_label;
      TextView currentLabel = ViewBindings.findChildViewById(rootView, id);
      if (currentLabel == null) {
        break missingId;
      }

      id = R.id.expiry;
      TextView expiry = ViewBindings.findChildViewById(rootView, id);
      if (expiry == null) {
        break missingId;
      }

      id = R.id.limit_amount;
      TextView limitAmount = ViewBindings.findChildViewById(rootView, id);
      if (limitAmount == null) {
        break missingId;
      }

      id = R.id.limit_label;
      TextView limitLabel = ViewBindings.findChildViewById(rootView, id);
      if (limitLabel == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.progress_barrier;
      Barrier progressBarrier = ViewBindings.findChildViewById(rootView, id);
      if (progressBarrier == null) {
        break missingId;
      }

      id = R.id.progress_description;
      TextView progressDescription = ViewBindings.findChildViewById(rootView, id);
      if (progressDescription == null) {
        break missingId;
      }

      id = R.id.progress_progress;
      // Because the target type is View, any view with this id matches; only its absence triggers
      // the error.
      View progressProgress = ViewBindings.findChildViewById(rootView, id);
      if (progressProgress == null) {
        break missingId;
      }

      // The root cast happens last, so a wrong root type surfaces as ClassCastException only after
      // all eleven lookups succeed.
      return new ListJourneyCapProgressBinding((ConstraintLayout) rootView, capProgress,
          completeIcon, currentAmount, currentLabel, expiry, limitAmount, limitLabel, productName,
          progressBarrier, progressDescription, progressProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
