/*
 * Checks that three ticket surfaces change together once the device holds tickets: the home-screen
 * widget from TicketWidgetProvider, a dynamic launcher shortcut, and the advert text from moose's
 * view factory. Each surface is read through its own helper. The test asserts the no-ticket state
 * first. It then signs in through SignedIn.myTickets, asks for a widget update and lets StartFlow
 * settle before reading all three again. Each test runs between EarlierProcess.begin and
 * EarlierProcess.end.
 */
package com.bralelio.puffin.mobileticketingui.features.widget.tickets

import android.appwidget.AppWidgetManager
import android.content.pm.ShortcutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.bralelio.moose.mooseui.di.AppModule
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.SignedIn
import com.torvira.Application
import com.torvira.EarlierProcess
import com.torvira.LaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class TicketSurfacesTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** The advert that moose's journey plan list asks its view factory for. */
    private fun advert() = AppModule.getInstance(app).viewFactory(app, LayoutInflater.from(app), FrameLayout(app))!!
        .findViewById<TextView>(R.id.ticket_extra_text).text.toString()

    /**
     * LaunchActivity is launched before the shortcuts are read, and the activity it returns is
     * unused. first throws NoSuchElementException when no published dynamic shortcut has an id in
     * TICKET_SHORTCUTS.
     */
    private fun shortcut() = StartFlow.launch(LaunchActivity::class.java).let {
        app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.first { it.id in TICKET_SHORTCUTS }.shortLabel.toString()
    }

    /**
     * Either id matches, so the label checked is that of whichever ticket shortcut comes first in
     * the published list.
     */
    private val TICKET_SHORTCUTS = setOf("single-ticket", "ticket-list")

    @Test
    fun theWidgetTheShortcutAndTheJourneyAdvertFollowTheTicketsOnTheDevice() {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(TicketWidgetProvider::class.java, R.layout.widget_ticket_small)
        // shown reads the view the shadow holds for this widget id at the time of the call, so the
        // checks made after the update see the updated layout.
        fun shown(view: Int) = widgets.getViewFor(id).findViewById<View>(view).visibility

        // No tickets: the widget and the advert offer to buy one, the shortcut opens the list.
        assertEquals(View.VISIBLE, shown(R.id.buy_button))
        assertEquals(app.getString(R.string.advert_buy_a_ticket), advert())
        assertEquals(app.getString(R.string.ticket_widget_label), shortcut())

        // Signing in and opening My tickets brings the tickets, two of them active.
        SignedIn.myTickets()
        TicketWidgetUtils.requestUpdate(app) // as the host's periodic update does
        StartFlow.settle()
        assertEquals(View.GONE, shown(R.id.buy_button))
        assertEquals(View.VISIBLE, shown(R.id.multiple_tickets))
        assertEquals(View.VISIBLE, shown(R.id.ticket_indicator))
        assertEquals(app.getString(R.string.advert_have_active_tickets), advert())
        assertEquals("Adult day", shortcut())
    }
}
