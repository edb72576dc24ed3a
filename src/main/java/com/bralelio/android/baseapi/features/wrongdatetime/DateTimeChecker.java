package com.bralelio.android.baseapi.features.wrongdatetime;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.crashlytics.android.Crashlytics;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTimeZone;
import org.joda.time.Minutes;

/**
 * Utility class for doing {@link Date} check logic
 */
final class DateTimeChecker {

  public interface DateTimeCheckListener {
    void onDateTimeResult(int minuteDiff,
                          boolean timezoneExpected,
                          String deviceTimezone,
                          org.joda.time.DateTime deviceTime,
                          org.joda.time.DateTime serverTime);

    void onDateTimeError();
  }

  /**
   * Each call starts a new thread, and the listener is always called on that thread, never on the
   * UI thread.
   */
  static void checkDateTime(final String url, final DateTimeCheckListener listener) {
    new Thread(new Runnable() {
      @Override
      public void run() {
        String dateStr = fetchServerDate(url);

        if (dateStr == null) {
          listener.onDateTimeError();
          return;
        }

        org.joda.time.DateTime serverDate;
        try {
          // Parses RFC 1123 dates such as "Tue, 15 Nov 1994 08:12:31 GMT". The English locale
          // keeps day and month names parseable on devices set to other languages.
          SimpleDateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
          Date date = df.parse(dateStr);
          serverDate = new org.joda.time.DateTime(date.getTime());
        } catch (ParseException pe) {
          Log.w("DateTimeCheckUtil", "parse error", pe);
          Crashlytics.logException(pe);
          listener.onDateTimeError();
          return;
        }

        org.joda.time.DateTime nowDate = new org.joda.time.DateTime();
        // Both sides are absolute instants, so the gap ignores zone; a gap of 59 seconds truncates
        // to 0 minutes.
        int minuteDiff = Math.abs(Minutes.minutesBetween(nowDate, serverDate).getMinutes());

        DateTimeZone londonTz = DateTimeZone.forID("Europe/London");
        boolean timezoneExpected = londonTz.getID().equals(TimeZone.getDefault().getID());

        // Within a minute and already on London time counts as correct, and is reported through
        // onDateTimeError.
        if (minuteDiff < 1 && timezoneExpected) {
          listener.onDateTimeError();
          return;
        }

        listener.onDateTimeResult(minuteDiff, timezoneExpected, TimeZone.getDefault().getID(), nowDate, serverDate);
      }
    }).start();
  }

  /**
   * Fetches the time-stamp from a request to the specified URL
   * <p>
   * Makes a request to the given url and retrieves the 'Date' header.
   *
   * @param url The URL to ping, this can be anything
   * @return the date header returned in the 'Date' HTTP header
   */
  private static String fetchServerDate(String url) {

    // A new client is built on every check, with no shared connection pool.
    OkHttpClient client = new OkHttpClient();
    Request request = new Request.Builder()
        .url(url)
        .build();

    Response response;
    try {
      response = client
          .newCall(request)
          .execute();
    } catch (IOException e) {
      return null;
    }

    // As long as the response was good, we don't care what the response was.
    // We just care that it wasn't an error.
    if (!response.isSuccessful()) {
      return null;
    }

    // Only the Date header matters; the body is never read.
    String dateStr = response.headers().get("Date");

    if (dateStr == null || dateStr.isEmpty()) {
      return null;
    }

    return dateStr;
  }

}
