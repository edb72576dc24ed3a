/*
 * Robolectric tests of the home-screen ticket widget and its configure screen, and of two wallet
 * buttons. The first test opens the wallet so the user's tickets are on the device. It then
 * creates a widget through the shadow AppWidgetManager, reads what the widget shows, and saves a
 * style from the configure screen. The second test clicks the wallet's heartbeat and date/time
 * buttons and follows the screens they open.
 */
package com.fensanix.puffin.ui.widget.tickets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.provider.Settings
import android.view.View
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.features.tickets.ui.activity.HeartbeatInfoActivity
import com.fensanix.features.tickets.ui.activity.WrongDateTimeActivity
import com.fensanix.features.tickets.ui.view.helper.HeartbeatViewHelper
import com.fensanix.locales.str
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.R
import com.fensanix.puffin.di.puffinComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.bordersbuses.start.StartFlow

/** Job 11: the ticket widget and its configure screen; the heartbeat and wrong date/time screens from the wallet. */
@RunWith(RobolectricTestRunner::class)
class TicketWidgetProviderTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    @Test
    fun widgetShowsTheTicketsAndIsConfigured() {
        PuffinJobs.open("/view-tickets") // the wallet keeps the user's tickets on the device
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // The shadow inflates the normal layout for a new widget id and has the provider update
        // it. settle lets that update, which reads the stored tickets, land.
        val id = widgets.createWidget(TicketWidgetProvider::class.java, R.layout.widget_ticket_normal)
        PuffinJobs.settle()
        // one active ticket among the user's: the widget names it
        val shown = PuffinJobs.textsOf(widgets.getViewFor(id))
        // The assertion message is the full list of shown texts, so a failure shows what the
        // widget drew instead.
        assertTrue(shown.toString(), "Ticket name" in shown && str(R.string.vehicle_feature_buy_a_ticket) !in shown)

        // The configure activity reads the widget id from the same extra the launcher would send;
        // setup runs create, start and resume.
        val configure = Robolectric.buildActivity(
            TicketWidgetConfigureActivity::class.java,
            Intent(app, TicketWidgetConfigureActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        ).setup().get()
        PuffinJobs.settle()
        // Index 1 of the style spinner; the saved theme below is expected to be that same index.
        configure.findViewById<Spinner>(R.id.style_spinner).setSelection(1) // light
        configure.findViewById<SeekBar>(R.id.opacity_seek).progress = 30
        configure.findViewById<View>(R.id.save_widget).performClick()
        // A configure activity has to answer RESULT_OK with the widget id, or the home screen
        // drops the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        assertEquals(id, shadowOf(configure).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        val saved = TicketWidgetPreferences(app)
        // Theme and opacity are compared as one pair, so a failure shows both stored values.
        assertEquals(1 to 50, saved.getTheme(id) to saved.getOpacity(id))
        // Looks for an update broadcast naming exactly this id, so the provider redraws only the
        // configured widget.
        assertTrue(shadowOf(app).broadcastIntents.any {
            it.action == AppWidgetManager.ACTION_APPWIDGET_UPDATE && it.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS)!!.contentEquals(intArrayOf(id))
        })
    }

    @Test
    fun walletOpensTheHeartbeatAndDateTimeScreens() {
        val wallet = PuffinJobs.open("/view-tickets")
        wallet.findViewById<View>(R.id.button_heartbeat_information).performClick()
        // next reads and consumes the activity the wallet started.
        val heartbeat = PuffinJobs.next(wallet)
        assertTrue(heartbeat is HeartbeatInfoActivity)
        assertTrue(listOf(R.id.heartbeat_title, R.id.refresh_heartbeat_button).all { StartFlow.whollyShown(heartbeat.findViewById(it)) })
        // a sync from the screen: it then says when the tickets last synced
        heartbeat.findViewById<View>(R.id.refresh_heartbeat_button).performClick()
        PuffinJobs.settle()
        // The !! fails the test if the refresh stored no date. The expected title is built by the
        // same helper from that stored date, so the check does not depend on the clock.
        val synced = puffinComponent(null).heartbeatPreferences().getLastRefreshDate()!!
        assertEquals(HeartbeatViewHelper.heartbeatLastConnectedText(synced), heartbeat.findViewById<TextView>(R.id.heartbeat_title).text.toString())

        // The wallet stays usable after the heartbeat screen opened on top of it.
        wallet.findViewById<View>(R.id.more_info_button).performClick()
        val dateTime = PuffinJobs.next(wallet)
        assertTrue(dateTime is WrongDateTimeActivity)
        assertTrue(listOf(R.id.wrong_date_time_more_info_details, R.id.wrong_date_time_settings_button).all { StartFlow.whollyShown(dateTime.findViewById(it)) })
        dateTime.findViewById<View>(R.id.wrong_date_time_settings_button).performClick()
        // The settings button hands off to the system date settings, not to another screen of the
        // app.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(dateTime).nextStartedActivity.action)
    }
}
