package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;
import com.stripe.android.view.CardFormView;

/**
 * Binds the views of R.layout.activity_add_card: the card form and its save button.
 */
public final class ActivityAddCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardFormView cardFormView;

  @NonNull
  public final MaterialButton saveCardButton;

  private ActivityAddCardBinding(@NonNull LinearLayout rootView, @NonNull CardFormView cardFormView, @NonNull MaterialButton saveCardButton) {
    this.rootView = rootView;
    this.cardFormView = cardFormView;
    this.saveCardButton = saveCardButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddCardBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    missingId: {
      id = R.id.card_form_view;
      CardFormView cardFormView = ViewBindings.findChildViewById(rootView, id);
      if (cardFormView == null) {
        break missingId;
      }

      id = R.id.save_card_button;
      MaterialButton saveCardButton = ViewBindings.findChildViewById(rootView, id);
      if (saveCardButton == null) {
        break missingId;
      }

      return new ActivityAddCardBinding((LinearLayout) rootView, cardFormView, saveCardButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
