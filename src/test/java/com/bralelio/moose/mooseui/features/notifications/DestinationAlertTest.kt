/*
 * Follows a destination alert from being set to firing, and checks that an alerts database written
 * with an older schema is still read. The first test opens a journey, turns on the alert for its
 * fourth visit and confirms the dialog. It then builds the Intent a geofence entry would deliver
 * to MooseGeoFencesReceiverService and waits for the notification. That notification's content
 * intent must open DestinationSuccessActivity and leave no pinned journey. The second test writes
 * the PinnedJourneys tables directly with SQL and reads them back through PinnedJourneysDatabase.
 */
package com.bralelio.moose.mooseui.features.notifications

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import android.location.LocationManager
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.Geofence
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.journey.JourneyActivity
import com.bralelio.moose.mooseui.features.journey.map.JourneyMapFragment
import com.fensanix.standin.maps.StandInMaps
import com.bralelio.moose.mooseui.utils.injection.PinnedJourneysDatabase
import com.bralelio.moose.mooseui.utils.injection.PinnedVisit
import com.torvira.Application
import com.torvira.EarlierProcess
import com.torvira.LaunchActivity
import org.junit.After
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class DestinationAlertTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun anAlertSetOnAJourneyNotifiesAtTheStopAndOpensTheArrivalScreen() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Grants fine location and turns on the GPS provider on Robolectric's shadows before the
        // journey opens, since the alert works from the device's location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The journey is dated tomorrow through LocalDate.now().plusDays(1), so its visits lie
        // ahead whatever the clock reads when the test runs.
        val journey = StartFlow.follow(JourneyActivity.newIntent(app, "/network/journeys/60/outbound/0?date=${LocalDate.now().plusDays(1)}", "60", "/network/stops/690000001"))
        // The journey's map: its stops' markers and its line.
        val journeyMap = (journey as JourneyActivity).supportFragmentManager.findFragmentById(R.id.journey_map_fragment) as JourneyMapFragment
        val map = StandInMaps.state(journeyMap.mapController.map)!!
        // Only markers tagged with a PinnedVisit are kept, in the map's order, so the list also
        // checks that the four stops come first to last.
        assertEquals(listOf("Galashiels Interchange", "Tweedbank Station", "Melrose Market Square", "Kelso Bus Station"),
            map.markers.mapNotNull { (it.tag as? PinnedVisit)?.stopName })
        // At least one point per stop; the route line may carry more points between them.
        assertTrue(map.polylines.single().points.size >= 4)
        val visits = journey.findViewById<RecyclerView>(R.id.visits)
        // Adapter position 3 is the fourth visit, Kelso Bus Station.
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, and the
        // tall window qualifier lets all four rows be laid out.
        visits.findViewHolderForAdapterPosition(3)!!.itemView.findViewById<View>(R.id.visit_stop_notification).performClick()
        // Confirms the dialog that the notification toggle opens; the visit is flagged only after
        // this click.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive_button).performClick()
        // single() throws unless there is exactly one pinned journey with exactly one visit
        // flagged notify, so a second journey or a second flag fails here.
        val kelso = PinnedJourneysDatabase(app).getJourneys().single().visits.single { it.notify }
        assertEquals("Kelso Bus Station", kelso.stopName)

        // What the device's location service sends when the bus enters the fence round the stop.
        val fence = Geofence.Builder().setRequestId(kelso.stopHref).setCircularRegion(55.5986, -2.4337, 250f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()
        // Marshals the Geofence through a Parcel into raw bytes, the form the geofence_list extra
        // carries. The Parcel is recycled once marshall() has copied them out. The fence's request
        // id is the visit's stopHref, which ties the event to the stored Kelso visit.
        val bytes = Parcel.obtain().run { (fence as Parcelable).writeToParcel(this, 0); marshall().also { recycle() } }
        // Builds the event by hand with the extra keys the location service uses for the
        // transition type and the list of marshalled fences, and addresses it straight to
        // MooseGeoFencesReceiverService.
        val event = Intent(app, MooseGeoFencesReceiverService::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(bytes))
        // Creates the service and passes the event as its start command, with flags 0 and startId
        // 1.
        Robolectric.buildService(MooseGeoFencesReceiverService::class.java, event).create().startCommand(0, 1)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // Polls up to 50 times, settling two rounds each time, until notification 258789 is
        // posted, since the receiver's work can finish after the start command returns.
        for (i in 0 until 50) if (notifications.getNotification(258789) == null) StartFlow.settle(2)

        // Replays the PendingIntent's saved Intent through StartFlow, as a tap on the notification
        // would.
        val arrived = StartFlow.follow(shadowOf(notifications.getNotification(258789).contentIntent).savedIntent)
        assertEquals(DestinationSuccessActivity::class.java, arrived.javaClass)
        assertTrue(StartFlow.texts(arrived).toString(), StartFlow.texts(arrived).any { it.contains("Kelso Bus Station") })
        // The alert fires once: the journey is no longer pinned.
        assertTrue(PinnedJourneysDatabase(app).getJourneys().isEmpty())
    }

    @Test
    fun anAlertPinnedBeforeTheAppWasUpdatedIsStillThereAfterwards() {
        // The alerts database as the app's version 8 left it: one journey, its alert set at Kelso.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Starts from no PinnedJourneys database so the CREATE TABLE statements below cannot clash
        // with tables already there.
        app.deleteDatabase("PinnedJourneys")
        app.openOrCreateDatabase("PinnedJourneys", 0, null).apply {
            execSQL("CREATE TABLE journeys (journey_link TEXT NOT NULL, original_href TEXT NOT NULL, line_name TEXT NOT NULL, " +
                "line_background TEXT, line_foreground TEXT, line_secondary_background TEXT, line_secondary_foreground TEXT, " +
                "expiry_date_time LONG NOT NULL, vehicles_link TEXT, PRIMARY KEY (journey_link))")
            execSQL("CREATE TABLE visits (best_date LONG NOT NULL, stop_name TEXT NOT NULL, stop_href TEXT NOT NULL, lat TEXT NOT NULL, " +
                "lng TEXT NOT NULL, key_journey_link TEXT NOT NULL, notify INTEGER NOT NULL, stop_type TEXT NOT NULL, " +
                "PRIMARY KEY (best_date,key_journey_link,stop_href) FOREIGN KEY (key_journey_link) REFERENCES journeys(journey_link) ON DELETE CASCADE)")
            // Arrival two hours ahead, used also as expiry_date_time, keeps the journey from being
            // already expired when it is read.
            val arrival = DateTime.now().plusHours(2).millis
            val link = "/network/journeys/60/outbound/0"
            execSQL("INSERT INTO journeys VALUES (?, ?, ?, ?, ?, ?, ?, ?, NULL)",
                arrayOf<Any>(link, "/network/stops/690000001", "60", "-16776961", "-1", "-16776961", "-1", arrival))
            // The first visit is one hour (3,600,000 ms) before arrival with notify 0. The Kelso
            // visit at arrival has notify 1, the one the assertion below expects.
            execSQL("INSERT INTO visits VALUES (?, ?, ?, ?, ?, ?, ?, ?)", arrayOf<Any>(arrival - 3_600_000,
                "Galashiels Interchange", "/network/stops/690000001", "55.6176", "-2.8065", link, 0, "bus"))
            execSQL("INSERT INTO visits VALUES (?, ?, ?, ?, ?, ?, ?, ?)", arrayOf<Any>(arrival,
                "Kelso Bus Station", "/network/stops/690000004", "55.5986", "-2.4337", link, 1, "bus"))
            // Setting version writes SQLite's user_version as 8 before the file is closed, so
            // PinnedJourneysDatabase opens it as a version-8 database.
            version = 8
            close()
        }

        // single() also proves that opening the old file did not leave a duplicate journey.
        val journey = PinnedJourneysDatabase(app).getJourneys().single()
        assertEquals("60", journey.lineName)
        assertEquals("Kelso Bus Station", journey.visits.single { it.notify }.stopName)
    }
}
