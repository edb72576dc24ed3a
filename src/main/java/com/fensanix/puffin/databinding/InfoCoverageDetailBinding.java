/*
 * Binds the coverage detail layout, a FrameLayout root under which bind finds a ConstraintLayout
 * container, a title, a description and a close icon. inflate creates the layout and hands its
 * root to bind. bind resolves each child by id and builds the binding only if all four are
 * present. The fields stay fixed for the binding's life, because they are final and set once in
 * the private constructor.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;

public final class InfoCoverageDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView iconClose;

  /**
   * Distinct from rootView: this is a view found by the id root_container under the root, while
   * rootView is the FrameLayout passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView title;

  private InfoCoverageDetailBinding(@NonNull FrameLayout rootView, @NonNull TextView description,
      @NonNull ImageView iconClose, @NonNull ConstraintLayout rootContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.iconClose = iconClose;
    this.rootContainer = rootContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoCoverageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoCoverageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params from parent; the separate
    // addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.info_coverage_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoCoverageDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon_close;
      ImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.root_container;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only a FrameLayout root passes this cast; any other root type throws ClassCastException
      // after all four lookups succeed.
      return new InfoCoverageDetailBinding((FrameLayout) rootView, description, iconClose,
          rootContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
