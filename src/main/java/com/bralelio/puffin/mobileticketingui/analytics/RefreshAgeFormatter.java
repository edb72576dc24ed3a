/*
 * Turns a last refresh time into a localized age string, using the largest nonzero unit among
 * days, hours and minutes.
 */
package com.bralelio.puffin.mobileticketingui.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bralelio.puffin.mobileticketingui.R;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/***
 * Formats how long ago the last refresh happened
 */
public final class RefreshAgeFormatter {

  /***
   * Formats the refresh age from a joda {@link DateTime}
   */
  public static String formatRefreshAge(@NonNull Context context, @NonNull DateTime lastRefresh) {

    DateTime now = DateTime.now();

    // Interval rejects an end before its start, so a refresh time ahead of the device clock gets
    // the unknown text instead.
    if (now.isBefore(lastRefresh)) {
      return context.getString(R.string.heartbeat_refreshed_unknown);
    }

    // dayTime keeps days as the top unit, so a refresh 2 days 5 hours ago gives days 2 and the day
    // plural.
    Period agePeriod = new Interval(lastRefresh, now).toPeriod(PeriodType.dayTime());
    int days = agePeriod.getDays();
    int hours = agePeriod.getHours();
    int mins = agePeriod.getMinutes();

    if (days > 0) {
      return context.getResources().getQuantityString(R.plurals.heartbeat_refreshed_day, days, days);
    } else if (hours > 0) {
      return context.getResources().getQuantityString(R.plurals.heartbeat_refreshed_hour, hours, hours);
    } else if (mins > 0) {
      return context.getResources().getQuantityString(R.plurals.heartbeat_refreshed_min, mins, mins);
    } else {
      // Under one minute, seconds are ignored and the now text is shown.
      return context.getString(R.string.heartbeat_refreshed_now);
    }
  }
}
