/*
 * Static helpers that sort a context's location readiness into a single PermissionState, check the
 * permission and the providers, and open the app's system settings page.
 */
package com.bralelio.moose.mooseui.utils.gps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;

public final class GpsUtils {
  public enum PermissionState {
    PermissionOnGpsOn,
    PermissionOnGpsOff,
    PermissionOffCanPrompt,
    PermissionOffOpenSettings,
    Unavailable;
  }

  /**
   * Checks run in order. With no location hardware the result is Unavailable whatever the
   * permission. With fine location permission, the provider state picks On or Off. Without it, the
   * stored prompted flag decides whether a prompt is still allowed or only the settings screen is
   * left.
   */
  public static PermissionState getPermissionState(Context context) {
    if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
      return PermissionState.Unavailable;
    }

    if (hasLocationPermission(context)) {
      if (isGpsEnabled(context)) {
        return PermissionState.PermissionOnGpsOn;
      } else {
        return PermissionState.PermissionOnGpsOff;
      }
    } else {
      PermissionPreferences preferences = new PermissionPreferences(context);
      if (preferences.isUserPrompted()) {
        return PermissionState.PermissionOffOpenSettings;
      } else {
        return PermissionState.PermissionOffCanPrompt;
      }
    }
  }

  public static boolean hasLocationPermission(Context context) {
    return androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Location counts as on when either the GPS or the network provider is enabled, so a device with
   * only network location on still returns true; a missing service returns false.
   */
  public static boolean isGpsEnabled(Context context) {
    LocationManager locationManager = (LocationManager)
        context.getSystemService(Context.LOCATION_SERVICE);

    if (locationManager == null) {
      return false;
    }

    return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
  }

  /**
   * Opens the app details screen, where permission can be granted by hand once the prompt has been
   * used; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
   */
  public static void openLocationSettings(Context context) {
    Intent intent = new Intent();
    intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    intent.addCategory(Intent.CATEGORY_DEFAULT);
    intent.setData(Uri.parse("package:" + context.getPackageName()));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
    context.startActivity(intent);
  }
}
