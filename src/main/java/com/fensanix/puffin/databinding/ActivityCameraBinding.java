/*
 * Binds the activity_camera layout to typed fields. inflate builds the view tree, and bind looks
 * up the camera preview and the take-photo button by ID, failing at once if either is absent. bind
 * casts the root to ConstraintLayout without checking, so the root view must be one.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityCameraBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final PreviewView cameraPreview;

  public final MaterialButton takePhoto;

  private ActivityCameraBinding(ConstraintLayout rootView,
      PreviewView cameraPreview, MaterialButton takePhoto) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.takePhoto = takePhoto;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityCameraBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCameraBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards. A null parent works only when
    // attachToParent is false; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCameraBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check. Breaking out of this labeled block
    // therefore leaves id set to the first view that was not found.
    missingId: {
      id = R.id.camera_preview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.take_photo;
      MaterialButton takePhoto = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto == null) {
        break missingId;
      }

      return new ActivityCameraBinding((ConstraintLayout) rootView, cameraPreview, takePhoto);
    }
    // For example, if take_photo is missing, id holds R.id.take_photo and the message names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
