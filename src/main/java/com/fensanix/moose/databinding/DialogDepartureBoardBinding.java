/*
 * Binds the dialog_departure_board layout: a ConstraintLayout root with two TextViews and an
 * ImageView found by id. bind looks up those three children in order and throws, naming the first
 * one missing. The root itself is stored twice, as the private root and as the public promptLayout
 * field. Both inflate overloads end in bind.
 */
package com.fensanix.moose.databinding;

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

import com.fensanix.moose.R;

public final class DialogDepartureBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ConstraintLayout promptLayout;

  @NonNull
  public final ImageView rtiIcon;

  private DialogDepartureBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogText, @NonNull TextView dialogTitle,
      @NonNull ConstraintLayout promptLayout, @NonNull ImageView rtiIcon) {
    this.rootView = rootView;
    this.dialogText = dialogText;
    this.dialogTitle = dialogTitle;
    this.promptLayout = promptLayout;
    this.rtiIcon = rtiIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDepartureBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDepartureBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root by hand, so bind receives the inflated view
    // rather than the parent. If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_departure_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDepartureBoardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    missingId: {
      id = R.id.dialog_text;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // promptLayout is taken from the root instead of being looked up, because findChildViewById
      // searches only below the view it is given. It therefore cannot be missing. Instead, the
      // cast throws if the root is not a ConstraintLayout.
      ConstraintLayout promptLayout = (ConstraintLayout) rootView;

      id = R.id.rti_icon;
      ImageView rtiIcon = ViewBindings.findChildViewById(rootView, id);
      if (rtiIcon == null) {
        break missingId;
      }

      return new DialogDepartureBoardBinding((ConstraintLayout) rootView, dialogText, dialogTitle,
          promptLayout, rtiIcon);
    }
    // Only dialog_text, dialog_title or rti_icon can end up here, whichever is missing first in
    // that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
