/*
 * Checks the phone and watch exchange over the wearable data layer, with both sides in one
 * process. The watch screen or WatchSender puts a message in WearableStandIn.SENT, and the test
 * hands it to WatchListenerService on the phone side. The phone's answer, either a data item in
 * WearableStandIn.ITEMS or another message, is then handed to PhoneListenerService, which updates
 * the watch screen or broadcasts. await() polls because each hop finishes after the call that
 * starts it. A connected node is added before each test and WearableStandIn is reset after, so
 * messages and items do not carry over.
 */
package com.bralelio.moose.watchapi

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.wearable.WearableStandIn
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.watchapi.departures.StopDeparturesActivity
import com.bralelio.moose.watchapi.service.PhoneListenerService
import com.bralelio.moose.watchapi.service.WatchListenerService
import com.bralelio.moose.watchapi.transport.WatchSender
import com.torvira.Application
import com.torvira.EarlierProcess
import com.torvira.LaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WatchDeparturesTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
        // Registers one connected node before any screen sends, so requests have a node to go to.
        WearableStandIn.CONNECTED.add("watch")
    }

    @After fun end() {
        // WearableStandIn's collections are shared across tests, so they are reset before
        // EarlierProcess ends.
        WearableStandIn.reset()
        EarlierProcess.end()
    }

    /**
     * Polls up to 50 times, two settle rounds each, while the condition is false. It never fails
     * by itself, so the assertion after it reports a timeout.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 50) if (!done()) StartFlow.settle(2)
    }

    /** Opens the watch's departures screen for [stop] and hands its request to the phone's listener. */
    private fun ask(stop: Stop): Activity {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Opening the screen with the stop in its "stop" extra is what sends the request.
        val watch = StartFlow.follow(Intent(app, StopDeparturesActivity::class.java).putExtra("stop", stop))
        await { WearableStandIn.SENT.isNotEmpty() }
        // first() is the request, since nothing else was sent before it in this test.
        val request = WearableStandIn.SENT.first()
        assertEquals(WatchPath.REQUEST_DEPARTURES.path, request.path)
        // Delivers the request by calling onMessageReceived directly on a freshly created service,
        // as the data layer would on the phone.
        Robolectric.buildService(WatchListenerService::class.java).create().get().onMessageReceived(request)
        return watch
    }

    @Test
    fun theWatchAsksThePhoneForAStopsDeparturesAndShowsThem() {
        val watch = ask(Stop(commonName = "Galashiels Interchange", atcoCode = "690000001"))
        // The phone puts the departures in the data layer, which hands them to the watch's listener.
        await { WearableStandIn.ITEMS.containsKey(WatchPath.RESPONSE_DEPARTURES.path) }
        // changes() gives the data events for the items put so far; passing them to onDataChanged
        // is how the watch side receives the departures.
        Robolectric.buildService(PhoneListenerService::class.java).create().get().onDataChanged(WearableStandIn.changes())
        StartFlow.settle()
        val texts = StartFlow.texts(watch)
        assertTrue(texts.toString(), texts.contains("Galashiels Interchange") && texts.contains("Kelso Bus Station"))
    }

    @Test
    fun aStopThePhoneCannotFetchGivesTheWatchAnError() {
        // An atco code the server has no stop for, so the phone's fetch fails.
        val watch = ask(Stop(commonName = "Nowhere", atcoCode = "699999999"))
        // More than one message means the request plus the phone's reply. The error comes back as
        // a message, not a data item, so last() is the one read.
        await { WearableStandIn.SENT.size > 1 }
        val answer = WearableStandIn.SENT.last()
        assertEquals(WatchPath.REQUEST_ERROR.path, answer.path)
        // Passing the error to the watch-side listener is what makes the screen show
        // stop_visits_error.
        Robolectric.buildService(PhoneListenerService::class.java).create().get().onMessageReceived(answer)
        StartFlow.settle()
        assertTrue(StartFlow.texts(watch).contains(watch.getString(R.string.stop_visits_error)))
    }

    @Test
    fun theWatchAsksForNearbyStopsAndThePhoneAnswersWithThoseAroundItsFix() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The location feature, the permission and the GPS provider are all set so the phone is
        // allowed to start location updates.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_LOCATION, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Sends the nearby-stops request as the watch would, without opening a screen.
        WatchSender(app).sendRequest(WatchPath.REQUEST_NEARBY_STOPS)
        await { WearableStandIn.SENT.isNotEmpty() }
        // Kept in a variable because its gpsHelper has to be reached after the request has started
        // location updates.
        val phone = Robolectric.buildService(WatchListenerService::class.java).create().get()
        phone.onMessageReceived(WearableStandIn.SENT.first())
        // The fix the fused provider (Play services, absent here) would hand the started updater: in Galashiels.
        phone.gpsHelper.onLocationChanged(Location("fused").apply { latitude = 55.6176; longitude = -2.8065 })
        await { WearableStandIn.ITEMS.containsKey(WatchPath.RESPONSE_NEARBY_STOPS.path) }
        Robolectric.buildService(PhoneListenerService::class.java).create().get().onDataChanged(WearableStandIn.changes())
        // The nearby stops reach the watch as a local broadcast; the last one with the
        // nearby-stops action is the answer.
        val broadcast = shadowOf(app).broadcastIntents.last { it.action == WatchAction.NEARBY_STOPS.action }
        @Suppress("UNCHECKED_CAST")
        val stops = (WatchAction.NEARBY_STOPS.extractData(broadcast) as Array<*>)[0] as List<Stop>
        assertEquals(listOf("Galashiels Interchange"), stops.map { it.commonName })
    }

    @Test
    fun theWatchsDeparturesScreenKeepsItsStopWhenRecreated() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val stop = Stop(commonName = "Galashiels Interchange", atcoCode = "690000001")
        // Built with buildActivity rather than StartFlow so the controller's recreate() can be
        // called; setup() takes the activity through create, start and resume.
        val screen = Robolectric.buildActivity(StopDeparturesActivity::class.java,
            Intent(app, StopDeparturesActivity::class.java).putExtra("stop", stop)).setup()
        // As when the watch turns or the system rebuilds the screen: it is recreated from its saved state.
        screen.recreate()
        // Settles so the recreated activity finishes loading before its stop_name is read.
        StartFlow.settle()
        assertEquals("Galashiels Interchange", screen.get().findViewById<TextView>(R.id.stop_name).text.toString())
    }
}
