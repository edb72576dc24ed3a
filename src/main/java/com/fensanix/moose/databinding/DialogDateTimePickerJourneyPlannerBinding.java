/*
 * Wraps a dialog layout for choosing a journey time and holds twenty views from it under a
 * ScrollView root. These include paired depart-at and arrive-by labels, indicators and containers,
 * a date pager with left and right arrows, hour and minute number pickers, three divider views,
 * and now, done and cancel buttons. The inflate overloads build the view tree and pass it to bind,
 * which resolves all twenty ids in a fixed order. bind throws at the first id that is missing, so
 * a constructed binding has every field non-null.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.view.WrapContentHeightViewPager;
import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class DialogDateTimePickerJourneyPlannerBinding implements ViewBinding {
  /**
   * Typed as ScrollView, so getRoot returns a scroll container rather than a FrameLayout as in the
   * widget bindings.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView arriveBy;

  @NonNull
  public final ImageView arriveByIndicator;

  @NonNull
  public final LinearLayout arriveBySelectionContainer;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final RelativeLayout dateSettingsContainer;

  /**
   * Declared with its own pager class, so the view under date_settings_pager must be that class or
   * a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final WrapContentHeightViewPager dateSettingsPager;

  @NonNull
  public final TextView departAt;

  @NonNull
  public final ImageView departAtIndicator;

  @NonNull
  public final LinearLayout departAtSelectionContainer;

  /**
   * The three dividers are declared as plain View, so any view class under these ids is accepted,
   * and only their presence is checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final LinearLayout journeySettingsContainer;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final MaterialButton nowButton;

  @NonNull
  public final ImageView rightArrow;

  /**
   * Hours and minutes are separate NumberPicker fields; this class sets no value ranges on them.
   */
  @NonNull
  public final NumberPicker timePickerHours;

  @NonNull
  public final NumberPicker timePickerMinutes;

  @NonNull
  public final LinearLayout timeSettingsContainer;

  /**
   * Private, with one argument per field in the same order bind passes them; bind is the only
   * caller and performs every null check.
   */
  private DialogDateTimePickerJourneyPlannerBinding(@NonNull ScrollView rootView,
      @NonNull TextView arriveBy, @NonNull ImageView arriveByIndicator,
      @NonNull LinearLayout arriveBySelectionContainer, @NonNull MaterialButton cancelButton,
      @NonNull RelativeLayout dateSettingsContainer,
      @NonNull WrapContentHeightViewPager dateSettingsPager, @NonNull TextView departAt,
      @NonNull ImageView departAtIndicator, @NonNull LinearLayout departAtSelectionContainer,
      @NonNull View divider, @NonNull View divider2, @NonNull View divider3,
      @NonNull MaterialButton doneButton, @NonNull LinearLayout journeySettingsContainer,
      @NonNull ImageView leftArrow, @NonNull MaterialButton nowButton,
      @NonNull ImageView rightArrow, @NonNull NumberPicker timePickerHours,
      @NonNull NumberPicker timePickerMinutes, @NonNull LinearLayout timeSettingsContainer) {
    this.rootView = rootView;
    this.arriveBy = arriveBy;
    this.arriveByIndicator = arriveByIndicator;
    this.arriveBySelectionContainer = arriveBySelectionContainer;
    this.cancelButton = cancelButton;
    this.dateSettingsContainer = dateSettingsContainer;
    this.dateSettingsPager = dateSettingsPager;
    this.departAt = departAt;
    this.departAtIndicator = departAtIndicator;
    this.departAtSelectionContainer = departAtSelectionContainer;
    this.divider = divider;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.doneButton = doneButton;
    this.journeySettingsContainer = journeySettingsContainer;
    this.leftArrow = leftArrow;
    this.nowButton = nowButton;
    this.rightArrow = rightArrow;
    this.timePickerHours = timePickerHours;
    this.timePickerMinutes = timePickerMinutes;
    this.timeSettingsContainer = timeSettingsContainer;
  }

  /**
   * Returns the ScrollView held since construction; the same instance is returned on every call.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateTimePickerJourneyPlannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent leaves the inflater unable to apply the layout root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateTimePickerJourneyPlannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the ScrollView root itself; the parent, if given,
    // only provides layout params here.
    View root = inflater.inflate(R.layout.dialog_date_time_picker_journey_planner, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateTimePickerJourneyPlannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the error.
    int id;
    missingId: {
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. A root that is not a ViewGroup makes this first lookup return null, so the error
      // then names arrive_by.
      id = R.id.arrive_by;
      TextView arriveBy = ViewBindings.findChildViewById(rootView, id);
      if (arriveBy == null) {
        break missingId;
      }

      id = R.id.arrive_by_indicator;
      ImageView arriveByIndicator = ViewBindings.findChildViewById(rootView, id);
      if (arriveByIndicator == null) {
        break missingId;
      }

      id = R.id.arrive_by_selection_container;
      LinearLayout arriveBySelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (arriveBySelectionContainer == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.date_settings_container;
      RelativeLayout dateSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateSettingsContainer == null) {
        break missingId;
      }

      id = R.id.date_settings_pager;
      WrapContentHeightViewPager dateSettingsPager = ViewBindings.findChildViewById(rootView, id);
      if (dateSettingsPager == null) {
        break missingId;
      }

      id = R.id.depart_at;
      TextView departAt = ViewBindings.findChildViewById(rootView, id);
      if (departAt == null) {
        break missingId;
      }

      id = R.id.depart_at_indicator;
      ImageView departAtIndicator = ViewBindings.findChildViewById(rootView, id);
      if (departAtIndicator == null) {
        break missingId;
      }

      id = R.id.depart_at_selection_container;
      LinearLayout departAtSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (departAtSelectionContainer == null) {
        break missingId;
      }

      // The divider ids are checked in sequence: if divider and divider2 exist but divider3 does
      // not, id is R.id.divider3 when the break fires, and done_button and later ids are not
      // searched.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.journey_settings_container;
      LinearLayout journeySettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (journeySettingsContainer == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.now_button;
      MaterialButton nowButton = ViewBindings.findChildViewById(rootView, id);
      if (nowButton == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // The number pickers come late in the chain, so a layout missing both still reports only
      // time_picker_hours, the first of the two reached.
      id = R.id.time_picker_hours;
      NumberPicker timePickerHours = ViewBindings.findChildViewById(rootView, id);
      if (timePickerHours == null) {
        break missingId;
      }

      id = R.id.time_picker_minutes;
      NumberPicker timePickerMinutes = ViewBindings.findChildViewById(rootView, id);
      if (timePickerMinutes == null) {
        break missingId;
      }

      id = R.id.time_settings_container;
      LinearLayout timeSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeSettingsContainer == null) {
        break missingId;
      }

      // Runs only after all twenty lookups succeed; the ScrollView cast throws ClassCastException
      // if the layout root is another type, after every child has been found.
      return new DialogDateTimePickerJourneyPlannerBinding((ScrollView) rootView, arriveBy,
          arriveByIndicator, arriveBySelectionContainer, cancelButton, dateSettingsContainer,
          dateSettingsPager, departAt, departAtIndicator, departAtSelectionContainer, divider,
          divider2, divider3, doneButton, journeySettingsContainer, leftArrow, nowButton,
          rightArrow, timePickerHours, timePickerMinutes, timeSettingsContainer);
    }
    // Reached only through a break, so id is the failed lookup; getResourceName gives its
    // package:id/entry form, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
