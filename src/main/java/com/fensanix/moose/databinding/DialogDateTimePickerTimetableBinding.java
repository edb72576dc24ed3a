/*
 * Holds typed references to the views of the dialog_date_time_picker_timetable layout, so callers
 * can reach them without repeated id lookups. Both inflate overloads inflate the layout and end in
 * bind, and bind can also be called on a root that was inflated elsewhere. bind resolves seventeen
 * child views by id, stops at the first one it cannot find and throws with that id's resource
 * name. Otherwise it wraps the root as a ScrollView. Every field is final and set once in the
 * private constructor, so each binding stays tied to the view tree it was built from.
 */
package com.fensanix.moose.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.framework.view.WrapContentHeightViewPager;
import com.fensanix.moose.R;
import com.google.android.material.button.MaterialButton;

public final class DialogDateTimePickerTimetableBinding implements ViewBinding {
  /**
   * The inflated root is kept private and exposed only through getRoot. It is typed as ScrollView
   * because bind casts the root to that class.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final RelativeLayout dateSettingsContainer;

  /**
   * This pager is the framework's WrapContentHeightViewPager, not a plain ViewPager. The view
   * under date_settings_pager must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final WrapContentHeightViewPager dateSettingsPager;

  @NonNull
  public final RecyclerView directionList;

  @NonNull
  public final View directionListDivider;

  @NonNull
  public final MaterialButton doneButton;

  @NonNull
  public final ImageView leftArrow;

  @NonNull
  public final LinearLayout majorMinorSelectionContainer;

  @NonNull
  public final View majorMinorSelectionDivider;

  @NonNull
  public final TextView majorStops;

  @NonNull
  public final ImageView majorStopsIndicator;

  @NonNull
  public final LinearLayout majorStopsSelectionContainer;

  @NonNull
  public final TextView minorStops;

  @NonNull
  public final ImageView minorStopsIndicator;

  @NonNull
  public final LinearLayout minorStopsSelectionContainer;

  @NonNull
  public final MaterialButton nowButton;

  @NonNull
  public final ImageView rightArrow;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * non-null. It only stores references and does no checking of its own.
   */
  private DialogDateTimePickerTimetableBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton cancelButton, @NonNull RelativeLayout dateSettingsContainer,
      @NonNull WrapContentHeightViewPager dateSettingsPager,
      @NonNull RecyclerView directionList, @NonNull View directionListDivider,
      @NonNull MaterialButton doneButton, @NonNull ImageView leftArrow,
      @NonNull LinearLayout majorMinorSelectionContainer, @NonNull View majorMinorSelectionDivider,
      @NonNull TextView majorStops, @NonNull ImageView majorStopsIndicator,
      @NonNull LinearLayout majorStopsSelectionContainer, @NonNull TextView minorStops,
      @NonNull ImageView minorStopsIndicator,
      @NonNull LinearLayout minorStopsSelectionContainer, @NonNull MaterialButton nowButton,
      @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.dateSettingsContainer = dateSettingsContainer;
    this.dateSettingsPager = dateSettingsPager;
    this.directionList = directionList;
    this.directionListDivider = directionListDivider;
    this.doneButton = doneButton;
    this.leftArrow = leftArrow;
    this.majorMinorSelectionContainer = majorMinorSelectionContainer;
    this.majorMinorSelectionDivider = majorMinorSelectionDivider;
    this.majorStops = majorStops;
    this.majorStopsIndicator = majorStopsIndicator;
    this.majorStopsSelectionContainer = majorStopsSelectionContainer;
    this.minorStops = minorStops;
    this.minorStopsIndicator = minorStopsIndicator;
    this.minorStopsSelectionContainer = minorStopsSelectionContainer;
    this.nowButton = nowButton;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the exact root passed to bind. If attachToParent was false, this view has no parent
    // yet, and the caller must add it somewhere to show it.
    return rootView;
  }

  @NonNull
  public static DialogDateTimePickerTimetableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment. The root's own layout_* attributes therefore
    // are not turned into layout params, and the result stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateTimePickerTimetableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built, and attach is always false here.
    // LayoutInflater returns the parent, not the inflated view, when it attaches itself. Adding
    // the view by hand below keeps root as the inflated view that bind expects.
    View root = inflater.inflate(R.layout.dialog_date_time_picker_timetable, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent set to true needs a non-null parent, because parent is
      // dereferenced directly here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateTimePickerTimetableBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id" for the error message.
    int id;
    // Lookups run in the fixed order below and stop at the first miss, so only the earliest
    // missing id is reported. For example, if both done_button and now_button are absent, the loop
    // breaks at done_button, and now_button is never checked.
    missingId: {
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

      id = R.id.direction_list;
      RecyclerView directionList = ViewBindings.findChildViewById(rootView, id);
      if (directionList == null) {
        break missingId;
      }

      id = R.id.direction_list_divider;
      View directionListDivider = ViewBindings.findChildViewById(rootView, id);
      if (directionListDivider == null) {
        break missingId;
      }

      id = R.id.done_button;
      MaterialButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.left_arrow;
      ImageView leftArrow = ViewBindings.findChildViewById(rootView, id);
      if (leftArrow == null) {
        break missingId;
      }

      id = R.id.major_minor_selection_container;
      LinearLayout majorMinorSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (majorMinorSelectionContainer == null) {
        break missingId;
      }

      id = R.id.major_minor_selection_divider;
      View majorMinorSelectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (majorMinorSelectionDivider == null) {
        break missingId;
      }

      id = R.id.major_stops;
      TextView majorStops = ViewBindings.findChildViewById(rootView, id);
      if (majorStops == null) {
        break missingId;
      }

      id = R.id.major_stops_indicator;
      ImageView majorStopsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (majorStopsIndicator == null) {
        break missingId;
      }

      id = R.id.major_stops_selection_container;
      LinearLayout majorStopsSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (majorStopsSelectionContainer == null) {
        break missingId;
      }

      id = R.id.minor_stops;
      TextView minorStops = ViewBindings.findChildViewById(rootView, id);
      if (minorStops == null) {
        break missingId;
      }

      id = R.id.minor_stops_indicator;
      ImageView minorStopsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (minorStopsIndicator == null) {
        break missingId;
      }

      id = R.id.minor_stops_selection_container;
      LinearLayout minorStopsSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (minorStopsSelectionContainer == null) {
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

      // This line is reached only after all seventeen lookups succeed. The cast still throws
      // ClassCastException if the layout root is not a ScrollView, even when every child was
      // found.
      return new DialogDateTimePickerTimetableBinding((ScrollView) rootView, cancelButton,
          dateSettingsContainer, dateSettingsPager, directionList, directionListDivider,
          doneButton, leftArrow, majorMinorSelectionContainer, majorMinorSelectionDivider,
          majorStops, majorStopsIndicator, majorStopsSelectionContainer, minorStops,
          minorStopsIndicator, minorStopsSelectionContainer, nowButton, rightArrow);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // names the view that is missing. The failure is thrown here as a NullPointerException, so no
    // binding with a null field is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
