/*
 * Binds the verification warning: a requirement text, a ConstraintLayout Group and a button under
 * a ConstraintLayout root. inflate creates it from its layout and passes the root to bind. bind
 * finds the text, the group and the button by id in that order and builds the binding only when
 * all three exist. The first missing one ends bind with a NullPointerException naming its id.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of R.layout.stub_verification_warning.
 */
public final class StubVerificationWarningBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView verificationRequirementText;

  /**
   * A ConstraintLayout Group sets visibility for the views it references, so changing this one's
   * visibility changes all of them together; which views it references is set in the layout.
   */
  @NonNull
  public final Group verificationButtonGroup;

  @NonNull
  public final MaterialButton verificationButton;

  /**
   * Private, so instances only come from bind.
   */
  private StubVerificationWarningBinding(@NonNull ConstraintLayout rootView, @NonNull TextView verificationRequirementText, @NonNull Group verificationButtonGroup, @NonNull MaterialButton verificationButton) {
    this.rootView = rootView;
    this.verificationRequirementText = verificationRequirementText;
    this.verificationButtonGroup = verificationButtonGroup;
    this.verificationButton = verificationButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StubVerificationWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StubVerificationWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; the addView below attaches when requested,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.stub_verification_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StubVerificationWarningBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    missingId: {
      id = R.id.verification_requirement_text;
      TextView verificationRequirementText = ViewBindings.findChildViewById(rootView, id);
      if (verificationRequirementText == null) {
        break missingId;
      }

      id = R.id.verification_button_group;
      // A Group is itself a View in the hierarchy, so it is found by id like any other view.
      Group verificationButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (verificationButtonGroup == null) {
        break missingId;
      }

      id = R.id.verification_button;
      MaterialButton verificationButton = ViewBindings.findChildViewById(rootView, id);
      if (verificationButton == null) {
        break missingId;
      }

      return new StubVerificationWarningBinding((ConstraintLayout) rootView, verificationRequirementText, verificationButtonGroup, verificationButton);
    }
    // Reached by a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
