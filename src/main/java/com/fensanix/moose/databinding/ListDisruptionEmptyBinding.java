/*
 * Connects the list_disruption_empty layout, rooted in a ConstraintLayout, to typed fields.
 * inflate builds the tree and passes it to bind. bind finds six required views by id below the
 * root and constructs the binding only if all are present; otherwise it throws, naming the first
 * one missing. The resulting object just holds these references for callers.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fensanix.moose.R;

public final class ListDisruptionEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView emptyGraphic;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ConstraintLayout notificationPromptContainer;

  @NonNull
  public final Button promptButton;

  @NonNull
  public final ImageView promptIcon;

  @NonNull
  public final TextView promptText;

  /**
   * Private, so bind is the only caller and its null checks are what back the NonNull fields.
   * Nothing is validated here.
   */
  private ListDisruptionEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView emptyGraphic, @NonNull TextView emptyText,
      @NonNull ConstraintLayout notificationPromptContainer, @NonNull Button promptButton,
      @NonNull ImageView promptIcon, @NonNull TextView promptText) {
    this.rootView = rootView;
    this.emptyGraphic = emptyGraphic;
    this.emptyText = emptyText;
    this.notificationPromptContainer = notificationPromptContainer;
    this.promptButton = promptButton;
    this.promptIcon = promptIcon;
    this.promptText = promptText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDisruptionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree with no container layout params. The caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDisruptionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attachToRoot stays false. Attaching
    // happens only through the addView below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.list_disruption_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDisruptionEmptyBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so when the block is left early it holds the first missing
    // view in this order. If prompt_button and prompt_text are both absent, prompt_button is
    // reported.
    missingId: {
      id = R.id.empty_graphic;
      // The view with this id must be a LottieAnimationView or a subclass. Another view class
      // makes the assignment throw ClassCastException rather than reach the missing-view error.
      LottieAnimationView emptyGraphic = ViewBindings.findChildViewById(rootView, id);
      if (emptyGraphic == null) {
        break missingId;
      }

      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.notification_prompt_container;
      ConstraintLayout notificationPromptContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationPromptContainer == null) {
        break missingId;
      }

      id = R.id.prompt_button;
      Button promptButton = ViewBindings.findChildViewById(rootView, id);
      if (promptButton == null) {
        break missingId;
      }

      id = R.id.prompt_icon;
      ImageView promptIcon = ViewBindings.findChildViewById(rootView, id);
      if (promptIcon == null) {
        break missingId;
      }

      id = R.id.prompt_text;
      TextView promptText = ViewBindings.findChildViewById(rootView, id);
      if (promptText == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ListDisruptionEmptyBinding((ConstraintLayout) rootView, emptyGraphic, emptyText,
          notificationPromptContainer, promptButton, promptIcon, promptText);
    }
    // getResourceName converts the stored int id to its package:type/entry name so the message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
