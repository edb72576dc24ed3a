/*
 * Receives messages and data items sent from the paired device and turns them into watch-side
 * actions. Messages carry small signals: an error text is rebroadcast, and a proximity alert posts
 * a notification. Data items carry a Bundle that DataMapParcels marshalled into the DataMap. For
 * each known path the service unpacks that path's own key and restores the model objects with the
 * matching class loader. It then either opens the departures screen or broadcasts the result in a
 * WatchAction intent. Unknown paths are ignored in both callbacks.
 */
package com.bralelio.moose.watchapi.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.DataMapItem
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisit
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.watchapi.WatchAction
import com.bralelio.moose.watchapi.WatchPath
import com.bralelio.moose.watchapi.departures.StopDeparturesActivity
import com.bralelio.moose.watchapi.parcel.DataMapParcels

class PhoneListenerService : WearableListenerService() {

    override fun onMessageReceived(message: MessageEvent) {
        when (WatchPath.findByPath(message.path)) {
            // The payload bytes are decoded as text with Kotlin's default UTF-8 charset and passed
            // on as the error value.
            WatchPath.REQUEST_ERROR -> sendBroadcast(WatchAction.ERROR.buildIntent(String(message.data)))

            // Every alert reuses notification id 0 after cancelling all of this app's
            // notifications, so only the newest alert is left showing.
            WatchPath.REQUEST_PROXIMITY_ALERT -> {
                // Create the NotificationChannel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val importance = NotificationManager.IMPORTANCE_DEFAULT
                    val channelId = "geofencing"
                    val channelName = "Proximity service"
                    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                    // Create the channel only if it does not exist yet
                    if (notificationManager.getNotificationChannel(channelId) == null) {
                        val channel = NotificationChannel(channelId, channelName, importance)
                        notificationManager.createNotificationChannel(channel)
                    }
                }

                // The channel id must match the one created above; below API 26 NotificationCompat
                // ignores it. The vibration pattern means no delay, 500 ms on, 50 ms off, then 300
                // ms on.
                val builder = NotificationCompat.Builder(this, "geofencing")
                        .setVibrate(longArrayOf(0, 500, 50, 300))
                        .setContentTitle(getString(R.string.notification_title_destination))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(true)

                // get the notification manager
                NotificationManagerCompat.from(this).apply {
                    // cancel similar notifications
                    cancelAll()

                    // notify the new notification
                    notify(0, builder.build())
                }
            }

            else -> null
        }
    }

    /**
     * Each event's URI selects a path. For the four response paths, the DataMap holds a marshalled
     * Bundle under a path-specific key, and a missing key skips that event.
     */
    override fun onDataChanged(dataEvents: DataEventBuffer) {
        dataEvents.forEach {
            when (WatchPath.findByUri(it.dataItem.uri)) {
                WatchPath.RESPONSE_STOP -> {
                    DataMapParcels.getParcelable(DataMapItem.fromDataItem(it.dataItem).dataMap,
                            "stop", Bundle.CREATOR)?.let {
                        // The Bundle's class loader must be set before reading, because Bundle
                        // unparcels its contents lazily and needs it to rebuild Stop; the cast
                        // fails if there is no "item" entry.
                        it.classLoader = Stop::class.java.classLoader
                        val stop = it.getParcelable<Stop>("item") as Stop
                        startActivity(Intent(this, StopDeparturesActivity::class.java).apply {
                            putExtra("stop", stop)
                            // NEW_TASK is required because the activity is started from a service
                            // context rather than from an activity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                }

                WatchPath.RESPONSE_NEARBY_STOPS -> {
                    DataMapParcels.getParcelable(DataMapItem.fromDataItem(it.dataItem).dataMap,
                            "nearby_stops", Bundle.CREATOR)?.let {
                        it.classLoader = Stop::class.java.classLoader
                        val stops = it.getParcelableArrayList<Stop>("list") as ArrayList<Stop>
                        // The user location may be null; it travels with the stop list in one
                        // array for the broadcast.
                        val userLatLong = it.getParcelable<LatLng>("user_location")

                        sendBroadcast(WatchAction.NEARBY_STOPS.buildIntent(arrayOf(stops, userLatLong)))
                    }
                }

                WatchPath.RESPONSE_DEPARTURES -> {
                    DataMapParcels.getParcelable(DataMapItem.fromDataItem(it.dataItem).dataMap,
                            "stop_visits", Bundle.CREATOR)?.let {
                        // StopVisit's class loader is used here because this list holds StopVisit
                        // parcelables.
                        it.classLoader = StopVisit::class.java.classLoader
                        val stopVisits = it.getParcelableArrayList<StopVisit>("list") as ArrayList<StopVisit>

                        sendBroadcast(WatchAction.STOP_DEPARTURES.buildIntent(stopVisits))
                    }
                }

                WatchPath.RESPONSE_FAV_STOPS -> {
                    DataMapParcels.getParcelable(DataMapItem.fromDataItem(it.dataItem).dataMap,
                            "fav_stops", Bundle.CREATOR)?.let {
                        it.classLoader = Link::class.java.classLoader
                        val stops = it.getParcelableArrayList<Link>("list") as ArrayList<Link>

                        sendBroadcast(WatchAction.FAV_STOPS.buildIntent(stops))
                    }
                }
                else -> {}
            }
        }
        // Releases the buffer only after every event in it has been handled.
        dataEvents.release()
    }
}
