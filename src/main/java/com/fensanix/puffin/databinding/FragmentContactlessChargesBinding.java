/*
 * Gives typed access to the contactless charges fragment layout, whose root is a ConstraintLayout.
 * Both inflate overloads build the tree from the layout resource and end in bind, which looks up
 * sixteen required children by ID and hands them to the private constructor. The empty card header
 * child is not stored as a plain view but wrapped in its own ListJourneyChargesHeaderBinding, so
 * callers reach its inner views through that nested binding. A missing child stops binding with an
 * exception naming its ID.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentContactlessChargesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding built from the view with ID empty_card_header, not the view itself.
   */
  @NonNull
  public final ListJourneyChargesHeaderBinding emptyCardHeader;

  @NonNull
  public final LottieAnimationView emptyIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final NestedScrollView emptyView;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final TextView externalLabel;

  @NonNull
  public final ConstraintLayout extraStateView;

  @NonNull
  public final MaterialButton nocardAdd;

  @NonNull
  public final TextView nocardBody;

  @NonNull
  public final LottieAnimationView nocardIcon;

  @NonNull
  public final TextView nocardTitle;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialButton signin;

  /**
   * Private, with seventeen parameters in the order bind passes them; adding a view means changing
   * both together.
   */
  private FragmentContactlessChargesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListJourneyChargesHeaderBinding emptyCardHeader,
      @NonNull LottieAnimationView emptyIcon, @NonNull TextView emptyText,
      @NonNull TextView emptyTitle, @NonNull NestedScrollView emptyView,
      @NonNull ErrorWallView errorView, @NonNull TextView externalLabel,
      @NonNull ConstraintLayout extraStateView, @NonNull MaterialButton nocardAdd,
      @NonNull TextView nocardBody, @NonNull LottieAnimationView nocardIcon,
      @NonNull TextView nocardTitle, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull MaterialButton signin) {
    this.rootView = rootView;
    this.emptyCardHeader = emptyCardHeader;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.emptyTitle = emptyTitle;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.externalLabel = externalLabel;
    this.extraStateView = extraStateView;
    this.nocardAdd = nocardAdd;
    this.nocardBody = nocardBody;
    this.nocardIcon = nocardIcon;
    this.nocardTitle = nocardTitle;
    this.progressBar = progressBar;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.signin = signin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactlessChargesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes yield no layout params until the
    // view is put in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactlessChargesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so LayoutInflater returns this layout's ConstraintLayout root, which
    // bind needs, instead of the parent; the parent still shapes layout params. attachToParent
    // true with a null parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_contactless_charges, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactlessChargesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // All sixteen lookups share id, so after any break it holds the ID that failed. Lookups follow
    // ID-name order, so with recycler and signin both missing, recycler is reported.
    missingId: {
      id = R.id.empty_card_header;
      // Found as a plain View, since only its binding, not the view, is kept.
      View emptyCardHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptyCardHeader == null) {
        break missingId;
      }
      // The nested bind runs before the empty_icon lookup and everything after it, so anything it
      // throws propagates out of this method before those later IDs are checked.
      ListJourneyChargesHeaderBinding binding_emptyCardHeader = ListJourneyChargesHeaderBinding.bind(emptyCardHeader);

      id = R.id.empty_icon;
      LottieAnimationView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.empty_title;
      TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      id = R.id.empty_view;
      // Each typed assignment like this one fails with ClassCastException if the view carrying the
      // ID is of another type, here anything that is not a NestedScrollView.
      NestedScrollView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.external_label;
      TextView externalLabel = ViewBindings.findChildViewById(rootView, id);
      if (externalLabel == null) {
        break missingId;
      }

      id = R.id.extra_state_view;
      ConstraintLayout extraStateView = ViewBindings.findChildViewById(rootView, id);
      if (extraStateView == null) {
        break missingId;
      }

      id = R.id.nocard_add;
      MaterialButton nocardAdd = ViewBindings.findChildViewById(rootView, id);
      if (nocardAdd == null) {
        break missingId;
      }

      id = R.id.nocard_body;
      TextView nocardBody = ViewBindings.findChildViewById(rootView, id);
      if (nocardBody == null) {
        break missingId;
      }

      id = R.id.nocard_icon;
      LottieAnimationView nocardIcon = ViewBindings.findChildViewById(rootView, id);
      if (nocardIcon == null) {
        break missingId;
      }

      id = R.id.nocard_title;
      TextView nocardTitle = ViewBindings.findChildViewById(rootView, id);
      if (nocardTitle == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.signin;
      MaterialButton signin = ViewBindings.findChildViewById(rootView, id);
      if (signin == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a ConstraintLayout. The
      // nested header binding goes in second, matching the constructor's parameter order.
      return new FragmentContactlessChargesBinding((ConstraintLayout) rootView, binding_emptyCardHeader,
          emptyIcon, emptyText, emptyTitle, emptyView, errorView, externalLabel, extraStateView,
          nocardAdd, nocardBody, nocardIcon, nocardTitle, progressBar, recycler, refreshLayout,
          signin);
    }
    // Builds the message from the package:type/entry resource name, for example one ending
    // id/progress_bar when the progress bar alone is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
