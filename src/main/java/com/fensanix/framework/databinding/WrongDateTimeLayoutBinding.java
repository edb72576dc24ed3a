/*
 * Wraps the inflated wrong_date_time_layout, exposing its RelativeLayout root (also the
 * wrongDateTimeContainer field) plus an image, a label, a LinearLayout and two buttons. inflate
 * builds the view tree and delegates to bind. bind casts the root, then looks up each of the five
 * children by id and throws if any is absent. A returned wrapper therefore has every field
 * non-null and stays tied to one inflated tree.
 */
package com.fensanix.framework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.R;
import com.google.android.material.button.MaterialButton;

public final class WrongDateTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout as rootView rather than to a separate child.
   */
  @NonNull
  public final RelativeLayout wrongDateTimeContainer;

  @NonNull
  public final ImageView wrongDateTimeImage;

  @NonNull
  public final TextView wrongDateTimeLabel;

  @NonNull
  public final LinearLayout wrongDateTimeLayout;

  @NonNull
  public final MaterialButton wrongDateTimeMoreInfoButton;

  @NonNull
  public final MaterialButton wrongDateTimeSettingsButton;

  private WrongDateTimeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout wrongDateTimeContainer, @NonNull ImageView wrongDateTimeImage,
      @NonNull TextView wrongDateTimeLabel, @NonNull LinearLayout wrongDateTimeLayout,
      @NonNull MaterialButton wrongDateTimeMoreInfoButton,
      @NonNull MaterialButton wrongDateTimeSettingsButton) {
    this.rootView = rootView;
    this.wrongDateTimeContainer = wrongDateTimeContainer;
    this.wrongDateTimeImage = wrongDateTimeImage;
    this.wrongDateTimeLabel = wrongDateTimeLabel;
    this.wrongDateTimeLayout = wrongDateTimeLayout;
    this.wrongDateTimeMoreInfoButton = wrongDateTimeMoreInfoButton;
    this.wrongDateTimeSettingsButton = wrongDateTimeSettingsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WrongDateTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WrongDateTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens through addView when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.wrong_date_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WrongDateTimeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing child; if the
    // image and label are found but wrong_date_time_layout is not, the message names
    // wrong_date_time_layout and the buttons are never searched.
    missingId: {
      // The container is the root itself, so it needs no lookup; this cast runs first and throws
      // ClassCastException before any search if the root is not a RelativeLayout.
      RelativeLayout wrongDateTimeContainer = (RelativeLayout) rootView;
      id = R.id.wrong_date_time_image;
      ImageView wrongDateTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (wrongDateTimeImage == null) {
        break missingId;
      }

      id = R.id.wrong_date_time_label;
      TextView wrongDateTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (wrongDateTimeLabel == null) {
        break missingId;
      }

      id = R.id.wrong_date_time_layout;
      LinearLayout wrongDateTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (wrongDateTimeLayout == null) {
        break missingId;
      }

      id = R.id.wrong_date_time_more_info_button;
      MaterialButton wrongDateTimeMoreInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (wrongDateTimeMoreInfoButton == null) {
        break missingId;
      }

      id = R.id.wrong_date_time_settings_button;
      MaterialButton wrongDateTimeSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (wrongDateTimeSettingsButton == null) {
        break missingId;
      }

      return new WrongDateTimeLayoutBinding((RelativeLayout) rootView, wrongDateTimeContainer,
          wrongDateTimeImage, wrongDateTimeLabel, wrongDateTimeLayout, wrongDateTimeMoreInfoButton,
          wrongDateTimeSettingsButton);
    }
    // Builds the message from the id's package:type/entry resource name and throws, so no partly
    // filled wrapper is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
