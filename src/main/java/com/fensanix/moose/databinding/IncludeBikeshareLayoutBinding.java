/*
 * Gives typed access to a LinearLayout root, a LinearLayout named bikeShareContainer inside it,
 * and a status icon and status text. bind looks the three children up by id in that order and
 * throws a NullPointerException naming the first one missing; only when all are found does it
 * build the binding.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;

/**
 * Typed references for R.layout.include_bikeshare_layout: the bike share toggle shown over the explore map.
 */
public final class IncludeBikeshareLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by searching below the root, so this is a distinct view from rootView even though both
   * are LinearLayouts.
   */
  @NonNull
  public final LinearLayout bikeShareContainer;

  /**
   * Typed as AppCompatImageView, so the view in the layout must be that class or a subclass, or
   * the typed assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final TextView statusText;

  private IncludeBikeshareLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bikeShareContainer, @NonNull AppCompatImageView statusIcon, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.bikeShareContainer = bikeShareContainer;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBikeshareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBikeshareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself, which is what bind
    // expects to search.
    View root = inflater.inflate(R.layout.include_bikeshare_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBikeshareLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bike_share_container;
      LinearLayout bikeShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (bikeShareContainer == null) {
        break missingId;
      }

      id = R.id.status_icon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeeded; the root cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new IncludeBikeshareLayoutBinding((LinearLayout) rootView, bikeShareContainer, statusIcon, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
