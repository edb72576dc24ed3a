package com.fensanix.puffin.ui.widget.tickets

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.fensanix.features.tickets.ui.activity.HeartbeatInfoActivity
import com.fensanix.features.tickets.ui.activity.WrongDateTimeActivity
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        val id = widgets.createWidget(TicketWidgetProvider::class.java, R.layout.widget_ticket_normal)
        PuffinJobs.settle()
        val shown = PuffinJobs.textsOf(widgets.getViewFor(id))
        assertTrue(shown.toString(), shown.isNotEmpty())

        val configure = Robolectric.buildActivity(
            TicketWidgetConfigureActivity::class.java,
            Intent(app, TicketWidgetConfigureActivity::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        ).setup().get()
        PuffinJobs.settle()
        configure.findViewById<View>(R.id.save_widget).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        assertEquals(id, shadowOf(configure).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
    }

    @Test
    fun walletOpensTheHeartbeatAndDateTimeScreens() {
        val wallet = PuffinJobs.open("/view-tickets")
        wallet.findViewById<View>(R.id.button_heartbeat_information).performClick()
        assertTrue(PuffinJobs.next(wallet) is HeartbeatInfoActivity)
        wallet.findViewById<View>(R.id.more_info_button).performClick()
        assertTrue(PuffinJobs.next(wallet) is WrongDateTimeActivity)
    }
}
