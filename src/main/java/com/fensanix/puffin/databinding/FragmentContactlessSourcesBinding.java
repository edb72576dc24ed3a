/*
 * Wraps the fragment_contactless_sources layout so callers reach each of its seventeen child views
 * through a typed final field instead of repeated findViewById calls. A caller either hands a
 * LayoutInflater to inflate, which builds the view tree and passes it on to bind, or passes an
 * already inflated tree straight to bind. bind looks up every child by id in a fixed order and
 * constructs the binding only once all seventeen are found, so an instance never holds a null
 * field. The root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentContactlessSourcesBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reachable only through getRoot, which satisfies the
   * ViewBinding contract.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addCard;

  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final TextView externalLabel;

  @NonNull
  public final ConstraintLayout extraStateView;

  /**
   * The loggedout_ views and the nocard_ views are separate sets, and bind requires every one of
   * them to exist in the layout no matter which of them are visible.
   */
  @NonNull
  public final TextView loggedoutExternalLabel;

  @NonNull
  public final MaterialButton loggedoutNocardAdd;

  @NonNull
  public final TextView loggedoutNocardBody;

  @NonNull
  public final ImageView loggedoutNocardIcon;

  @NonNull
  public final TextView loggedoutNocardTitle;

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
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentContactlessSourcesBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addCard, @NonNull ConstraintLayout emptyView,
      @NonNull ErrorWallView errorView, @NonNull TextView externalLabel,
      @NonNull ConstraintLayout extraStateView, @NonNull TextView loggedoutExternalLabel,
      @NonNull MaterialButton loggedoutNocardAdd, @NonNull TextView loggedoutNocardBody,
      @NonNull ImageView loggedoutNocardIcon, @NonNull TextView loggedoutNocardTitle,
      @NonNull TextView nocardBody, @NonNull LottieAnimationView nocardIcon,
      @NonNull TextView nocardTitle, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull MaterialButton signin) {
    this.rootView = rootView;
    this.addCard = addCard;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.externalLabel = externalLabel;
    this.extraStateView = extraStateView;
    this.loggedoutExternalLabel = loggedoutExternalLabel;
    this.loggedoutNocardAdd = loggedoutNocardAdd;
    this.loggedoutNocardBody = loggedoutNocardBody;
    this.loggedoutNocardIcon = loggedoutNocardIcon;
    this.loggedoutNocardTitle = loggedoutNocardTitle;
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

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent and
   * the caller must add it to a container itself.
   */
  @NonNull
  public static FragmentContactlessSourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is always passed to the inflater as false, and the root is then added by hand
   * only when asked; passing parent still lets the root's layout params be built for that parent.
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentContactlessSourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_contactless_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentContactlessSourcesBinding bind(@NonNull View rootView) {
    // Holds the resource id of the lookup in progress, so after a break it names exactly the view
    // that was not found.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below and skips the
    // constructor; reaching the return means all seventeen views were found.
    missingId: {
      id = R.id.add_card;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id. A view with the right id but a different class throws
      // ClassCastException on assignment instead of taking the missing-id path.
      MaterialButton addCard = ViewBindings.findChildViewById(rootView, id);
      if (addCard == null) {
        break missingId;
      }

      id = R.id.empty_view;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.loggedout_external_label;
      TextView loggedoutExternalLabel = ViewBindings.findChildViewById(rootView, id);
      if (loggedoutExternalLabel == null) {
        break missingId;
      }

      id = R.id.loggedout_nocard_add;
      MaterialButton loggedoutNocardAdd = ViewBindings.findChildViewById(rootView, id);
      if (loggedoutNocardAdd == null) {
        break missingId;
      }

      id = R.id.loggedout_nocard_body;
      TextView loggedoutNocardBody = ViewBindings.findChildViewById(rootView, id);
      if (loggedoutNocardBody == null) {
        break missingId;
      }

      id = R.id.loggedout_nocard_icon;
      ImageView loggedoutNocardIcon = ViewBindings.findChildViewById(rootView, id);
      if (loggedoutNocardIcon == null) {
        break missingId;
      }

      id = R.id.loggedout_nocard_title;
      TextView loggedoutNocardTitle = ViewBindings.findChildViewById(rootView, id);
      if (loggedoutNocardTitle == null) {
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

      // The root is cast only after every child lookup has passed, and the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new FragmentContactlessSourcesBinding((ConstraintLayout) rootView, addCard, emptyView,
          errorView, externalLabel, extraStateView, loggedoutExternalLabel, loggedoutNocardAdd,
          loggedoutNocardBody, loggedoutNocardIcon, loggedoutNocardTitle, nocardBody, nocardIcon,
          nocardTitle, progressBar, recycler, refreshLayout, signin);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so a failed add_card
    // lookup produces a message that ends in id/add_card.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, because the views after it are
    // never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
