/*
 * Binds the wrong_date_time_layout view: a ConstraintLayout root with an icon, title, body and two
 * MaterialButtons, settingsButton and moreInfoButton. The root is exposed twice, through getRoot
 * and through wrongDateTimeContainer, which refer to the same object. inflate creates the view
 * from R.layout.wrong_date_time_layout and passes it to bind. bind resolves the five children by
 * id, takes the container from the root, and throws with the resource name if any child is absent.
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
import com.google.android.material.button.MaterialButton;

public final class WrongDateTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView body;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialButton moreInfoButton;

  @NonNull
  public final MaterialButton settingsButton;

  @NonNull
  public final TextView title;

  /**
   * Same instance as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout wrongDateTimeContainer;

  private WrongDateTimeLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView body,
      @NonNull ImageView icon, @NonNull MaterialButton moreInfoButton,
      @NonNull MaterialButton settingsButton, @NonNull TextView title,
      @NonNull ConstraintLayout wrongDateTimeContainer) {
    this.rootView = rootView;
    this.body = body;
    this.icon = icon;
    this.moreInfoButton = moreInfoButton;
    this.settingsButton = settingsButton;
    this.title = title;
    this.wrongDateTimeContainer = wrongDateTimeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrongDateTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrongDateTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wrong_date_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrongDateTimeLayoutBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up; on break the code after the block reads it to name the
    // missing view, so each lookup must assign id before searching.
    int id;
    missingId: {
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

      id = R.id.more_info_button;
      MaterialButton moreInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (moreInfoButton == null) {
        break missingId;
      }

      id = R.id.settings_button;
      MaterialButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Unlike the children, the container needs no search because it is the root. This cast and
      // the one below throw ClassCastException if the root is not a ConstraintLayout, and they run
      // only once all five children were found.
      ConstraintLayout wrongDateTimeContainer = (ConstraintLayout) rootView;

      return new WrongDateTimeLayoutBinding((ConstraintLayout) rootView, body, icon, moreInfoButton,
          settingsButton, title, wrongDateTimeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
