/*
 * Wraps the saved-journey widget configuration layout and holds nine of its views under a
 * FrameLayout root. Unlike the other widget configuration layouts it has no error view or progress
 * bar, and it types its plans spinner as AppCompatSpinner while the style spinner stays a plain
 * Spinner. The inflate overloads produce the view tree and delegate to bind. bind resolves each id
 * in order and either returns a fully populated binding or throws naming the first missing id.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityWidgetSavedJourneyConfigurationBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as FrameLayout, matching the cast made in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final MaterialButton launchApp;

  @NonNull
  public final ScrollView loaded;

  @NonNull
  public final SeekBar opacitySeek;

  /**
   * Declared as AppCompatSpinner, so the view found under plans_spinner must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatSpinner plansSpinner;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final MaterialButton saveWidget;

  @NonNull
  public final LinearLayout settingsContainer;

  @NonNull
  public final Spinner styleSpinner;

  /**
   * Callers cannot reach this private constructor; bind supplies each argument only after
   * confirming it is non-null.
   */
  private ActivityWidgetSavedJourneyConfigurationBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout emptyView, @NonNull MaterialButton launchApp,
      @NonNull ScrollView loaded, @NonNull SeekBar opacitySeek,
      @NonNull AppCompatSpinner plansSpinner, @NonNull FrameLayout previewContainer,
      @NonNull MaterialButton saveWidget, @NonNull LinearLayout settingsContainer,
      @NonNull Spinner styleSpinner) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.launchApp = launchApp;
    this.loaded = loaded;
    this.opacitySeek = opacitySeek;
    this.plansSpinner = plansSpinner;
    this.previewContainer = previewContainer;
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
  public static ActivityWidgetSavedJourneyConfigurationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the layout root's layout_ attributes are not resolved during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWidgetSavedJourneyConfigurationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root; the parent, when given,
    // only contributes layout params until it is attached explicitly below.
    View root = inflater.inflate(R.layout.activity_widget_saved_journey_configuration, parent, false);
    // Requires a non-null parent when true; a null parent makes addView throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWidgetSavedJourneyConfigurationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      // Order decides which id is reported: with empty_view and launch_app present but loaded
      // absent, the break leaves id at R.id.loaded and the remaining six views are never searched.
      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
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

      id = R.id.plans_spinner;
      AppCompatSpinner plansSpinner = ViewBindings.findChildViewById(rootView, id);
      if (plansSpinner == null) {
        break missingId;
      }

      id = R.id.preview_container;
      FrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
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

      // Reached only when all nine lookups succeed; the FrameLayout cast throws ClassCastException
      // if the root is some other view type.
      return new ActivityWidgetSavedJourneyConfigurationBinding((FrameLayout) rootView, emptyView,
          launchApp, loaded, opacitySeek, plansSpinner, previewContainer, saveWidget,
          settingsContainer, styleSpinner);
    }
    // Runs only after a break, turning the failed id into its package:id/entry resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
