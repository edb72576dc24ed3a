/*
 * Binds the view_notice_prompt layout: a FrameLayout root containing an icon, a label, a body
 * text, and two MaterialButtons, each with its own FrameLayout container. inflate creates the
 * layout, optionally adds it to a parent, and passes the root to bind. bind resolves all seven
 * children by id in a fixed order and returns them as public final fields. If any child is absent,
 * it throws naming the first missing id.
 */
package com.fensanix.core_ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.R;
import com.google.android.material.button.MaterialButton;

public final class ViewNoticePromptBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * A separate container from actionButton itself; hiding it also hides the button inside it, as
   * long as the button is one of its descendants in the layout.
   */
  @NonNull
  public final FrameLayout actionButtonContainer;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final MaterialButton secondaryActionButton;

  @NonNull
  public final FrameLayout secondaryActionButtonContainer;

  private ViewNoticePromptBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull FrameLayout actionButtonContainer,
      @NonNull TextView body, @NonNull ImageView icon, @NonNull TextView label,
      @NonNull MaterialButton secondaryActionButton,
      @NonNull FrameLayout secondaryActionButtonContainer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButtonContainer = actionButtonContainer;
    this.body = body;
    this.icon = icon;
    this.label = label;
    this.secondaryActionButton = secondaryActionButton;
    this.secondaryActionButtonContainer = secondaryActionButtonContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoticePromptBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the inflated root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoticePromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root pointing at the layout's FrameLayout. A true attach flag
    // passed to inflate would return the parent instead, and bind would fail.
    View root = inflater.inflate(R.layout.view_notice_prompt, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or a NullPointerException is
      // thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoticePromptBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.action_button_container;
      FrameLayout actionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonContainer == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Checked before its container, so a layout missing both secondary views reports
      // secondary_action_button.
      id = R.id.secondary_action_button;
      MaterialButton secondaryActionButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButton == null) {
        break missingId;
      }

      id = R.id.secondary_action_button_container;
      FrameLayout secondaryActionButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryActionButtonContainer == null) {
        break missingId;
      }

      // Cast succeeds only when the layout root is a FrameLayout. Any other root type throws
      // ClassCastException.
      return new ViewNoticePromptBinding((FrameLayout) rootView, actionButton,
          actionButtonContainer, body, icon, label, secondaryActionButton,
          secondaryActionButtonContainer);
    }
    // id still holds whichever lookup failed; for example, a missing label yields a message ending
    // in the label resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
