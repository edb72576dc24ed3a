/*
 * Shows the system request for fine location only while the stored prompted flag is unset, then
 * reports the outcome. requestPermission stores the callback, activity and analytics key. It
 * returns early if permission is already held or the flag is set; otherwise it sets the flag and
 * shows the dialog. handlePermissionResult later reads those stored fields, logs the result to
 * both analytics helpers, and calls onPermissionGranted only on success.
 */
package com.bralelio.moose.mooseui.utils.gps;

import static com.bralelio.moose.mooseui.utils.gps.GpsUtils.hasLocationPermission;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;

public class PermissionRequester {
  private static final String TAG = "e";

  private PermissionCallback callback;
  private String analyticsKey;

  /**
   * Must be assigned before requestPermission runs, since that method reads the flag from it.
   */
  public PermissionPreferences preferences;

  private Activity activity;

  public interface PermissionCallback {
    void onPermissionGranted();
  }

  public PermissionRequester() {}

  public void requestPermission(PermissionCallback callback, Activity activity, String analyticsKey) {
    this.callback = callback;
    this.activity = activity;
    this.analyticsKey = analyticsKey;

    if (hasLocationPermission(activity)) {
      Log.d(TAG, "Already have permission, should not call this class");
      return;
    }

    if (preferences.isUserPrompted()) {
      Log.d(TAG, "User already prompted, should not call this class");
      return;
    }

    // Mark as prompted before asking, so the prompt is only shown once.
    preferences.markUserPrompted();
    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 19);
  }

  public void handlePermissionResult() {
    // A denial is only logged; the callback is not called.
    if (hasLocationPermission(activity)) {
      AnalyticsEvents.logLocationPermissionResult(activity, true);
      LegacyAnalyticsEvents.trackLocationPermissionGranted(analyticsKey, activity);
      callback.onPermissionGranted();
    } else {
      AnalyticsEvents.logLocationPermissionResult(activity, false);
      LegacyAnalyticsEvents.trackLocationPermissionDenied(analyticsKey, activity);
    }
  }
}
