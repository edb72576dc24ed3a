/*
 * Binds the countdown block: eleven TextViews holding day, hour, minute and second values, their
 * titles, and the separators after days, hours and minutes (seconds has no separator). Unlike the
 * other bindings, inflate requires a parent and adds the layout's content straight into it, then
 * binds against that parent. As a result, getRoot returns the caller's parent rather than a view
 * created from the layout. bind checks every view in a fixed order and throws on the first one
 * that is absent.
 */
package com.fensanix.puffin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fensanix.puffin.R;

public final class IncludeCountdownContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView days;

  @NonNull
  public final TextView daysSeparator;

  @NonNull
  public final TextView daysTitle;

  @NonNull
  public final TextView hours;

  @NonNull
  public final TextView hoursSeparator;

  @NonNull
  public final TextView hoursTitle;

  @NonNull
  public final TextView minutes;

  @NonNull
  public final TextView minutesSeparator;

  @NonNull
  public final TextView minutesTitle;

  @NonNull
  public final TextView seconds;

  @NonNull
  public final TextView secondsTitle;

  private IncludeCountdownContainerBinding(@NonNull View rootView, @NonNull TextView days,
      @NonNull TextView daysSeparator, @NonNull TextView daysTitle, @NonNull TextView hours,
      @NonNull TextView hoursSeparator, @NonNull TextView hoursTitle, @NonNull TextView minutes,
      @NonNull TextView minutesSeparator, @NonNull TextView minutesTitle, @NonNull TextView seconds,
      @NonNull TextView secondsTitle) {
    this.rootView = rootView;
    this.days = days;
    this.daysSeparator = daysSeparator;
    this.daysTitle = daysTitle;
    this.hours = hours;
    this.hoursSeparator = hoursSeparator;
    this.hoursTitle = hoursTitle;
    this.minutes = minutes;
    this.minutesSeparator = minutesSeparator;
    this.minutesTitle = minutesTitle;
    this.seconds = seconds;
    this.secondsTitle = secondsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCountdownContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This check makes a null parent fail with a message naming the argument before the inflater
    // is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent and returns parent, so the return value is ignored and bind searches inside parent
    // itself.
    inflater.inflate(R.layout.include_countdown_container, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeCountdownContainerBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error below.
    int id;
    // Each step sets id before its lookup, so a break leaves the failing id behind. With eleven
    // views, a layout lacking only seconds_title passes ten checks and reports that last id.
    missingId: {
      id = R.id.days;
      TextView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.days_separator;
      TextView daysSeparator = ViewBindings.findChildViewById(rootView, id);
      if (daysSeparator == null) {
        break missingId;
      }

      id = R.id.days_title;
      TextView daysTitle = ViewBindings.findChildViewById(rootView, id);
      if (daysTitle == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.hours_separator;
      TextView hoursSeparator = ViewBindings.findChildViewById(rootView, id);
      if (hoursSeparator == null) {
        break missingId;
      }

      id = R.id.hours_title;
      TextView hoursTitle = ViewBindings.findChildViewById(rootView, id);
      if (hoursTitle == null) {
        break missingId;
      }

      id = R.id.minutes;
      TextView minutes = ViewBindings.findChildViewById(rootView, id);
      if (minutes == null) {
        break missingId;
      }

      id = R.id.minutes_separator;
      TextView minutesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (minutesSeparator == null) {
        break missingId;
      }

      id = R.id.minutes_title;
      TextView minutesTitle = ViewBindings.findChildViewById(rootView, id);
      if (minutesTitle == null) {
        break missingId;
      }

      id = R.id.seconds;
      TextView seconds = ViewBindings.findChildViewById(rootView, id);
      if (seconds == null) {
        break missingId;
      }

      id = R.id.seconds_title;
      TextView secondsTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondsTitle == null) {
        break missingId;
      }

      // rootView is passed uncast, so any view type works as the root here, unlike the bindings
      // that cast to a specific layout class.
      return new IncludeCountdownContainerBinding(rootView, days, daysSeparator, daysTitle, hours,
          hoursSeparator, hoursTitle, minutes, minutesSeparator, minutesTitle, seconds,
          secondsTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
