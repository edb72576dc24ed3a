/*
 * Exposes the vouchers screen's views: the list, a ConstraintLayout Group, a ticker label, a
 * progress bar, an empty-state text and a buy-gift button. inflate builds the tree and defers to
 * bind. bind resolves the six views in declaration order and stops at the first missing one. All
 * fields are final and non-null once constructed. Any switching between list, progress and empty
 * state is left to callers working through these references.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of R.layout.fragment_vouchers.
 */
public final class FragmentVouchersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  /**
   * A ConstraintLayout Group applies visibility and elevation changes to the views it references.
   * The binding only holds the Group and records nothing about which views those are.
   */
  @NonNull
  public final Group recyclerGroup;

  @NonNull
  public final TextView visibilityTicker;

  /**
   * progressBar and empty are plain references. Their initial visibility comes from the layout,
   * not from this class.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView empty;

  @NonNull
  public final MaterialButton buyGift;

  private FragmentVouchersBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recycler, @NonNull Group recyclerGroup, @NonNull TextView visibilityTicker, @NonNull ProgressBar progressBar, @NonNull TextView empty, @NonNull MaterialButton buyGift) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.recyclerGroup = recyclerGroup;
    this.visibilityTicker = visibilityTicker;
    this.progressBar = progressBar;
    this.empty = empty;
    this.buyGift = buyGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVouchersBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach. Layout params from a container are not
    // generated for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVouchersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so inflate returns the layout root. An attachToParent of true with a
    // null parent then fails at addView.
    View root = inflater.inflate(R.layout.fragment_vouchers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVouchersBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // Each step assigns id before findChildViewById, so a break always leaves id on the failed
    // lookup. For example, if recycler, recycler_group and visibility_ticker are found but
    // progress_bar is not, id equals R.id.progress_bar. empty and buy_gift are then never
    // searched, and the exception reports progress_bar.
    missingId: {
      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recycler_group;
      Group recyclerGroup = ViewBindings.findChildViewById(rootView, id);
      if (recyclerGroup == null) {
        break missingId;
      }

      id = R.id.visibility_ticker;
      TextView visibilityTicker = ViewBindings.findChildViewById(rootView, id);
      if (visibilityTicker == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.buy_gift;
      MaterialButton buyGift = ViewBindings.findChildViewById(rootView, id);
      if (buyGift == null) {
        break missingId;
      }

      // Reached only when all six views resolved. rootView must be a ConstraintLayout for this
      // cast.
      return new FragmentVouchersBinding((ConstraintLayout) rootView, recycler, recyclerGroup, visibilityTicker, progressBar, empty, buyGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
