/*
 * Gives typed access to the verification photo instructions dialog layout: an image, two buttons
 * and the layout holding them, under a LinearLayout root. Both inflate overloads end in bind,
 * which looks up all four children by ID. bind throws on the first one missing and otherwise
 * builds the binding through the private constructor. Fields are final and set once.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class DialogVerificationPhotoInstructionsBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton dialogVerificationChooseGalleryButton;

  @NonNull
  public final LinearLayout dialogVerificationInstructionsButtonLayout;

  @NonNull
  public final MaterialButton dialogVerificationTakeAPhotoButton;

  @NonNull
  public final ImageView verificationImage;

  /**
   * Reached only from bind, so every argument has already been found non-null.
   */
  private DialogVerificationPhotoInstructionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton dialogVerificationChooseGalleryButton,
      @NonNull LinearLayout dialogVerificationInstructionsButtonLayout,
      @NonNull MaterialButton dialogVerificationTakeAPhotoButton,
      @NonNull ImageView verificationImage) {
    this.rootView = rootView;
    this.dialogVerificationChooseGalleryButton = dialogVerificationChooseGalleryButton;
    this.dialogVerificationInstructionsButtonLayout = dialogVerificationInstructionsButtonLayout;
    this.dialogVerificationTakeAPhotoButton = dialogVerificationTakeAPhotoButton;
    this.verificationImage = verificationImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerificationPhotoInstructionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from its layout_ attributes
    // until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerificationPhotoInstructionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is this layout's root, not the parent. Attaching, if
    // asked, happens by hand afterwards and needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_verification_photo_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerificationPhotoInstructionsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // IDs are tried in name order: with both buttons missing, the choose-gallery button's ID is
    // reported because it is checked first.
    missingId: {
      id = R.id.dialog_verification_choose_gallery_button;
      MaterialButton dialogVerificationChooseGalleryButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogVerificationChooseGalleryButton == null) {
        break missingId;
      }

      id = R.id.dialog_verification_instructions_button_layout;
      LinearLayout dialogVerificationInstructionsButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogVerificationInstructionsButtonLayout == null) {
        break missingId;
      }

      id = R.id.dialog_verification_take_a_photo_button;
      MaterialButton dialogVerificationTakeAPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogVerificationTakeAPhotoButton == null) {
        break missingId;
      }

      id = R.id.verification_image;
      ImageView verificationImage = ViewBindings.findChildViewById(rootView, id);
      if (verificationImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException. A child with a
      // matching ID but another view type fails earlier, at its own assignment.
      return new DialogVerificationPhotoInstructionsBinding((LinearLayout) rootView,
          dialogVerificationChooseGalleryButton, dialogVerificationInstructionsButtonLayout,
          dialogVerificationTakeAPhotoButton, verificationImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
