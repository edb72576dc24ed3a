/*
 * Exercises My tickets and the screens reached from it: the list, a ticket's word and QR code,
 * activation on the server, expiry while the ticket is shown, the heartbeat info and its refresh,
 * a topups list restored from saved state, and pause and resume. Time moves through later, which
 * offsets the Joda clock; end puts that clock back on system time. Requests are checked through
 * StandInServer.served.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.SignedIn
import com.bralelio.puffin.mobileticketingui.features.tickets.list.PurchaseTopupListActivity
import com.bralelio.puffin.mobileticketingui.features.tickets.single.ViewSingleTicketActivity
import com.bralelio.puffin.mobileticketingui.features.tickets.single.WordContainerTextureView
import com.bralelio.puffin.mobileticketingui.features.tickets.single.expired.ExpiredTicketActivity
import com.torvira.Application
import com.torvira.EarlierProcess
import org.joda.time.DateTimeUtils
import org.json.JSONArray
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
import uk.co.bordersbuses.server.StandInServer
import uk.co.bordersbuses.start.StartFlow
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class MyTicketsTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() {
        // Clears any offset set by later so the next test reads real time.
        DateTimeUtils.setCurrentMillisSystem()
        EarlierProcess.end()
    }

    /** Moves the clock the tickets are read by [hours] on, and lets the screens tick. */
    private fun later(hours: Double) {
        // The offset replaces any earlier one instead of adding to it: later(0.5) puts the clock
        // 1,800,000 ms ahead of real time, whatever was set before.
        DateTimeUtils.setCurrentMillisOffset((hours * 3_600_000).toLong())
        // Two seconds of main-looper time let the screens' timed updates fire under the new clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        StartFlow.settle()
    }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun myTicketsListsTheLiveTicketsAndTheActiveOneShowsItsWordAndCode() {
        val list = SignedIn.myTickets()
        val texts = StartFlow.texts(list)
        // The expired single is dropped; the active ticket comes first.
        assertTrue(texts.toString(), texts.containsAll(listOf("Adult day", "Adult single", "Student carnet")))
        // A second Adult single text would mean the expired single was still listed.
        assertEquals(1, texts.count { it == "Adult single" })

        val rows = list.findViewById<RecyclerView>(R.id.tickets_and_topups)
        // Position 0 is the active ticket, because the list puts it first.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val ticket = StartFlow.follow(shadowOf(list).nextStartedActivity) as ViewSingleTicketActivity
        StartFlow.settle()

        val words = JSONArray(StandInServer.data("puffin/words.json"))
        // The index is whole hours since the epoch modulo the list size; with 10 words and hour
        // count 475,003 it is 3. The hour comes from System.currentTimeMillis, which later never
        // offsets, and later is not called in this test.
        val word = words.getString((System.currentTimeMillis() / 3_600_000 % words.length()).toInt())
        // The word is read through reflection from the private wordOfTheDay field, so renaming
        // that field breaks this test.
        val shown = ticket.findViewById<WordContainerTextureView>(R.id.word_container)
        assertEquals(View.VISIBLE, shown.visibility)
        // The word is drawn on the texture, not held by a text view.
        assertEquals(word, WordContainerTextureView::class.java.getDeclaredField("wordOfTheDay").apply { isAccessible = true }.get(shown))
        assertEquals(View.VISIBLE, ticket.findViewById<ImageView>(R.id.qr_code).visibility)
    }

    @Test
    fun anUnusedTicketIsActivatedOnTheServerAndShowsItsWord() {
        val list = SignedIn.myTickets()
        SignedIn.tap(list, "Adult single")
        val ticket = StartFlow.follow(shadowOf(list).nextStartedActivity)
        val word = ticket.findViewById<View>(R.id.word_container)
        // An unused ticket keeps its word hidden until it is activated.
        assertEquals(View.GONE, word.visibility)

        ticket.findViewById<View>(R.id.activate_display_ticket).performClick()
        // Activation takes two clicks: the display button, then the carry-on confirmation.
        ticket.findViewById<View>(R.id.carry_on_activation_button).performClick()
        SignedIn.until { word.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, word.visibility)
        // The activate request must name this ticket's id, t-2002, in its path.
        assertTrue(StandInServer.served.any { it.method == "PUT" && it.path!!.startsWith("/ticketing/users/current/tickets/t-2002/activate") })
    }

    @Test
    fun aTicketThatRunsOutWhileShownGivesWayToTheExpiredScreenWhichOffersAnother() {
        val list = SignedIn.myTickets()
        list.findViewById<RecyclerView>(R.id.tickets_and_topups).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val ticket = StartFlow.follow(shadowOf(list).nextStartedActivity)
        later(24.0) // the active tickets (a day's, a week's ending within 8 hours) have run out
        // The ticket screen starts the expired screen itself once the clock passes expiry, so the
        // intent comes from its shadow.
        val expired = StartFlow.follow(shadowOf(ticket).nextStartedActivity)
        assertEquals(ExpiredTicketActivity::class.java, expired.javaClass)
        assertTrue(StartFlow.texts(expired).contains(app.getString(R.string.puffin_expired_ticket)))

        SignedIn.tap(expired, app.getString(R.string.advert_buy_a_ticket))
        // Only the target class of the started intent is checked; the purchase screen is not
        // brought up.
        assertEquals(PurchaseTopupListActivity::class.java.name, shadowOf(expired).nextStartedActivity.component!!.className)
    }

    @Test
    fun theHeartbeatInfoShowsTicketsNotCheckedForAWhileAndRefreshesThem() {
        val list = SignedIn.myTickets()
        // Half an hour ahead of the last check gives the "Updated 30 minutes ago" text asserted
        // below.
        later(0.5)
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.heartbeat_layout).visibility)
        list.findViewById<View>(R.id.button_heartbeat_information).performClick()
        val info = StartFlow.follow(shadowOf(list).nextStartedActivity)
        val status = info.findViewById<View>(R.id.heartbeat_status_icon)
        assertTrue(listOf(R.id.heartbeat_title, R.id.refresh_heartbeat_button).all { StartFlow.whollyShown(info.findViewById(it)) })
        assertTrue(StartFlow.texts(info).contains("Updated 30 minutes ago"))
        // Before the refresh, the status icon reports the connection as unavailable.
        assertEquals(app.getString(R.string.content_description_heartbeat_connection_unavailable), status.contentDescription)
        // The request count so far, so that only requests made after the refresh are searched
        // below.
        val asked = StandInServer.served.size

        SignedIn.tap(info, app.getString(R.string.puffin_refresh))
        SignedIn.until { status.contentDescription == app.getString(R.string.content_description_heartbeat_connection_ok) }
        assertEquals(app.getString(R.string.content_description_heartbeat_connection_ok), status.contentDescription)
        assertTrue(StartFlow.texts(info).contains(app.getString(R.string.heartbeat_refreshed_now)))
        assertTrue(StandInServer.served.drop(asked).any { it.path!!.startsWith("/ticketing/users/current/tickets") })
    }

    @Test
    fun theTopupsListTurnedBeforeItsFirstLoadEndsLoadsThemAfterwards() {
        // Signs in without opening My tickets; the topups list is started directly.
        SignedIn.jo(app)
        val intent = Intent(app, PurchaseTopupListActivity::class.java)
        // Turned before the first answer came: the saved state holds no topups yet.
        val saved = Bundle()
        // Imitates a rotation before any answer has arrived: created, started, state saved, then
        // stopped and destroyed with no settle in between, so the first load never finishes.
        Robolectric.buildActivity(PurchaseTopupListActivity::class.java, intent).create().start().saveInstanceState(saved).stop().destroy()
        // setup(saved) brings a second instance up to resumed from that bundle; it must still
        // start its own load.
        val topups = Robolectric.buildActivity(PurchaseTopupListActivity::class.java, intent).setup(saved).get()
        SignedIn.until { StartFlow.texts(topups).contains("Adult single") }
        assertTrue(StartFlow.texts(topups).toString(), StartFlow.texts(topups).containsAll(listOf("Adult single", "£2.50")))
    }

    @Test
    fun anActiveTicketPausedWithoutStoppingShowsItsWordAgainWhenResumed() {
        val list = SignedIn.myTickets()
        list.findViewById<RecyclerView>(R.id.tickets_and_topups).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Built with an ActivityController rather than StartFlow.follow, so that pause and resume
        // can be driven directly.
        val ticket = Robolectric.buildActivity(ViewSingleTicketActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        StartFlow.settle()
        val word = ticket.get().findViewById<View>(R.id.word_container)
        assertEquals(View.VISIBLE, word.visibility)
        // Offline, a dialog or a split screen pauses the screen without stopping it.
        StandInServer.stop()
        // With the server stopped, any request made on resume fails, yet the word and the clock
        // must stay visible.
        ticket.pause().resume()
        StartFlow.settle()
        assertEquals(View.VISIBLE, word.visibility)
        assertEquals(View.VISIBLE, ticket.get().findViewById<View>(R.id.current_time).visibility)
    }
}
