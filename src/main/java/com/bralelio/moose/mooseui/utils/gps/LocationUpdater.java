/*
 * Streams device positions to a LocationCallback through the fused location API while permission
 * is held and location is on. start builds and connects a GoogleApiClient. Once onConnected
 * arrives, requestUpdates asks for high-accuracy fixes, and onLocationChanged forwards only the
 * fixes that MapUtils.isInsideArea accepts. stop disconnects and clears the client, so fixes that
 * arrive later are dropped.
 */
package com.bralelio.moose.mooseui.utils.gps;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.bralelio.moose.mooseui.utils.MapUtils;

public class LocationUpdater implements GoogleApiClient.ConnectionCallbacks, LocationListener {
  private static final String TAG = "i";

  private LocationCallback callback;
  private GoogleApiClient apiClient;
  private Context context;

  public interface LocationCallback {
    void onLocationReceived(LatLng latLng);
  }

  public void start(LocationCallback callback, Context context) {
    // With a client already connected, updates are requested again and the callback and context
    // from the earlier start are kept.
    if (apiClient != null && apiClient.isConnected()) {
      requestUpdates();
      return;
    }

    this.callback = callback;
    this.context = context;

    // Unless permission is held and location is on, no client is built and nothing is delivered
    // until a later start.
    if (GpsUtils.getPermissionState(context) != GpsUtils.PermissionState.PermissionOnGpsOn) return;

    apiClient = new GoogleApiClient.Builder(context)
        .addApi(LocationServices.API)
        .addConnectionCallbacks(this)
        .build();

    apiClient.connect();
  }

  public void stop() {
    if (apiClient == null) {
      return;
    }

    apiClient.disconnect();
    apiClient.unregisterConnectionCallbacks(this);

    if (apiClient.isConnected()) {
      LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
    }

    apiClient = null;
  }

  @Override
  public void onConnected(Bundle connectionHint) {
    if (apiClient == null) {
      return;
    }
    requestUpdates();
  }

  @Override
  public void onConnectionSuspended(int cause) {
  }

  private void requestUpdates() {
    if (apiClient == null || !apiClient.isConnected()) return;

    // Asks for a fix about every 10 s, never faster than every 5 s, and only after the device has
    // moved at least 5 m.
    LocationRequest locationRequest = new LocationRequest()
        .setInterval(10000)
        .setFastestInterval(5000)
        .setSmallestDisplacement(5)
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

    try {
      LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
    } catch (SecurityException exception) {

    }
  }

  @Override
  public void onLocationChanged(Location location) {
    // A null client means stop has already run, so a fix that arrives afterwards is ignored.
    if (apiClient == null) return;

    double latitude = location.getLatitude();
    double longitude = location.getLongitude();

    if (!MapUtils.isInsideArea(context, latitude, longitude)) return;

    LatLng latLng = new LatLng(latitude, longitude);
    callback.onLocationReceived(latLng);
  }
}
