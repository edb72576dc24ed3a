/*
 * Packs a typed payload into an Intent whose action is the constant's string, and reads it back
 * out, one constant per kind of watch data. Each constant's buildIntent and extractData must use
 * the same extra key, or extraction returns an empty result. Payloads are typed as Any, so callers
 * must pass the exact shape that the constant casts to. A mismatch fails at runtime with a
 * ClassCastException. intentFilter matches the same action string, so a receiver registered with
 * it gets the intents these constants build.
 */
package com.bralelio.moose.watchapi

import android.content.Intent
import android.content.IntentFilter
import com.google.android.gms.maps.model.LatLng
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisit

enum class WatchAction(val action: String) {

    @Suppress("UNCHECKED_CAST")
    ERROR("moose.error") {
        override fun extractData(intent: Intent) = readMessage(intent)

        // data must be a String; the cast throws for any other type.
        override fun buildIntent(data: Any): Intent? {
            val intent = Intent(action)
            return intent.putExtra("message", data as String)
        }

        fun readMessage(intent: Intent): String {
            return intent.getStringExtra("message")
        }
    },

    @Suppress("UNCHECKED_CAST")
    FAV_STOPS("moose.fav_stops") {
        override fun extractData(intent: Intent) = readFavStops(intent)

        override fun buildIntent(data: Any): Intent? {
            val intent = Intent(action)
            return intent.putExtra("fav_stops", data as ArrayList<Link>)
        }

        // Returns an empty list rather than null when the extra is absent, so callers can iterate
        // without checks.
        fun readFavStops(intent: Intent): ArrayList<Link> {
            val links = ArrayList<Link>()
            if (intent.hasExtra("fav_stops")) {
                links.addAll(intent.getParcelableArrayListExtra("fav_stops"))
            }
            return links
        }
    },

    @Suppress("UNCHECKED_CAST")
    NEARBY_STOPS("moose.nearby_stops") {
        override fun extractData(intent: Intent) = readNearbyStops(intent)

        // data is read as a two-element array, with the stop list at index 0 and the user LatLng
        // at index 1. A non-array yields an Intent with no extras.
        override fun buildIntent(data: Any): Intent? {
            val intent = Intent(action)
            if (data is Array<*>) {
                intent.putExtra("nearby_stops", data[0] as ArrayList<Stop>)
                intent.putExtra("user_location", data[1] as LatLng)
            }
            return intent
        }

        // Returns [stops, location] in the same order that buildIntent expects, so the result can
        // be passed straight back to it. The location is null when it was not included.
        fun readNearbyStops(intent: Intent): Array<Any?> {
            val stops = ArrayList<Stop>()
            if (intent.hasExtra("nearby_stops")) {
                stops.addAll(intent.getParcelableArrayListExtra("nearby_stops"))
            }
            val userLocation = intent.getParcelableExtra<LatLng>("user_location")
            return arrayOf(stops, userLocation)
        }
    },

    @Suppress("UNCHECKED_CAST")
    STOP_DEPARTURES("moose.stop_departures") {
        override fun extractData(intent: Intent) = readStopDepartures(intent)

        override fun buildIntent(data: Any): Intent? {
            val intent = Intent(action)
            return intent.putExtra("stop_visits", data as ArrayList<StopVisit>)
        }

        fun readStopDepartures(intent: Intent): ArrayList<StopVisit> {
            val stops = ArrayList<StopVisit>()
            if (intent.hasExtra("stop_visits")) {
                stops.addAll(intent.getParcelableArrayListExtra("stop_visits"))
            }
            return stops
        }
    };

    /**
     * Builds a new filter on every access, so registering and unregistering may use different
     * instances.
     */
    val intentFilter: IntentFilter
        get() = IntentFilter(action)

    /**
     * The runtime type of the result depends on the constant: String, ArrayList, or a two-element
     * array.
     */
    abstract fun extractData(intent: Intent): Any
    abstract fun buildIntent(data: Any): Intent?

    companion object
}
