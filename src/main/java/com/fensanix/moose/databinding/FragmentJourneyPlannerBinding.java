/*
 * Gives typed, non-null access to the views of the fragment_journey_planner layout, a
 * ConstraintLayout root holding buttons, text fields, labels, images, a map holder, a progress bar
 * and one included layout. Callers either inflate the layout through one of the two inflate
 * overloads, which both end in bind, or pass an already inflated root straight to bind. bind
 * resolves every required child by ID in a fixed order and builds the instance only when all are
 * found, so each public field is set once and is never null afterwards. A missing view stops
 * construction with an exception naming that view's ID.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.databinding.IncludeNoPlayServicesErrorBinding;
import com.fensanix.framework.view.BlockDescendantsFrameLayout;
import com.fensanix.mapping.view.MapHolderView;
import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentJourneyPlannerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same view that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView dateSettings;

  @NonNull
  public final LinearLayout dateSettingsContainer;

  @NonNull
  public final RelativeLayout destinationsContainer;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton findJourney;

  @NonNull
  public final MaterialButton fromButton;

  @NonNull
  public final EditText fromEditText;

  @NonNull
  public final BlockDescendantsFrameLayout fromEditTextFrame;

  @NonNull
  public final RelativeLayout gpsContainer;

  @NonNull
  public final MaterialButton gpsEnableButton;

  @NonNull
  public final TextView gpsLabel;

  @NonNull
  public final LinearLayout journeyPlannerFromContainer;

  @NonNull
  public final TextView journeyPlannerFromLabel;

  @NonNull
  public final ImageView journeyPlannerSwitch;

  @NonNull
  public final TextView journeyPlannerToLabel;

  @NonNull
  public final MapHolderView map;

  @NonNull
  public final ImageView noGpsImage;

  /**
   * Not a view but the binding of an included layout, wrapped around the view found under
   * R.id.playServicesError; the included layout's own views are reached through this object rather
   * than through fields of this class.
   */
  @NonNull
  public final IncludeNoPlayServicesErrorBinding playServicesError;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton toButton;

  @NonNull
  public final EditText toEditText;

  @NonNull
  public final BlockDescendantsFrameLayout toEditTextFrame;

  @NonNull
  public final RelativeLayout topContainer;

  /**
   * Private, so instances come only from bind, which passes each argument only after confirming it
   * is non-null; the parameter order must match the constructor call at the end of bind.
   */
  private FragmentJourneyPlannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonContainer, @NonNull LinearLayout buttonLayout,
      @NonNull TextView dateSettings, @NonNull LinearLayout dateSettingsContainer,
      @NonNull RelativeLayout destinationsContainer, @NonNull View divider,
      @NonNull MaterialButton findJourney, @NonNull MaterialButton fromButton,
      @NonNull EditText fromEditText, @NonNull BlockDescendantsFrameLayout fromEditTextFrame,
      @NonNull RelativeLayout gpsContainer, @NonNull MaterialButton gpsEnableButton,
      @NonNull TextView gpsLabel, @NonNull LinearLayout journeyPlannerFromContainer,
      @NonNull TextView journeyPlannerFromLabel, @NonNull ImageView journeyPlannerSwitch,
      @NonNull TextView journeyPlannerToLabel, @NonNull MapHolderView map,
      @NonNull ImageView noGpsImage, @NonNull IncludeNoPlayServicesErrorBinding playServicesError,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton toButton,
      @NonNull EditText toEditText, @NonNull BlockDescendantsFrameLayout toEditTextFrame,
      @NonNull RelativeLayout topContainer) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.buttonLayout = buttonLayout;
    this.dateSettings = dateSettings;
    this.dateSettingsContainer = dateSettingsContainer;
    this.destinationsContainer = destinationsContainer;
    this.divider = divider;
    this.findJourney = findJourney;
    this.fromButton = fromButton;
    this.fromEditText = fromEditText;
    this.fromEditTextFrame = fromEditTextFrame;
    this.gpsContainer = gpsContainer;
    this.gpsEnableButton = gpsEnableButton;
    this.gpsLabel = gpsLabel;
    this.journeyPlannerFromContainer = journeyPlannerFromContainer;
    this.journeyPlannerFromLabel = journeyPlannerFromLabel;
    this.journeyPlannerSwitch = journeyPlannerSwitch;
    this.journeyPlannerToLabel = journeyPlannerToLabel;
    this.map = map;
    this.noGpsImage = noGpsImage;
    this.playServicesError = playServicesError;
    this.progressBar = progressBar;
    this.toButton = toButton;
    this.toEditText = toEditText;
    this.toEditTextFrame = toEditTextFrame;
    this.topContainer = topContainer;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): the root is created without a parent, so no
   * container layout params are applied and nothing is attached.
   */
  @NonNull
  public static FragmentJourneyPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards, so a given parent
   * still supplies layout params during inflation while bind always receives the layout root
   * itself, not the parent that LayoutInflater returns when it attaches. attachToParent true needs
   * a non-null parent, or parent.addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentJourneyPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_journey_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child by ID below rootView; ViewBindings.findChildViewById searches
   * only the root's descendants, not the root itself. The labeled block missingId is an early
   * exit: the first lookup that returns null breaks out with id still holding that ID, skipping
   * the constructor call.
   */
  @NonNull
  public static FragmentJourneyPlannerBinding bind(@NonNull View rootView) {
    // Declared outside the block so the ID of the failing lookup is still in scope after break
    // missingId.
    int id;
    missingId: {
      // Lookups run in field order, and when several views are missing only the first in this
      // order is reported. For example, if button_container exists but button_layout does not, the
      // block exits at the second lookup with id = R.id.button_layout and no later ID is tried.
      id = R.id.button_container;
      ConstraintLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.date_settings;
      TextView dateSettings = ViewBindings.findChildViewById(rootView, id);
      if (dateSettings == null) {
        break missingId;
      }

      id = R.id.date_settings_container;
      LinearLayout dateSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateSettingsContainer == null) {
        break missingId;
      }

      id = R.id.destinations_container;
      RelativeLayout destinationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (destinationsContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.find_journey;
      MaterialButton findJourney = ViewBindings.findChildViewById(rootView, id);
      if (findJourney == null) {
        break missingId;
      }

      id = R.id.from_button;
      MaterialButton fromButton = ViewBindings.findChildViewById(rootView, id);
      if (fromButton == null) {
        break missingId;
      }

      id = R.id.from_edit_text;
      EditText fromEditText = ViewBindings.findChildViewById(rootView, id);
      if (fromEditText == null) {
        break missingId;
      }

      id = R.id.from_edit_text_frame;
      BlockDescendantsFrameLayout fromEditTextFrame = ViewBindings.findChildViewById(rootView, id);
      if (fromEditTextFrame == null) {
        break missingId;
      }

      id = R.id.gps_container;
      RelativeLayout gpsContainer = ViewBindings.findChildViewById(rootView, id);
      if (gpsContainer == null) {
        break missingId;
      }

      id = R.id.gps_enable_button;
      MaterialButton gpsEnableButton = ViewBindings.findChildViewById(rootView, id);
      if (gpsEnableButton == null) {
        break missingId;
      }

      id = R.id.gps_label;
      TextView gpsLabel = ViewBindings.findChildViewById(rootView, id);
      if (gpsLabel == null) {
        break missingId;
      }

      id = R.id.journey_planner_from_container;
      LinearLayout journeyPlannerFromContainer = ViewBindings.findChildViewById(rootView, id);
      if (journeyPlannerFromContainer == null) {
        break missingId;
      }

      id = R.id.journey_planner_from_label;
      TextView journeyPlannerFromLabel = ViewBindings.findChildViewById(rootView, id);
      if (journeyPlannerFromLabel == null) {
        break missingId;
      }

      id = R.id.journey_planner_switch;
      ImageView journeyPlannerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (journeyPlannerSwitch == null) {
        break missingId;
      }

      id = R.id.journey_planner_to_label;
      TextView journeyPlannerToLabel = ViewBindings.findChildViewById(rootView, id);
      if (journeyPlannerToLabel == null) {
        break missingId;
      }

      id = R.id.map;
      MapHolderView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.no_gps_image;
      ImageView noGpsImage = ViewBindings.findChildViewById(rootView, id);
      if (noGpsImage == null) {
        break missingId;
      }

      id = R.id.playServicesError;
      View playServicesError = ViewBindings.findChildViewById(rootView, id);
      if (playServicesError == null) {
        break missingId;
      }
      // Runs only after the null check above, so the included binding is built from an existing
      // view; the result is a binding object, not a View, matching the playServicesError field.
      IncludeNoPlayServicesErrorBinding binding_playServicesError = IncludeNoPlayServicesErrorBinding.bind(playServicesError);

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.to_button;
      MaterialButton toButton = ViewBindings.findChildViewById(rootView, id);
      if (toButton == null) {
        break missingId;
      }

      id = R.id.to_edit_text;
      EditText toEditText = ViewBindings.findChildViewById(rootView, id);
      if (toEditText == null) {
        break missingId;
      }

      id = R.id.to_edit_text_frame;
      BlockDescendantsFrameLayout toEditTextFrame = ViewBindings.findChildViewById(rootView, id);
      if (toEditTextFrame == null) {
        break missingId;
      }

      id = R.id.top_container;
      RelativeLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a ConstraintLayout, which none of the lookups above checks.
      return new FragmentJourneyPlannerBinding((ConstraintLayout) rootView, buttonContainer,
          buttonLayout, dateSettings, dateSettingsContainer, destinationsContainer, divider,
          findJourney, fromButton, fromEditText, fromEditTextFrame, gpsContainer, gpsEnableButton,
          gpsLabel, journeyPlannerFromContainer, journeyPlannerFromLabel, journeyPlannerSwitch,
          journeyPlannerToLabel, map, noGpsImage, binding_playServicesError, progressBar, toButton,
          toEditText, toEditTextFrame, topContainer);
    }
    // Reached only through break missingId. getResourceName turns the numeric ID into its
    // package:type/entry name, so the message ends in something like id/button_layout; if the ID
    // is unknown to these resources it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view ends binding here, so bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
