/*
 * Checks the fine location permission against the given activity and replaces any earlier
 * subscription. It then reports the newest cached location and subscribes one listener to every
 * enabled provider on the main looper.
 */
package com.bralelio.whatson.helpers

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat

/**
 * Hands the screens the user's position: the last known fix at once, then each update until
 * stopLocationUpdates. Without the location permission nothing is delivered.
 */
class LocationRetrievalHelper(context: Context) {

    fun interface LocationListener2 {
        fun onLocationRetrieved(location: Location)
    }

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var updates: LocationListener? = null

    @SuppressLint("MissingPermission")
    fun requestLocation(listener: LocationListener2, activity: Activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // Removing the old listener first keeps repeated requests from leaving two subscriptions
        // active.
        stopLocationUpdates()
        val providers = locationManager.getProviders(true)
        // Example: cached locations with times 1000 and 2000 yield the 2000 one; when no provider
        // has one cached, only later updates arrive.
        providers.mapNotNull { locationManager.getLastKnownLocation(it) }
            .maxByOrNull { it.time }
            ?.let { listener.onLocationRetrieved(it) }
        val onUpdate = LocationListener { listener.onLocationRetrieved(it) }
        updates = onUpdate
        // One listener serves every provider, each limited to 60-second and 50-metre steps, so a
        // single move can be reported once per provider.
        providers.forEach { locationManager.requestLocationUpdates(it, 60_000L, 50f, onUpdate, Looper.getMainLooper()) }
    }

    fun stopLocationUpdates() {
        updates?.let { locationManager.removeUpdates(it) }
        updates = null
    }
}
