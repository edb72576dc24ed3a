/*
 * Binds the carnet layout, a LinearLayout that holds a prompt text and a flexbox container.
 * inflate builds the tree and hands it to bind. bind resolves carnet_prompt and then
 * carnet_layout, and throws on the first one missing. The binding only exposes the container.
 * Filling carnetLayout with child views is up to callers using the binding.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Binds the views of R.layout.layout_carnet.
 */
public final class LayoutCarnetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView carnetPrompt;

  /**
   * FlexboxLayout, from the Google flexbox library, wraps its children onto new lines when a row
   * is full, so an arbitrary number of entries can be placed in it.
   */
  @NonNull
  public final FlexboxLayout carnetLayout;

  private LayoutCarnetBinding(@NonNull LinearLayout rootView, @NonNull TextView carnetPrompt, @NonNull FlexboxLayout carnetLayout) {
    this.rootView = rootView;
    this.carnetPrompt = carnetPrompt;
    this.carnetLayout = carnetLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCarnetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. The caller decides where getRoot() goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCarnetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here. Attaching is done below, so inflate returns the
    // carnet root.
    View root = inflater.inflate(R.layout.layout_carnet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCarnetBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    // If carnet_prompt is present but carnet_layout is absent, the block breaks with id =
    // R.id.carnet_layout, and that name appears in the exception.
    missingId: {
      id = R.id.carnet_prompt;
      TextView carnetPrompt = ViewBindings.findChildViewById(rootView, id);
      if (carnetPrompt == null) {
        break missingId;
      }

      id = R.id.carnet_layout;
      FlexboxLayout carnetLayout = ViewBindings.findChildViewById(rootView, id);
      if (carnetLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout unchecked, so a different root type throws
      // ClassCastException.
      return new LayoutCarnetBinding((LinearLayout) rootView, carnetPrompt, carnetLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
