/*
 * Binds the views of the fragment_verification_process layout to typed final fields, with two
 * nested bindings for included list layouts. inflate builds the tree, optionally attaches it, and
 * delegates to bind; bind can also be called on an existing tree. bind looks up each child by id
 * in a fixed order, throwing with the first missing id's resource name. The root is a
 * SwipeRefreshLayout that serves both as getRoot's result and as the refreshContainer field.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class FragmentVerificationProcessBinding implements ViewBinding {
  /**
   * The tree's top view; the same object is also stored in refreshContainer, so both references
   * always point to one SwipeRefreshLayout.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ProgressBar actionProgress;

  @NonNull
  public final MaterialButton actionStart;

  /**
   * A ConstraintLayout Group, a helper that applies visibility changes to all the views it
   * references.
   */
  @NonNull
  public final Group beginGroup;

  /**
   * Typed as plain View, so any view class with the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final TextView infoNote;

  @NonNull
  public final TextView infoStepsBullet1;

  @NonNull
  public final TextView infoStepsBullet2;

  @NonNull
  public final TextView infoStepsBullet3;

  @NonNull
  public final TextView infoStepsLabel1;

  @NonNull
  public final TextView infoStepsLabel2;

  @NonNull
  public final TextView infoStepsLabel3;

  @NonNull
  public final TextView infoTitle;

  @NonNull
  public final ConstraintLayout informationContainer;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not found by id: bind casts the root into this field, so it has no lookup and can never be the
   * reported missing id.
   */
  @NonNull
  public final SwipeRefreshLayout refreshContainer;

  @NonNull
  public final ConstraintLayout scrollContainer;

  @NonNull
  public final MaterialCardView verificationContainer;

  /**
   * Child bindings for included layouts, each built from the included root found by id in bind.
   */
  @NonNull
  public final ListVerificationPictureBinding verificationPicture;

  @NonNull
  public final ListVerificationBinding verificationRequirement;

  private FragmentVerificationProcessBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ProgressBar actionProgress, @NonNull MaterialButton actionStart,
      @NonNull Group beginGroup, @NonNull View divider, @NonNull ErrorWallView errorView,
      @NonNull TextView infoNote, @NonNull TextView infoStepsBullet1,
      @NonNull TextView infoStepsBullet2, @NonNull TextView infoStepsBullet3,
      @NonNull TextView infoStepsLabel1, @NonNull TextView infoStepsLabel2,
      @NonNull TextView infoStepsLabel3, @NonNull TextView infoTitle,
      @NonNull ConstraintLayout informationContainer, @NonNull ProgressBar progressBar,
      @NonNull SwipeRefreshLayout refreshContainer, @NonNull ConstraintLayout scrollContainer,
      @NonNull MaterialCardView verificationContainer,
      @NonNull ListVerificationPictureBinding verificationPicture,
      @NonNull ListVerificationBinding verificationRequirement) {
    this.rootView = rootView;
    this.actionProgress = actionProgress;
    this.actionStart = actionStart;
    this.beginGroup = beginGroup;
    this.divider = divider;
    this.errorView = errorView;
    this.infoNote = infoNote;
    this.infoStepsBullet1 = infoStepsBullet1;
    this.infoStepsBullet2 = infoStepsBullet2;
    this.infoStepsBullet3 = infoStepsBullet3;
    this.infoStepsLabel1 = infoStepsLabel1;
    this.infoStepsLabel2 = infoStepsLabel2;
    this.infoStepsLabel3 = infoStepsLabel3;
    this.infoTitle = infoTitle;
    this.informationContainer = informationContainer;
    this.progressBar = progressBar;
    this.refreshContainer = refreshContainer;
    this.scrollContainer = scrollContainer;
    this.verificationContainer = verificationContainer;
    this.verificationPicture = verificationPicture;
    this.verificationRequirement = verificationRequirement;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVerificationProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVerificationProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so attaching is done by addView below; attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_verification_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVerificationProcessBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so on a break it holds the id of the first absent view and the
    // code after this block reports that one only.
    missingId: {
      id = R.id.action_progress;
      // The generic lookup casts the found view to ProgressBar at assignment, so a view with this
      // id but another class throws ClassCastException rather than breaking out.
      ProgressBar actionProgress = ViewBindings.findChildViewById(rootView, id);
      if (actionProgress == null) {
        break missingId;
      }

      id = R.id.action_start;
      MaterialButton actionStart = ViewBindings.findChildViewById(rootView, id);
      if (actionStart == null) {
        break missingId;
      }

      id = R.id.begin_group;
      Group beginGroup = ViewBindings.findChildViewById(rootView, id);
      if (beginGroup == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.info_note;
      TextView infoNote = ViewBindings.findChildViewById(rootView, id);
      if (infoNote == null) {
        break missingId;
      }

      id = R.id.info_steps_bullet1;
      TextView infoStepsBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (infoStepsBullet1 == null) {
        break missingId;
      }

      id = R.id.info_steps_bullet2;
      TextView infoStepsBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (infoStepsBullet2 == null) {
        break missingId;
      }

      id = R.id.info_steps_bullet3;
      TextView infoStepsBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (infoStepsBullet3 == null) {
        break missingId;
      }

      id = R.id.info_steps_label1;
      TextView infoStepsLabel1 = ViewBindings.findChildViewById(rootView, id);
      if (infoStepsLabel1 == null) {
        break missingId;
      }

      id = R.id.info_steps_label2;
      TextView infoStepsLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (infoStepsLabel2 == null) {
        break missingId;
      }

      id = R.id.info_steps_label3;
      TextView infoStepsLabel3 = ViewBindings.findChildViewById(rootView, id);
      if (infoStepsLabel3 == null) {
        break missingId;
      }

      id = R.id.info_title;
      TextView infoTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoTitle == null) {
        break missingId;
      }

      id = R.id.information_container;
      ConstraintLayout informationContainer = ViewBindings.findChildViewById(rootView, id);
      if (informationContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root that is not a SwipeRefreshLayout
      // throws ClassCastException here even if later views are missing.
      SwipeRefreshLayout refreshContainer = (SwipeRefreshLayout) rootView;

      id = R.id.scroll_container;
      ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.verification_container;
      MaterialCardView verificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (verificationContainer == null) {
        break missingId;
      }

      id = R.id.verification_picture;
      // Found as a plain View because it is the root of an included layout; it is wrapped by its
      // own binding only after the null check.
      View verificationPicture = ViewBindings.findChildViewById(rootView, id);
      if (verificationPicture == null) {
        break missingId;
      }
      ListVerificationPictureBinding binding_verificationPicture = ListVerificationPictureBinding.bind(verificationPicture);

      id = R.id.verification_requirement;
      // Last lookup, so if only this view is missing the message names verification_requirement;
      // the included view then gets its own binding.
      View verificationRequirement = ViewBindings.findChildViewById(rootView, id);
      if (verificationRequirement == null) {
        break missingId;
      }
      ListVerificationBinding binding_verificationRequirement = ListVerificationBinding.bind(verificationRequirement);

      // Reached only when every lookup passed; rootView is cast again here and refreshContainer
      // holds the same object.
      return new FragmentVerificationProcessBinding((SwipeRefreshLayout) rootView, actionProgress,
          actionStart, beginGroup, divider, errorView, infoNote, infoStepsBullet1, infoStepsBullet2,
          infoStepsBullet3, infoStepsLabel1, infoStepsLabel2, infoStepsLabel3, infoTitle,
          informationContainer, progressBar, refreshContainer, scrollContainer, verificationContainer,
          binding_verificationPicture, binding_verificationRequirement);
    }
    // getResourceName gives a package:type/entry name, for example one ending in id/info_title
    // when that view is absent, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
