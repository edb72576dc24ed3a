/*
 * Answers requests from a paired wearable by mapping each incoming message path to one of three
 * requests and replying through WatchNotifier with favourite stops, nearby stops, stop visits or
 * an error text. The stop fetcher, favourites manager and location updater are injected in
 * onCreate, so they are set before any message is handled. Nearby stops take two asynchronous
 * steps, a single location fix and then a stop query around it. Departures take one network call,
 * and favourites are read locally.
 */
package com.bralelio.moose.watchapi.service

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.bralelio.moose.mooseapi.providers.StopFetcher
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.di.AppComponentHolder
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager
import com.bralelio.moose.mooseui.utils.gps.GpsUtils
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater
import com.bralelio.moose.watchapi.WatchPath
import com.bralelio.moose.watchapi.transport.WatchNotifier
import javax.inject.Inject

/**
 * [com.google.android.gms.wearable.WearableListenerService] which delivers requested information
 *
 * @property stopsHelper [StopFetcher]
 * @property favouritePreferences [FavouritesManager]
 * @constructor - creates an instance of [WatchListenerService]
 */
class WatchListenerService : WearableListenerService() {

    @Inject
    lateinit var stopsHelper: StopFetcher

    @Inject
    lateinit var favouritePreferences: FavouritesManager

    @Inject
    lateinit var gpsHelper: LocationUpdater

    override fun onCreate() {
        super.onCreate()
        // Injection has to happen here, before onMessageReceived runs, because reading any
        // lateinit field before it is set throws.
        AppComponentHolder
                .getInstance(application)
                .component
                .inject(this)
    }

    override fun onMessageReceived(message: MessageEvent) {

        // A path that findByPath does not match falls to the else branch, and the watch gets no
        // reply.
        when (WatchPath.Companion.findByPath(message.path)) {

            WatchPath.REQUEST_FAV_STOPS -> {
                sendFavStops()
            }

            WatchPath.REQUEST_NEARBY_STOPS -> {
                sendNearbyStops()
            }

            WatchPath.REQUEST_DEPARTURES -> {
                fetchDepartures(message.data)
            }
            else -> {
                // no op
            }
        }
    }

    private fun fetchDepartures(data: ByteArray) {
        // The message payload is read as UTF-8 text and put unchanged into the request path as the
        // stop id. Each of the three callbacks sends exactly one message back to the watch.
        stopsHelper.fetchStopVisits(
                "network/stops/${String(data)}/visits",
                retrieved = { response ->
                    // success
                    WatchNotifier.sendStopVisits(this, response.visits)
                },
                retrieveError = { _, _ ->
                    // front end error
                    WatchNotifier.sendErrorMessage(this, getString(R.string.stop_visits_error))
                },
                networkError = {
                    // connection error
                    WatchNotifier.sendErrorMessage(this, getString(R.string.network_error))
                }
        )
    }

    private fun sendNearbyStops() {
        val permission = GpsUtils.getPermissionState(this)
        // Only the state with permission granted and GPS on goes ahead. Any other state replies
        // with the permission error and starts no location updates.
        if (permission != GpsUtils.PermissionState.PermissionOnGpsOn) {
            WatchNotifier.sendErrorMessage(this, getString(R.string.location_permission_error))
            return
        }

        gpsHelper.start(object : LocationUpdater.LocationCallback {
            override fun onLocationReceived(location: LatLng) {

                // Updates stop on the first fix, so each request uses one location and sends one
                // stop query.
                gpsHelper.stop()

                // Builds a square box by moving the fix 0.0045 degrees each way. For a fix near
                // 50.0, 14.0 the corners come out at about "50.0045,13.9955" top-left and
                // "49.9955,14.0045" bottom-right, written with Double's default formatting.
                val MIN_OFFSET = 0.0045
                val topLeftLatlngStr = "${location.latitude + MIN_OFFSET},${location.longitude - MIN_OFFSET}"
                val bottomRightLatlngStr = "${location.latitude - MIN_OFFSET},${location.longitude + MIN_OFFSET}"

                stopsHelper.fetchStops(
                        topLeftLatlngStr,
                        bottomRightLatlngStr,
                        retrieved = { response ->
                            // success
                            WatchNotifier.sendNearbyStops(this@WatchListenerService, response.embeds.stops, location)
                        },
                        retrieveError = { _, _ ->
                            // front end error
                            WatchNotifier.sendErrorMessage(this@WatchListenerService, getString(R.string.nearby_stops_error))

                        },
                        networkError = {
                            // connection error
                            WatchNotifier.sendErrorMessage(this@WatchListenerService, getString(R.string.network_error))
                        }
                )
            }
        }, this)
    }

    private fun sendFavStops() {
        // Favourites are loaded on the calling thread and sent in one message, and this request
        // has no error reply.
        val favouriteStops = favouritePreferences.loadFavourites()
        WatchNotifier.sendFavStops(this, favouriteStops.stops)
    }
}
