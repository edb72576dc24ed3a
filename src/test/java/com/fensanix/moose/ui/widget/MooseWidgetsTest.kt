/*
 * Places each of the three home-screen widgets through Robolectric's AppWidgetManager shadow. It
 * runs the widget's configure activity with the new widget id, saves it, and compares the texts
 * the widget then shows with the favourite stored beforehand. A fourth test checks the timetables
 * dynamic shortcut. Each test calls MooseJobs.start first, so the app has started with terms
 * accepted before favourites are stored and widgets are placed.
 */
package com.fensanix.moose.ui.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.content.pm.ShortcutManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.fensanix.api.features.network.journeyplanner.SavedJourney
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.moose.MooseJobs
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.widget.favouritestop.FavouriteStopWidgetConfigureActivity
import com.fensanix.moose.ui.widget.favouritestop.FavouriteStopWidgetProvider
import com.fensanix.moose.ui.widget.savedjourney.SavedJourneyWidgetConfigureActivity
import com.fensanix.moose.ui.widget.savedjourney.SavedJourneyWidgetProvider
import com.fensanix.moose.ui.widget.timetable.FavouriteTimetableWidgetConfigureActivity
import com.fensanix.moose.ui.widget.timetable.FavouriteTimetableWidgetProvider
import data.mock.LinesMock
import data.mock.StopsMock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.bordersbuses.start.StartFlow

/** Job 11: the home-screen widgets placed and configured with a favourite; the timetables shortcut. */
@RunWith(RobolectricTestRunner::class)
class MooseWidgetsTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    /**
     * This is a getter, so each use reads the application context of the test that is running.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Places a widget of [provider], saves its configure screen and returns the texts it then shows. */
    private fun place(provider: Class<*>, layout: Int, configure: Class<out Activity>): List<String> {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // The id created here is passed to the configure screen and must come back in its result.
        val id = widgets.createWidget(provider as Class<AppWidgetProvider>, layout)
        val screen = Robolectric.buildActivity(
            configure, Intent(app, configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        ).setup().get()
        // Settling lets the configure screen load the favourites before its loaded section is
        // checked.
        MooseJobs.settle()
        // the loaded choice, settings and preview show whole within the window
        assertTrue(StartFlow.whollyShown(screen.findViewById(R.id.loaded)))
        screen.findViewById<View>(R.id.save_widget).performClick()
        // Saving must finish with RESULT_OK and return the same widget id, as the widget host
        // expects from a configure activity.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(id, shadowOf(screen).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        MooseJobs.settle()
        // getViewFor gives the widget's current view. MooseJobs.texts reads it, so only visible,
        // non-blank texts are compared, in layout order.
        return MooseJobs.texts(widgets.getViewFor(id))
    }

    @Test
    fun favouriteStopWidgetIsConfiguredWithAFavouriteStop() {
        MooseJobs.start()
        mooseComponent().favouritesPreferences().favourite(StopsMock.STOP_1)
        val shown = place(FavouriteStopWidgetProvider::class.java, R.layout.widget_favorite_stop_normal, FavouriteStopWidgetConfigureActivity::class.java)
        // The favourite stop widget must show exactly two texts: its title, then the stop's
        // commonName.
        assertEquals(listOf(app.getString(R.string.favourites_stops), StopsMock.STOP_1.commonName), shown)
    }

    @Test
    fun savedJourneyWidgetIsConfiguredWithASavedJourney() {
        MooseJobs.start()
        // The test expects the widget to show the origin_label and destination_label values from
        // the saved journey's link.
        mooseComponent().favouritesPreferences()
            .favourite(SavedJourney("/plan?origin=50.1,-1.2&destination=50.3,-1.4&origin_label=Home&destination_label=Work"))
        val shown = place(SavedJourneyWidgetProvider::class.java, R.layout.widget_saved_journey, SavedJourneyWidgetConfigureActivity::class.java)
        // Other texts are filtered out, so only the two labels and their order are checked.
        assertEquals(listOf("Home", "Work"), shown.filter { it == "Home" || it == "Work" })
    }

    @Test
    fun favouriteTimetableWidgetIsConfiguredWithAFavouriteLine() {
        MooseJobs.start()
        mooseComponent().favouritesPreferences().favourite(LinesMock.LINE_1)
        val shown = place(FavouriteTimetableWidgetProvider::class.java, R.layout.widget_favorite_timetable_normal, FavouriteTimetableWidgetConfigureActivity::class.java)
        // The timetable widget must show exactly its title, then the line's
        // longNameWithLinkedLines.
        assertEquals(listOf(app.getString(R.string.timetables_title), LinesMock.LINE_1.longNameWithLinkedLines), shown)
    }

    @Test
    fun timetablesShortcutOpensTheServices() {
        MooseJobs.start()
        // The shortcut is looked up by its id among the dynamic shortcuts, after MooseJobs.start
        // has run the app.
        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single { it.id == "timetables" }
        assertEquals(ServicesActivity::class.java.name, shortcut.intent!!.component!!.className)
        // launch follows the shortcut's intent through StartFlow, so the screen that finally stays
        // must be ServicesActivity.
        assertTrue(MooseJobs.launch(shortcut.intent!!) is ServicesActivity)
    }
}
