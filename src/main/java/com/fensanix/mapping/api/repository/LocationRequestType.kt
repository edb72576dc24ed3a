/*
 * Maps each request kind to a priority and an update interval and turns it into a LocationRequest.
 */
package com.fensanix.mapping.api.repository

import com.google.android.gms.location.LocationRequest

/**
 * How precise and how often the location updates that LocationRepository asks for are.
 */
enum class LocationRequestType(private val priority: Int, private val intervalMillis: Long) {
    Fine(LocationRequest.PRIORITY_HIGH_ACCURACY, 5_000L),
    Coarse(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY, 30_000L);

    @Suppress("DEPRECATION")
    fun provideRequest(): LocationRequest = LocationRequest.create().apply {
        // Qualified because inside apply a bare priority is the request's own property.
        priority = this@LocationRequestType.priority
        interval = intervalMillis
        // Half the interval: 2.5 s for Fine, 15 s for Coarse.
        fastestInterval = intervalMillis / 2
    }
}
