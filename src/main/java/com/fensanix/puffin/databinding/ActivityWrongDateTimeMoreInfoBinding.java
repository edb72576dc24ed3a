/*
 * Gives typed access to the views of the wrong date/time more-info screen layout. Either inflate
 * overload builds the view tree from the layout resource, optionally adds it to a parent, and
 * passes the root to bind. bind finds five required children by ID, casts the root to ScrollView
 * and hands everything to the private constructor. All fields are final, so one binding stays tied
 * to one view tree.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityWrongDateTimeMoreInfoBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose ScrollView return type narrows the View that
   * ViewBinding declares.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout gpsMoreInfoLayout;

  @NonNull
  public final TextView wrongDateTimeMoreInfoDetails;

  @NonNull
  public final TextView wrongDateTimeMoreInfoDetailsTime;

  @NonNull
  public final TextView wrongDateTimeMoreInfoDetailsTimezone;

  @NonNull
  public final MaterialButton wrongDateTimeSettingsButton;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityWrongDateTimeMoreInfoBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout gpsMoreInfoLayout, @NonNull TextView wrongDateTimeMoreInfoDetails,
      @NonNull TextView wrongDateTimeMoreInfoDetailsTime,
      @NonNull TextView wrongDateTimeMoreInfoDetailsTimezone,
      @NonNull MaterialButton wrongDateTimeSettingsButton) {
    this.rootView = rootView;
    this.gpsMoreInfoLayout = gpsMoreInfoLayout;
    this.wrongDateTimeMoreInfoDetails = wrongDateTimeMoreInfoDetails;
    this.wrongDateTimeMoreInfoDetailsTime = wrongDateTimeMoreInfoDetailsTime;
    this.wrongDateTimeMoreInfoDetailsTimezone = wrongDateTimeMoreInfoDetailsTimezone;
    this.wrongDateTimeSettingsButton = wrongDateTimeSettingsButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWrongDateTimeMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params, so whoever adds this
    // view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrongDateTimeMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, because LayoutInflater
    // would then return the parent instead of the layout root that bind needs; the parent still
    // supplies layout params. A true flag with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_wrong_date_time_more_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWrongDateTimeMoreInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Lookups run in ID-name order, so if both the _time and _timezone text views are missing, the
    // _time ID is the one reported.
    missingId: {
      id = R.id.gps_more_info_layout;
      LinearLayout gpsMoreInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (gpsMoreInfoLayout == null) {
        break missingId;
      }

      id = R.id.wrong_date_time_more_info_details;
      TextView wrongDateTimeMoreInfoDetails = ViewBindings.findChildViewById(rootView, id);
      if (wrongDateTimeMoreInfoDetails == null) {
        break missingId;
      }

      id = R.id.wrong_date_time_more_info_details_time;
      TextView wrongDateTimeMoreInfoDetailsTime = ViewBindings.findChildViewById(rootView, id);
      if (wrongDateTimeMoreInfoDetailsTime == null) {
        break missingId;
      }

      id = R.id.wrong_date_time_more_info_details_timezone;
      TextView wrongDateTimeMoreInfoDetailsTimezone = ViewBindings.findChildViewById(rootView, id);
      if (wrongDateTimeMoreInfoDetailsTimezone == null) {
        break missingId;
      }

      id = R.id.wrong_date_time_settings_button;
      MaterialButton wrongDateTimeSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (wrongDateTimeSettingsButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ScrollView.
      return new ActivityWrongDateTimeMoreInfoBinding((ScrollView) rootView, gpsMoreInfoLayout,
          wrongDateTimeMoreInfoDetails, wrongDateTimeMoreInfoDetailsTime,
          wrongDateTimeMoreInfoDetailsTimezone, wrongDateTimeSettingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
