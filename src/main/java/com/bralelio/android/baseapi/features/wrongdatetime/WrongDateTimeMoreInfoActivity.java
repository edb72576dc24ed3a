/*
 * Shows the user how the device clock or timezone differs from the server. onCreate reads the
 * check URL from the intent and hides both detail lines. Each onResume runs DateTimeChecker again,
 * so coming back from the system date settings refreshes the screen. A result fills in the time
 * and timezone lines as needed, and an error closes the activity; the checker also sends that
 * error when the clock is right.
 */
package com.bralelio.android.baseapi.features.wrongdatetime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bralelio.android.baseapi.R;
import com.bralelio.android.baseapi.helpers.EventLogger;
import com.bralelio.util.ActivityHelper;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class WrongDateTimeMoreInfoActivity extends AppCompatActivity implements DateTimeChecker.DateTimeCheckListener {

  private static final String TAG = "WrongDateTimeMoreInfoActivity";

  private String checkUrl;
  private TextView timeView;
  private TextView timezoneView;

  public static Intent createIntent(Context context, String checkUrl) {
    Intent intent = new Intent(context, WrongDateTimeMoreInfoActivity.class);
    // NEW_TASK lets callers start this screen from a context that is not an activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // This key must match the one read in onCreate.
    intent.putExtra("EXTRA_CHECK_URL", checkUrl);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    setContentView(R.layout.activity_wrong_date_time_more_info_earlier);
    ActivityHelper.configure(this, true);

    timeView = findViewById(R.id.wrong_date_time_more_info_details_time);
    timezoneView = findViewById(R.id.wrong_date_time_more_info_details_timezone);

    Button settingsBtn = findViewById(R.id.wrong_date_time_settings_button);
    settingsBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventLogger.logSettingsSelect(WrongDateTimeMoreInfoActivity.this);
        // The screen's TAG is logged as the page instead of a URL.
        WrongDateTimeAnalytics.logSettingsTapped(TAG, WrongDateTimeMoreInfoActivity.this);
        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
        startActivity(intent);
      }
    });

    timeView.setVisibility(View.GONE);
    timezoneView.setVisibility(View.GONE);

    checkUrl = getIntent().getStringExtra("EXTRA_CHECK_URL");

    // Finishing inside onCreate skips onResume, so no check runs with a missing URL.
    if (checkUrl == null || checkUrl.isEmpty()) {
      finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onResume() {
    super.onResume();
    DateTimeChecker.checkDateTime(checkUrl, this);
    EventLogger.logScreenView(this);
  }

  @Override
  public void onDateTimeResult(final int choice,
                               final boolean timezoneExpected,
                               final String deviceTimezone,
                               final org.joda.time.DateTime deviceTime,
                               final org.joda.time.DateTime serverTime) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {

        DateTimeFormatter fmt;
        // Both times are in the default zone here, so the date is shown only when they fall on
        // different calendar days; for example, 23:50 against 00:10 the next day uses "HH:mm
        // dd/MM/yyyy".
        LocalDate deviceDate = new LocalDate(deviceTime);
        LocalDate serverDate = new LocalDate(serverTime);

        if (deviceDate.isEqual(serverDate)) {
          fmt = DateTimeFormat.forPattern("HH:mm");
        } else {
          fmt = DateTimeFormat.forPattern("HH:mm dd/MM/yyyy");
        }

        // The device time is shown in the reported device zone and the server time always in
        // Europe/London, so a zone mismatch alone can make the two strings differ.
        org.joda.time.DateTime deviceDateTime = deviceTime.toDateTime(DateTimeZone.forID(deviceTimezone));
        org.joda.time.DateTime serverDateTime = serverTime.toDateTime(DateTimeZone.forID("Europe/London"));

        String deviceDateTimeStr = fmt.print(deviceDateTime);
        String serverDateTimeStr = fmt.print(serverDateTime);

        // When the printed strings match, the time line stays hidden and only the timezone line
        // can explain the result.
        if (!deviceDateTimeStr.equals(serverDateTimeStr)) {
          //noinspection ConstantConditions
          timeView.setText(getString(R.string.wrong_date_time_more_info_details_time,
                  deviceDateTimeStr, serverDateTimeStr));
          timeView.setVisibility(View.VISIBLE);
        } else {
          timeView.setVisibility(View.GONE);
        }

        if (!timezoneExpected) {
          //noinspection ConstantConditions
          timezoneView.setText(getString(R.string.wrong_date_time_more_info_details_timezone, deviceTimezone));
          timezoneView.setVisibility(View.VISIBLE);
        } else {
          timezoneView.setVisibility(View.GONE);
        }
      }
    });
  }

  @Override
  public void onDateTimeError() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The checker sends this both for failures and for a correct clock, so the screen closes
        // in either case; the call arrives on a worker thread, so finish is posted to the UI
        // thread.
        finish();
      }
    });
  }

}
