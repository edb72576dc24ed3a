/*
 * Binds a wrong date/time banner that is already in the activity's layout and shows or hides it
 * from the result of DateTimeChecker. show must run first because it stores the activity, URLs and
 * listener, wires the two buttons and hides the banner; recheck then starts a background check.
 * The checker calls back on its worker thread, so both callbacks post to the UI thread before they
 * change visibility or notify the listener.
 */
package com.bralelio.android.baseapi.features.wrongdatetime;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.bralelio.android.baseapi.R;
import com.bralelio.android.baseapi.helpers.EventLogger;

/**
 * Displays a wrong date time warning message in the activity if required
 */
public class WrongDateTimeBanner implements DateTimeChecker.DateTimeCheckListener {

  private String checkUrl;
  private Activity activity;
  private String moreInfoUrl;
  private View container;
  private WrongDateTimeBannerListener listener;

  public void show(@NonNull Activity activity,
                   @NonNull String checkUrl,
                   @NonNull WrongDateTimeBannerListener listener,
                   @NonNull String moreInfoUrl,
                   boolean isAppBarLayout) {
    this.activity = activity;
    this.checkUrl = checkUrl;
    this.listener = listener;
    this.moreInfoUrl = moreInfoUrl;

    setupViews(isAppBarLayout);

    setContainerVisible(false);
  }

  public void recheck() {
    DateTimeChecker.checkDateTime(moreInfoUrl, this);
  }

  /**
   * The container and both buttons are looked up by fixed IDs, so the activity's layout must
   * contain them or the listener calls below fail on a null view.
   */
  private void setupViews(boolean isAppBarLayout) {
    container = activity.findViewById(R.id.wrong_date_time_container);
    Button settingsBtn = activity.findViewById(R.id.wrong_date_time_settings_button);
    Button detailsBtn = activity.findViewById(R.id.wrong_date_time_more_info_button);

    settingsBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        EventLogger.logSettingsSelect(activity);
        WrongDateTimeAnalytics.logSettingsTapped(checkUrl, activity);
        Intent intent = new Intent(Settings.ACTION_DATE_SETTINGS);
        activity.startActivity(intent);
      }
    });

    detailsBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        WrongDateTimeAnalytics.logMoreInfoTapped(checkUrl, activity);
        // The details screen runs its own check again each time it resumes.
        Intent intent = WrongDateTimeMoreInfoActivity.createIntent(activity, moreInfoUrl);
        activity.startActivity(intent);
      }
    });

    // Add appropriate padding to the wrong date time container as the value differs between views that sit above the app bar
    // and views that sit below it.
    int paddingTop;
    if (isAppBarLayout) {
      paddingTop = activity.getResources().getDimensionPixelOffset(R.dimen.wrong_date_time_top_padding_large);
    } else {
      paddingTop = activity.getResources().getDimensionPixelOffset(R.dimen.wrong_date_time_top_padding_small);
    }

    // Only the top padding changes; left, right and bottom keep their current values.
    container.setPadding(container.getPaddingLeft(), paddingTop, container.getPaddingRight(), container.getPaddingBottom());

  }

  private void setContainerVisible(boolean visible) {
    if (visible) {
      container.setVisibility(View.VISIBLE);
    } else {
      // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
      container.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDateTimeResult(int minuteDiff,
                               boolean timezoneExpected,
                               String deviceTimezone,
                               org.joda.time.DateTime deviceTime,
                               org.joda.time.DateTime serverTime) {

    // Both log calls run on the checker's worker thread, and only the view change is posted to the
    // UI thread.
    EventLogger.logInvalidTime(activity, minuteDiff, deviceTimezone);
    WrongDateTimeAnalytics.logPromptShown(minuteDiff, timezoneExpected, deviceTimezone, checkUrl, activity);

    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        setContainerVisible(true);
        listener.onWrongDateTime();
      }
    });
  }

  @Override
  public void onDateTimeError() {
    // DateTimeChecker uses this method both for a failed check and for a clock within a minute in
    // the expected zone, so in either case the banner is hidden and the listener is told the time
    // is fine.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        setContainerVisible(false);
        listener.onDateTimeOk();
      }
    });
  }

  public interface WrongDateTimeBannerListener {
    void onWrongDateTime();

    void onDateTimeOk();
  }

}
