/*
 * Lists the message and data-item paths used with the watch, split into request and response
 * paths, and resolves a received path or Uri back to its constant.
 */
package com.bralelio.moose.watchapi

import android.net.Uri

enum class WatchPath(val path: String) {
    REQUEST_FAV_STOPS("/moose/request/favourite_stops"),
    RESPONSE_FAV_STOPS("/moose/response/favourite_stops"),
    RESPONSE_STOP("/moose/response/stop"),
    REQUEST_DEPARTURES("/moose/request/departures"),
    RESPONSE_DEPARTURES("/moose/response/departures"),
    REQUEST_NEARBY_STOPS("/moose/request/nearby_stops"),
    RESPONSE_NEARBY_STOPS("/moose/response/nearby_stops"),
    REQUEST_PROXIMITY_ALERT("/moose/request/proximity_notification"),
    REQUEST_ERROR("/moose/request/error");

    companion object {
        @JvmStatic
        fun findByPath(path: String): WatchPath {
            // Returns the first constant in declaration order whose path ends with the argument.
            // For example, "departures" matches REQUEST_DEPARTURES before RESPONSE_DEPARTURES.
            // Throws NoSuchElementException when nothing matches.
            return values().first { it.path.endsWith(path) }
        }

        @JvmStatic
        fun findByUri(uri: Uri): WatchPath {
            // Throws if the Uri has no path.
            return findByPath(uri.path!!)
        }
    }
}
