/*
 * Binds the view_notice layout: a FrameLayout root holding a ConstraintLayout container, an icon,
 * a title, a description, an action text and action icon, a Group, and three Guidelines. inflate
 * creates the layout, adds it to a parent only on request, and hands the root to bind. bind looks
 * up all ten children in a fixed order. It returns a binding holding them, or throws naming the
 * first id it could not find.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.R;

public final class ViewNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout Group: its visibility and elevation apply to the views it references, which
   * are listed in the layout XML, not here.
   */
  @NonNull
  public final Group actionButtonGroup;

  @NonNull
  public final TextView description;

  /**
   * Guidelines draw nothing themselves. Moving one shifts every view constrained to it, so
   * changing endGuide, startGuide or topGuide repositions content.
   */
  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView nvActionButton;

  @NonNull
  public final ImageView nvActionIcon;

  /**
   * Found by id as a descendant of rootView, so it is a separate view from the FrameLayout
   * returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline topGuide;

  private ViewNoticeBinding(@NonNull FrameLayout rootView, @NonNull Group actionButtonGroup,
      @NonNull TextView description, @NonNull Guideline endGuide, @NonNull ImageView icon,
      @NonNull TextView nvActionButton, @NonNull ImageView nvActionIcon,
      @NonNull ConstraintLayout rootContainer, @NonNull Guideline startGuide,
      @NonNull TextView title, @NonNull Guideline topGuide) {
    this.rootView = rootView;
    this.actionButtonGroup = actionButtonGroup;
    this.description = description;
    this.endGuide = endGuide;
    this.icon = icon;
    this.nvActionButton = nvActionButton;
    this.nvActionIcon = nvActionIcon;
    this.rootContainer = rootContainer;
    this.startGuide = startGuide;
    this.title = title;
    this.topGuide = topGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no layout params come from a parent and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is the FrameLayout itself. Attaching happens
    // manually on the next lines.
    View root = inflater.inflate(R.layout.view_notice, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise a NullPointerException
      // is thrown here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoticeBinding bind(@NonNull View rootView) {
    // Looks up each child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The lookup order decides which id is reported: if both description and icon are absent,
      // description is named because it is checked first.
      id = R.id.action_button_group;
      Group actionButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonGroup == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.nv_action_button;
      TextView nvActionButton = ViewBindings.findChildViewById(rootView, id);
      if (nvActionButton == null) {
        break missingId;
      }

      id = R.id.nv_action_icon;
      ImageView nvActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (nvActionIcon == null) {
        break missingId;
      }

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.start_guide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed. Any other root type throws
      // ClassCastException before a binding is returned.
      return new ViewNoticeBinding((FrameLayout) rootView, actionButtonGroup, description,
          endGuide, icon, nvActionButton, nvActionIcon, rootContainer, startGuide, title, topGuide);
    }
    // getResourceName turns the int id into its package:type/name form for the message. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
