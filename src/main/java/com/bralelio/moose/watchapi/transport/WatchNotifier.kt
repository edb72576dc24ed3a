/*
 * Offers one entry point per kind of watch message, each building its payload and handing it to a
 * fresh WatchSender. Plain notifications go out as messages through sendRequest. Data (favourite
 * stops, nearby stops, departures, a single stop) goes out as data items through sendResponse.
 * When writing a data item fails, the failure callback reports it to the watch by sending an error
 * request with a matching string resource.
 */
package com.bralelio.moose.watchapi.transport

import android.content.Context
import android.os.Bundle
import com.google.android.gms.maps.model.LatLng
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisit
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.watchapi.WatchPath

object WatchNotifier {

    @JvmStatic
    fun sendErrorMessage(context: Context, message: String = context.getString(R.string.generic_unknown_error)) {
        val sender = WatchSender(context)
        // Kotlin's toByteArray encodes as UTF-8, so the receiver must decode with the same
        // charset.
        val messageBytes = message.toByteArray()
        sender.sendRequest(WatchPath.REQUEST_ERROR, messageBytes)
    }

    @JvmStatic
    fun sendProximityAlert(context: Context) {
        // No payload is given, so the sender's default single zero byte is sent.
        WatchSender(context).sendRequest(WatchPath.REQUEST_PROXIMITY_ALERT)
    }

    @JvmStatic
    fun sendFavStops(context: Context, stops: ArrayList<Link>) {
        WatchSender(context).sendResponse(WatchPath.RESPONSE_FAV_STOPS, "fav_stops", stops) {
            val message = context.getString(R.string.fav_stops_error)
            sendErrorMessage(context, message)
        }
    }

    @JvmStatic
    fun sendNearbyStops(context: Context, stops: ArrayList<Stop>, location: LatLng) {
        // This Bundle is merged into the outgoing one by sendResponse, so the keys "list" and
        // "user_location" end up at its top level.
        val bundle = Bundle()
        bundle.putParcelableArrayList("list", stops)
        bundle.putParcelable("user_location", location)
        val sender = WatchSender(context)
        sender.sendResponse(WatchPath.RESPONSE_NEARBY_STOPS, "nearby_stops", bundle) {
            val message = context.getString(R.string.nearby_stops_error)
            sendErrorMessage(context, message)
        }
    }

    @JvmStatic
    fun sendStopVisits(context: Context, visits: ArrayList<StopVisit>) {
        // Every visit gets the current time in _nonce before sending, so repeated sends of
        // identical departures still carry a changed value.
        visits.forEach { it._nonce = System.currentTimeMillis() }
        WatchSender(context).sendResponse(WatchPath.RESPONSE_DEPARTURES, "stop_visits", visits) {
            val message = context.getString(R.string.stop_visits_error)
            sendErrorMessage(context, message)
        }
    }

    @JvmStatic
    fun sendStop(context: Context, stop: Stop) {
        stop._nonce = System.currentTimeMillis()
        WatchSender(context).sendResponse(WatchPath.RESPONSE_STOP, "stop", stop) {
            // No specific string is passed, so the watch receives the generic unknown-error
            // message.
            sendErrorMessage(context)
        }
    }
}
