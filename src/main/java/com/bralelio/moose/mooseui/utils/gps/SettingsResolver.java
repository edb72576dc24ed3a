/*
 * Asks Google Play services to switch location on when permission is held but location is off.
 * resolve stores the callback, activity and analytics key, then builds and connects a
 * GoogleApiClient. onConnected runs checkSettings, which submits a high-accuracy location request;
 * if a resolution is required, it shows the system dialog on the stored activity. The dialog's
 * answer is not read here. notifyIfEnabled must be called afterwards to check the providers, log
 * and call onSettingsResolved, and it then calls stop.
 */
package com.bralelio.moose.mooseui.utils.gps;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;

public class SettingsResolver implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
  private static final String TAG = "j";
  private SettingsCallback callback;
  private GoogleApiClient apiClient;
  private Activity activity;
  private String analyticsKey;

  public interface SettingsCallback {
    void onSettingsResolved();
  }

  public SettingsResolver() {
  }

  public void resolve(SettingsCallback callback, Activity activity, String analyticsKey) {
    // A client that is still connected goes straight to the settings check and keeps the callback
    // and activity from the earlier call.
    if (apiClient != null && apiClient.isConnected()) {
      checkSettings();
      return;
    }

    this.callback = callback;
    this.activity = activity;
    this.analyticsKey = analyticsKey;

    // No client is built without permission or when location is already on, so nothing is reported
    // in those cases.
    if (!GpsUtils.hasLocationPermission(activity)) return;
    if (GpsUtils.isGpsEnabled(activity)) return;

    apiClient = new GoogleApiClient.Builder(activity)
        .addApi(LocationServices.API)
        .addConnectionCallbacks(this)
        .addOnConnectionFailedListener(this)
        .build();

    apiClient.connect();
  }

  public void stop() {
    if (apiClient == null) {
      return;
    }

    apiClient.disconnect();
    apiClient.unregisterConnectionCallbacks(this);
    apiClient.unregisterConnectionFailedListener(this);
    apiClient = null;
  }

  @Override
  public void onConnected(Bundle connectionHint) {
    if (apiClient == null) {
      return;
    }

    checkSettings();
  }

  private void checkSettings() {
    final LocationRequest locationRequest = new LocationRequest()
        .setInterval(10000)
        .setFastestInterval(5000)
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
        .setAlwaysShow(true)
        .addLocationRequest(locationRequest);

    PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(apiClient, builder.build());
    result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
      @Override
      public void onResult(LocationSettingsResult locationSettingsResult) {
        handleSettingsResult(locationSettingsResult);
      }

      public void handleSettingsResult(LocationSettingsResult result) {
        Status status = result.getStatus();
        // SUCCESS needs no action here. Any other code apart from RESOLUTION_REQUIRED is dropped
        // silently, and a SendIntentException while starting the dialog is also ignored.
        switch (status.getStatusCode()) {
          case LocationSettingsStatusCodes.SUCCESS:
            break;
          case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
            try {
              status.startResolutionForResult(activity, 1258);
            } catch (IntentSender.SendIntentException exception) {
            }
            break;
        }
      }
    });
  }

  public void notifyIfEnabled() {
    // A null activity means resolve was never called, so there is no callback to notify.
    if (activity == null) return;

    if (GpsUtils.isGpsEnabled(activity)) {
      LegacyAnalyticsEvents.trackLocationTurnedOnInApp(analyticsKey, activity);
      callback.onSettingsResolved();
    }

    // stop runs whether or not location came on, so the next resolve opens a fresh connection.
    stop();
  }

  @Override
  public void onConnectionFailed(ConnectionResult result) {
  }

  @Override
  public void onConnectionSuspended(int cause) {
  }
}
