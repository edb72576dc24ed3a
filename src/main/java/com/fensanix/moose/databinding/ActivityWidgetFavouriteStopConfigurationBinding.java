/*
 * Wraps the favourite-stop widget configuration layout and holds eleven of its views as final
 * fields under a FrameLayout root. Both inflate overloads inflate the layout and pass the result
 * to bind. bind then looks each view up by id in a fixed order and builds the instance through the
 * private constructor. If any lookup misses, construction stops and bind throws an error that
 * names the missing id, so a returned binding never holds a null view.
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

public final class ActivityWidgetFavouriteStopConfigurationBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * FrameLayout so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field below is set only from bind after its lookup returned non-null, and all are
   * final, so they stay fixed for the life of the binding.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ErrorWallView errorView;

  @NonNull
  public final MaterialButton launchApp;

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
  public final Spinner stopsSpinner;

  @NonNull
  public final Spinner styleSpinner;

  /**
   * Private, so bind is the only way to build one; the constructor checks nothing and relies on
   * bind having found each view.
   */
  private ActivityWidgetFavouriteStopConfigurationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull ErrorWallView errorView,
      @NonNull MaterialButton launchApp, @NonNull ScrollView loaded, @NonNull SeekBar opacitySeek,
      @NonNull FrameLayout previewContainer, @NonNull ProgressBar progressBar,
      @NonNull MaterialButton saveWidget, @NonNull LinearLayout settingsContainer,
      @NonNull Spinner stopsSpinner, @NonNull Spinner styleSpinner) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.launchApp = launchApp;
    this.loaded = loaded;
    this.opacitySeek = opacitySeek;
    this.previewContainer = previewContainer;
    this.progressBar = progressBar;
    this.saveWidget = saveWidget;
    this.settingsContainer = settingsContainer;
    this.stopsSpinner = stopsSpinner;
    this.styleSpinner = styleSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWidgetFavouriteStopConfigurationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the layout root's layout_
    // attributes against, so those are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetFavouriteStopConfigurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so it can supply layout params while the inflater
    // still returns the layout root, which is then added by hand below.
    View root = inflater.inflate(R.layout.activity_widget_favourite_stop_configuration, parent, false);
    // A true flag needs a non-null parent, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetFavouriteStopConfigurationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      // The first miss ends the chain: if empty_view and error_view exist but launch_app does not,
      // the break fires with id equal to R.id.launch_app, and no later view is searched.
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

      id = R.id.stops_spinner;
      Spinner stopsSpinner = ViewBindings.findChildViewById(rootView, id);
      if (stopsSpinner == null) {
        break missingId;
      }

      id = R.id.style_spinner;
      Spinner styleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (styleSpinner == null) {
        break missingId;
      }

      // This cast runs only after all eleven lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException here instead of the missing-view error.
      return new ActivityWidgetFavouriteStopConfigurationBinding((FrameLayout) rootView, emptyView,
          errorView, launchApp, loaded, opacitySeek, previewContainer, progressBar, saveWidget,
          settingsContainer, stopsSpinner, styleSpinner);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into the full package:id/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
