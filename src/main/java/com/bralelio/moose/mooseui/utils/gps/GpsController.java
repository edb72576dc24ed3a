/*
 * Tracks whether location can be used for an Activity and reports changes through
 * GpsStateListener, firing onGpsEnabled or onGpsDisabled only when the gpsEnabled flag flips, or
 * once on the first check. start must run first, because every other method reads the activity,
 * callback and analytics key it stores. settingsResolver and permissionRequester are assigned from
 * outside. promptPermission picks one of three paths: turning location on through
 * SettingsResolver, asking for permission through PermissionRequester, or opening the app settings
 * screen. Their results return through onPermissionGranted and onSettingsResolved.
 */
package com.bralelio.moose.mooseui.utils.gps;

import static com.bralelio.moose.mooseui.utils.gps.GpsUtils.getPermissionState;
import static com.bralelio.moose.mooseui.utils.gps.GpsUtils.hasLocationPermission;
import static com.bralelio.moose.mooseui.utils.gps.GpsUtils.isGpsEnabled;
import static com.bralelio.moose.mooseui.utils.gps.GpsUtils.openLocationSettings;
import static com.bralelio.moose.mooseui.utils.gps.GpsUtils.PermissionState.PermissionOnGpsOff;
import static com.bralelio.moose.mooseui.utils.gps.GpsUtils.PermissionState.PermissionOnGpsOn;

import android.app.Activity;
import android.content.Context;
import android.location.GpsStatus;
import android.location.LocationManager;

import com.bralelio.moose.mooseui.utils.gps.GpsUtils.PermissionState;

public class GpsController implements GpsStatus.Listener, PermissionRequester.PermissionCallback, SettingsResolver.SettingsCallback {
  private Activity activity;
  private GpsStateListener callback;
  private String analyticsKey;

  public SettingsResolver settingsResolver;

  public PermissionRequester permissionRequester;

  private LocationManager locationManager;
  private boolean gpsEnabled = false;
  /**
   * Makes the first checkState report the current state even when it matches the default
   * gpsEnabled of false.
   */
  private boolean initialCheck = true;

  public interface GpsStateListener {
    void onGpsEnabled();
    void onGpsDisabled();
    void onGpsUnavailable();
  }

  public GpsController() {
  }

  public void start(Activity activity, GpsStateListener callback, String analyticsKey) {
    this.activity = activity;
    this.callback = callback;
    this.analyticsKey = analyticsKey;
  }

  public void refresh() {
    checkState();
  }

  public void checkState() {
    PermissionState state = getPermissionState(activity);

    switch (state) {
      case Unavailable:
        initialCheck = false;
        callback.onGpsUnavailable();
        return;
      case PermissionOnGpsOn:
        // Example: a first call with permission held and location on has initialCheck true, so
        // onGpsEnabled fires; a second identical call finds gpsEnabled true and initialCheck false
        // and stays silent.
        if (!gpsEnabled || initialCheck) {
          initialCheck = false;
          gpsEnabled = true;
          callback.onGpsEnabled();
        }

        break;
      default:
        if (gpsEnabled || initialCheck) {
          initialCheck = false;
          gpsEnabled = false;
          callback.onGpsDisabled();
        }
    }

    // Registering for GPS status needs the permission, so it happens only in the two permission-on
    // states, and a SecurityException is swallowed.
    if (state == PermissionOnGpsOn || state == PermissionOnGpsOff) {
      locationManager = (LocationManager)activity.getSystemService(Context.LOCATION_SERVICE);

      if (locationManager != null) {
        try {
          locationManager.addGpsStatusListener(this);
        } catch (SecurityException e) {
        }
      }
    }
  }

  public void promptPermission() {
    PermissionState state = getPermissionState(activity);

    switch (state) {
      case PermissionOnGpsOff:
        settingsResolver.resolve(this, activity, analyticsKey);
        break;
      case PermissionOffCanPrompt:
        permissionRequester.requestPermission(this, activity, analyticsKey);
        break;
      case PermissionOffOpenSettings:
        openLocationSettings(activity);
        break;
    }
  }

  public void stopListening() {
    if (locationManager != null) {
      locationManager.removeGpsStatusListener(this);
    }

  }

  public void resolveSettings() {
    settingsResolver.stop();
  }

  public void requestLocationPermission() {
    permissionRequester.handlePermissionResult();
  }

  @Override
  public void onPermissionGranted() {
    // With permission just granted but location off, promptPermission now sees PermissionOnGpsOff
    // and moves on to the settings resolver.
    if (!isGpsEnabled(activity)) {
      promptPermission();
    } else if (!gpsEnabled) {
      gpsEnabled = true;
      callback.onGpsEnabled();
    }
  }

  public void verifySettings() {
    settingsResolver.notifyIfEnabled();
  }

  @Override
  public void onSettingsResolved() {
    if (!gpsEnabled) {
      gpsEnabled = true;
      callback.onGpsEnabled();
    }
  }

  @Override
  public void onGpsStatusChanged(int event) {
    // Both checks go through isGpsEnabled, which also counts the network provider, so a GPS stop
    // while network location stays on leaves the state enabled.
    if (!hasLocationPermission(activity)) return;

    if (event == GpsStatus.GPS_EVENT_STARTED && isGpsEnabled(activity) && !gpsEnabled) {
      gpsEnabled = true;
      callback.onGpsEnabled();
    }

    if (event == GpsStatus.GPS_EVENT_STOPPED && !isGpsEnabled(activity) && gpsEnabled) {
      gpsEnabled = false;
      callback.onGpsDisabled();
    }
  }
}
