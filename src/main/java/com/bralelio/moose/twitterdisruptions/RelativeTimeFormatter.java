/*
 * Turns a tweet's creation time into a short label. Under an hour it is a pluralised minute count,
 * under a day a pluralised hour count, and beyond that a date such as "Tue, 3rd Mar". The date
 * parts use Locale.US, so day and month names are always English.
 */
package com.bralelio.moose.twitterdisruptions;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Hours;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;

final class RelativeTimeFormatter {

  static String formatRelativeTime(DateTime createdAt, Context context) {
    DateTime timeNow = new DateTime();
    int minutesBetween = Minutes.minutesBetween(createdAt, timeNow).getMinutes();
    // A tweet less than a minute old shows as 1 minute, so the label never reads zero.
    if (minutesBetween == 0) {
      minutesBetween = 1;
    }
    int hoursBetween = Hours.hoursBetween(createdAt, timeNow).getHours();

    // The day check comes first. For example, 90 minutes gives hoursBetween 1 and uses the hours
    // plural with 1, while 59 minutes uses the minutes plural with 59.
    if (hoursBetween >= 24) {
      LocalDate localDate = new LocalDate(createdAt);
      return formatShortDate(localDate);
    } else if (minutesBetween >= 60) {
      return context.getResources().getQuantityString(R.plurals.hours, hoursBetween, hoursBetween);
    } else {
      return context.getResources().getQuantityString(R.plurals.minutes, minutesBetween, minutesBetween);
    }
  }

  /**
   * Returns the English ordinal suffix for a day number, or an empty string for values outside 1
   * to 31.
   */
  private static String ordinalSuffix(int dayOfMonth) {
    String suffix;
    if (isDayOfMonth(dayOfMonth)) {
      // 11, 12 and 13 take "th" even though they end in 1, 2 and 3. Otherwise the last digit
      // decides: 22 gives "nd" and 31 gives "st".
      if (dayOfMonth >= 11 && dayOfMonth <= 13) {
        suffix = "th";
      } else {
        switch (dayOfMonth % 10) {
          case 1:
            suffix = "st";
            break;
          case 2:
            suffix = "nd";
            break;
          case 3:
            suffix = "rd";
            break;
          default:
            suffix = "th";
            break;
        }
      }
    } else {
      suffix = "";
    }
    return suffix;
  }

  private static String formatShortDate(LocalDate localDate) {
    return new SimpleDateFormat("EEE", Locale.US).format(localDate.toDate())
        + ", "
        + localDate.getDayOfMonth()
        + ordinalSuffix(localDate.getDayOfMonth())
        + " "
        + new SimpleDateFormat("MMM", Locale.US).format(localDate.toDate());
  }

  private static boolean isDayOfMonth(int day) {
    return day >= 1 && day <= 31;
  }
}
