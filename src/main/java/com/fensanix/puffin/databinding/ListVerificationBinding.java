/*
 * Binds a verification requirement row: a title, a description and a LinearLayout container,
 * stepsContainer. inflate creates the row from its layout and passes it to bind. bind finds the
 * three views by id below the root and builds the binding, or stops with a NullPointerException
 * naming the first id not found. getRoot returns the LinearLayout the row was built from.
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

/**
 * Binds the views of R.layout.list_verification: a requirement and the steps of its workflow.
 */
public final class ListVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView requirementTitle;

  @NonNull
  public final TextView requirementDescription;

  /**
   * Typed as LinearLayout, so callers can add or remove child views in it. It is found among the
   * root's descendants, so it is never the root itself.
   */
  @NonNull
  public final LinearLayout stepsContainer;

  private ListVerificationBinding(@NonNull LinearLayout rootView, @NonNull TextView requirementTitle, @NonNull TextView requirementDescription, @NonNull LinearLayout stepsContainer) {
    this.rootView = rootView;
    this.requirementTitle = requirementTitle;
    this.requirementDescription = requirementDescription;
    this.stepsContainer = stepsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only provides layout params; the root is added to it below if
    // attachToParent is set, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.list_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListVerificationBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    missingId: {
      // Lookups run in the order title, description, steps container; the first that returns null
      // ends the block with id still set to it.
      id = R.id.requirement_title;
      TextView requirementTitle = ViewBindings.findChildViewById(rootView, id);
      if (requirementTitle == null) {
        break missingId;
      }

      id = R.id.requirement_description;
      TextView requirementDescription = ViewBindings.findChildViewById(rootView, id);
      if (requirementDescription == null) {
        break missingId;
      }

      id = R.id.steps_container;
      LinearLayout stepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepsContainer == null) {
        break missingId;
      }

      // Needs the layout's root element to be a LinearLayout, else a ClassCastException is thrown.
      return new ListVerificationBinding((LinearLayout) rootView, requirementTitle, requirementDescription, stepsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
