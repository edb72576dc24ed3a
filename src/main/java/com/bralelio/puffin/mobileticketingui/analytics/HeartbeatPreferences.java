package com.bralelio.puffin.mobileticketingui.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import org.joda.time.DateTime;
import org.joda.time.Seconds;

public class HeartbeatPreferences {

  private final SharedPreferences prefs;

  public HeartbeatPreferences(Context context) {
    this.prefs = context.getSharedPreferences("com.bralelio.puffin.mobileticketingui.heartbeat_preferences",
            Context.MODE_PRIVATE);
  }

  /**
   * Checks whether the stored last refresh date lies in the future.
   *
   * @return true if the time is in the future, false if in the past or not stored
   */
  public boolean isLastRefreshInFuture() {
    // Zero marks no stored refresh, so an epoch timestamp would read as missing.
    long refreshTime = prefs.getLong("LAST_REFRESH_DATE", 0);
    if (refreshTime == 0) {
      return false;
    } else {
      DateTime now = new DateTime();
      DateTime then = new DateTime(refreshTime);

      return now.isBefore(then);
    }
  }

  /**
   * True only if a refresh is stored and at least 600 seconds have passed.
   */
  public boolean hasTenMinutesElapsed() {
    final int MINS_TEN = 10 * 60; // 10 mins as secs
    return hasSecondsElapsed(MINS_TEN);
  }

  /**
   * Same 72 hour window as getRefreshWindowSeconds, 259200 seconds.
   */
  public boolean hasThreeDaysElapsed() {
    final int DAYS_THREE = 72 * 60 * 60; // 72 hours as seconds
    return hasSecondsElapsed(DAYS_THREE);
  }

  /***
   * Stores the passed-in reference date as a long value
   *
   * @param refreshDate The last refresh date
   */
  public void setLastRefreshDate(DateTime refreshDate) {
    SharedPreferences.Editor edit = prefs.edit();
    // Stored as epoch milliseconds; apply writes asynchronously.
    edit.putLong("LAST_REFRESH_DATE", refreshDate.getMillis());
    edit.apply();
  }

  /***
   * Returns the {@link DateTime} of the stored last refresh date, or null if not found
   *
   * @return A joda {@link DateTime}, or null if not found in preferences
   */
  @Nullable
  public DateTime getLastRefreshDate() {
    long refreshTime = prefs.getLong("LAST_REFRESH_DATE", 0);
    if (refreshTime == 0) {
      return null;
    } else {
      return new DateTime(refreshTime);
    }
  }

  /***
   * Gets the length of the refresh window
   *
   * @return The interval cutoff point, in seconds
   */
  public static int getRefreshWindowSeconds() {
    final int HOURS_72 = 72;
    return HOURS_72 * 60 * 60;
  }

  /***
   * Returns true when the number of specified seconds has elapsed since the last refresh date
   *
   * @param secondsElapsed The number of seconds that may have elapsed since the last refresh
   * @return True if we have passed the specified number of seconds, false otherwise or if no refresh date is stored
   */
  private boolean hasSecondsElapsed(int secondsElapsed) {
    long refreshTime = prefs.getLong("LAST_REFRESH_DATE", 0);
    if (refreshTime == 0) {
      return false;
    } else {
      DateTime now = new DateTime();
      DateTime then = new DateTime(refreshTime);

      // A future refresh gives a negative diff, so it never counts as elapsed.
      int diff = Seconds.secondsBetween(then, now).getSeconds();
      return diff >= secondsElapsed;
    }
  }

  /***
   * Gets a boolean to indicate whether the database has been cleared or not
   *
   * @return True if the DB has been cleared, false otherwise
   */
  public boolean isDatabaseCleared() {
    return prefs.getBoolean("DATABASE_CLEARED", false);
  }

  /***
   * Sets whether or not the DB has been cleared
   *
   * @param isCleared The cleared value
   */
  public void setDatabaseCleared(boolean isCleared) {
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean("DATABASE_CLEARED", isCleared);
    editor.apply();
  }

  /**
   * Clears every key in this file, including DATABASE_CLEARED and the refresh date.
   */
  public void clearPreferences() {
    SharedPreferences.Editor edt = prefs.edit();
    edt.clear();
    edt.apply();
  }
}
