/*
 * Works out, from the permission and the location providers, which of five states location is in,
 * so callers can choose between using location, asking to switch it on, asking for permission, or
 * sending the user to settings. getGpsState checks in a fixed order: the service, then the
 * permission, then the providers.
 */
package com.fensanix.mapping.ui.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.fensanix.framework.util.activityOwner
import com.fensanix.framework.util.gps.LocationPermissionPreferences

/**
 * The state of location on this device: the permission, and whether location is switched on.
 */
object GpsUtils {

    enum class GpsState {
        PermissionOnGpsOn,
        PermissionOnGpsOff,
        /** No permission; the system dialog may still be shown. */
        PermissionOffCanPrompt,
        /** No permission and the user said no for good: only the app's settings can grant it. */
        PermissionOffOpenSettings,
        /** The device has no location provider. */
        Unavailable
    }

    /**
     * Either grant is enough, so coarse-only access counts as having permission.
     */
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun getGpsState(context: Context): GpsState {
        // No location service at all means Unavailable, whatever the permission.
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            ?: return GpsState.Unavailable
        if (hasLocationPermission(context)) {
            // Either the GPS or the network provider being on counts as on.
            val enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
                manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
            return if (enabled) GpsState.PermissionOnGpsOn else GpsState.PermissionOnGpsOff
        }
        // Once asked, Android shows no rationale only when the user chose not to be asked again.
        val activity: Activity? = context.activityOwner()
        // The prompted flag is needed because the rationale check is also false before the first
        // request, so a fresh install gives PermissionOffCanPrompt. Without an Activity the
        // rationale can't be asked, and the result is PermissionOffCanPrompt too.
        val blocked = LocationPermissionPreferences(context).wasUserPrompted() && activity != null &&
            !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)
        return if (blocked) GpsState.PermissionOffOpenSettings else GpsState.PermissionOffCanPrompt
    }

    /** Opens the system's location settings. */
    fun openSettings(context: Context) {
        // NEW_TASK lets this start from a context that is not an Activity.
        context.startActivity(
            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
