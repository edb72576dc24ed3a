/*
 * Binds the activation warning layout: a LinearLayout root holding title and body texts plus
 * cancel and carry-on buttons. inflate creates the layout and forwards its root to bind, which
 * resolves the four child views by id and reuses the root itself for activateLayout. The two
 * inflate overloads differ only in whether a parent supplies layout params and receives the view.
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
import com.google.android.material.button.MaterialButton;

public final class IncludeActivationWarningLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind casts the root into this field instead of
   * searching for it.
   */
  @NonNull
  public final LinearLayout activateLayout;

  @NonNull
  public final TextView activationWarningText;

  @NonNull
  public final TextView activationWarningTitleText;

  @NonNull
  public final MaterialButton cancelActivationButton;

  @NonNull
  public final MaterialButton carryOnActivationButton;

  private IncludeActivationWarningLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activateLayout, @NonNull TextView activationWarningText,
      @NonNull TextView activationWarningTitleText,
      @NonNull MaterialButton cancelActivationButton,
      @NonNull MaterialButton carryOnActivationButton) {
    this.rootView = rootView;
    this.activateLayout = activateLayout;
    this.activationWarningText = activationWarningText;
    this.activationWarningTitleText = activationWarningTitleText;
    this.cancelActivationButton = cancelActivationButton;
    this.carryOnActivationButton = carryOnActivationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeActivationWarningLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeActivationWarningLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_activation_warning_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeActivationWarningLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      // The root is taken without an id lookup, so this step cannot trigger the missing-view path;
      // a root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout activateLayout = (LinearLayout) rootView;
      // The lookups below search under rootView in order. For example, if the body text is present
      // but the title text is absent, the first check passes and the error names
      // activation_warning_title_text.
      id = R.id.activation_warning_text;
      TextView activationWarningText = ViewBindings.findChildViewById(rootView, id);
      if (activationWarningText == null) {
        break missingId;
      }

      id = R.id.activation_warning_title_text;
      TextView activationWarningTitleText = ViewBindings.findChildViewById(rootView, id);
      if (activationWarningTitleText == null) {
        break missingId;
      }

      id = R.id.cancel_activation_button;
      MaterialButton cancelActivationButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelActivationButton == null) {
        break missingId;
      }

      id = R.id.carry_on_activation_button;
      MaterialButton carryOnActivationButton = ViewBindings.findChildViewById(rootView, id);
      if (carryOnActivationButton == null) {
        break missingId;
      }

      return new IncludeActivationWarningLayoutBinding((LinearLayout) rootView, activateLayout,
          activationWarningText, activationWarningTitleText, cancelActivationButton,
          carryOnActivationButton);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the message
    // identifies the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
