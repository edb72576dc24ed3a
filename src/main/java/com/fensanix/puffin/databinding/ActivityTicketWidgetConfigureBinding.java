/*
 * Binds the activity_ticket_widget_configure layout: a preview FrameLayout, a style Spinner, an
 * opacity SeekBar and a save button under a LinearLayout root. The inflate overloads build the
 * view tree and call bind, which can also be given a root inflated elsewhere. bind resolves the
 * four views in that order and constructs the binding only when every one is present, so users of
 * the fields need no null checks.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of R.layout.activity_ticket_widget_configure: the widget preview and its style and opacity.
 */
public final class ActivityTicketWidgetConfigureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * previewContainer is a FrameLayout found among the root's descendants. Views placed inside it
   * are not bound by this class.
   */
  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final Spinner styleSpinner;

  @NonNull
  public final SeekBar opacitySeek;

  @NonNull
  public final MaterialButton saveWidget;

  private ActivityTicketWidgetConfigureBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout previewContainer, @NonNull Spinner styleSpinner, @NonNull SeekBar opacitySeek, @NonNull MaterialButton saveWidget) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.styleSpinner = styleSpinner;
    this.opacitySeek = opacitySeek;
    this.saveWidget = saveWidget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTicketWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTicketWidgetConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the parent, if any, only supplies layout params until addView runs
    // below.
    View root = inflater.inflate(R.layout.activity_ticket_widget_configure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketWidgetConfigureBinding bind(@NonNull View rootView) {
    // The first view that is not found names the id in the exception.
    int id;
    missingId: {
      id = R.id.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.style_spinner;
      Spinner styleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (styleSpinner == null) {
        break missingId;
      }

      // Example: with style_spinner present but opacity_seek absent, two checks pass and this one
      // breaks. The exception names opacity_seek, and save_widget is not searched.
      id = R.id.opacity_seek;
      SeekBar opacitySeek = ViewBindings.findChildViewById(rootView, id);
      if (opacitySeek == null) {
        break missingId;
      }

      id = R.id.save_widget;
      MaterialButton saveWidget = ViewBindings.findChildViewById(rootView, id);
      if (saveWidget == null) {
        break missingId;
      }

      return new ActivityTicketWidgetConfigureBinding((LinearLayout) rootView, previewContainer, styleSpinner, opacitySeek, saveWidget);
    }
    // Only the throw follows the block, so any exit other than the return reaches it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
