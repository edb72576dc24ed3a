/*
 * Wraps the favourite-timetable widget configuration layout and holds eleven views from it under a
 * FrameLayout root. The set matches the stop configuration layout except that a lines spinner
 * replaces the stops spinner. Both inflate overloads inflate the layout and hand it to bind. bind
 * finds every view by id in a fixed order before calling the private constructor, and it throws at
 * the first id it cannot find.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.core_ui.view.ErrorWallView;
import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityWidgetFavouriteTimetableConfigurationBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose FrameLayout return type narrows the ViewBinding contract.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each of these final fields is assigned once, from a lookup that bind has already checked for
   * null.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final MaterialButton launchApp;

  @NonNull
  public final Spinner linesSpinner;

  @NonNull
  public final ScrollView loaded;

  @NonNull
  public final SeekBar opacitySeek;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton saveWidget;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final Spinner styleSpinner;

  /**
   * Only bind calls this private constructor, so the non-null guarantee on every field comes from
   * bind's checks and not from here.
   */
  private ActivityWidgetFavouriteTimetableConfigurationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull ErrorWallView errorView,
      @NonNull MaterialButton launchApp, @NonNull Spinner linesSpinner, @NonNull ScrollView loaded,
      @NonNull SeekBar opacitySeek, @NonNull FrameLayout previewContainer,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton saveWidget,
      @NonNull LinearLayout settingsContainer, @NonNull Spinner styleSpinner) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.launchApp = launchApp;
    this.linesSpinner = linesSpinner;
    this.loaded = loaded;
    this.opacitySeek = opacitySeek;
    this.previewContainer = previewContainer;
    this.progressBar = progressBar;
    this.saveWidget = saveWidget;
    this.settingsContainer = settingsContainer;
    this.styleSpinner = styleSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetFavouriteTimetableConfigurationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent means layout_ attributes on the layout root cannot be resolved by the
    // inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetFavouriteTimetableConfigurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here; attaching, when asked, happens through the
    // explicit addView so the method still gets the layout root back.
    View root = inflater.inflate(R.layout.activity_widget_favourite_timetable_configuration, parent, false);
    // Asking to attach with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetFavouriteTimetableConfigurationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      // findChildViewById is generic, so the cast to the declared type happens at each assignment;
      // a view with this id but of another class throws ClassCastException instead of breaking
      // out.
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.error_view;
      ErrorWallView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.launch_app;
      MaterialButton launchApp = ViewBindings.findChildViewById(rootView, id);
      if (launchApp == null) {
        break missingId;
      }

      // The lines spinner is checked fourth. If it is absent while empty_view, error_view and
      // launch_app are present, the error names lines_spinner.
      id = R.id.lines_spinner;
      Spinner linesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (linesSpinner == null) {
        break missingId;
      }

      id = R.id.loaded;
      ScrollView loaded = ViewBindings.findChildViewById(rootView, id);
      if (loaded == null) {
        break missingId;
      }

      id = R.id.opacity_seek;
      SeekBar opacitySeek = ViewBindings.findChildViewById(rootView, id);
      if (opacitySeek == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.save_widget;
      MaterialButton saveWidget = ViewBindings.findChildViewById(rootView, id);
      if (saveWidget == null) {
        break missingId;
      }

      id = R.id.settings_container;
      LinearLayout settingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (settingsContainer == null) {
        break missingId;
      }

      id = R.id.style_spinner;
      Spinner styleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (styleSpinner == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all eleven views are found, so a wrong root
      // type surfaces as ClassCastException, not as a missing id.
      return new ActivityWidgetFavouriteTimetableConfigurationBinding((FrameLayout) rootView,
          emptyView, errorView, launchApp, linesSpinner, loaded, opacitySeek, previewContainer,
          progressBar, saveWidget, settingsContainer, styleSpinner);
    }
    // id still holds the lookup that failed, and its resource name, in package:id/entry form, is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
