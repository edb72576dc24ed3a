/*
 * Checks the timetable and saved-journey widgets the way a home screen adds them. place() creates
 * a widget id on Robolectric's AppWidgetManager shadow and runs the matching configuration
 * activity for that id. A callback then chooses in the activity's spinner, configure is pressed,
 * and place() returns the view the provider drew. tap() clicks that view's background and follows
 * the activity it starts. Favourites are written with FavouritesManager before each placement,
 * because the configuration spinners list them. The middle test checks that a favourite line the
 * server does not know is dropped from that list.
 */
package com.bralelio.moose.mooseui.features.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.maps.model.LatLng
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager
import com.bralelio.moose.mooseui.features.journeyplanner.JourneyPlannerActivity
import com.bralelio.moose.mooseui.features.lines.single.LineActivity
import com.bralelio.moose.mooseui.features.widget.savedjourney.SavedJourneyWidgetConfigurationActivity
import com.bralelio.moose.mooseui.features.widget.savedjourney.SavedJourneyWidgetProvider
import com.bralelio.moose.mooseui.features.widget.timetable.FavouriteTimetableWidgetConfigurationActivity
import com.bralelio.moose.mooseui.features.widget.timetable.FavouriteTimetableWidgetProvider
import com.torvira.Application
import com.torvira.EarlierProcess
import com.torvira.LaunchActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimetableAndJourneyWidgetsTest {

    /**
     * A getter, so each use asks ApplicationProvider afresh rather than holding one context.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    /** Adds a widget as a home screen does: the configure screen, where [choose] picks, then the drawn widget. */
    private fun place(provider: Class<out AppWidgetProvider>, layout: Int, configure: Class<out Activity>, choose: (Spinner) -> Unit): View {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        // Creates a widget of the given provider with that layout and returns its id, which the
        // configuration activity receives below.
        val id = widgets.createWidget(provider, layout)
        val screen = StartFlow.follow(Intent(app, configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id))
        // The callback runs before configure is pressed, so it can assert on the spinner or change
        // its selection.
        choose(screen.findViewById(R.id.spinner))
        // The choice and its button show whole within the window, and no label-less button (the program's views).
        assertTrue(StartFlow.whollyShown(screen.findViewById(R.id.spinner)) && StartFlow.whollyShown(screen.findViewById(R.id.configure)))
        assertEquals(0, StartFlow.blankButtons(screen.window.decorView))
        screen.findViewById<View>(R.id.configure).performClick()
        // Lets the click's work, including any loading and the provider's redraw, finish before
        // the result and the view are read.
        StartFlow.settle()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The view Robolectric holds for this id, as last updated by the provider after
        // configuration.
        return widgets.getViewFor(id)
    }

    /** Taps the widget and returns the screen it opens. */
    private fun tap(widget: View): Activity {
        widget.findViewById<View>(R.id.widget_background).performClick()
        // nextStartedActivity takes the Intent the click started off the shadow's queue, so each
        // tap reads its own.
        return StartFlow.follow(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun timetableWidgetShowsTheChosenLineAndOpensIt() {
        FavouritesManager(app).addFavouriteHref("/network/lines/X95", Line::class.java)
        // Only one favourite line is saved, so the spinner must hold exactly one item and nothing
        // needs selecting.
        val widget = place(FavouriteTimetableWidgetProvider::class.java, R.layout.widget_favorite_timetable_normal,
            FavouriteTimetableWidgetConfigurationActivity::class.java) { assertEquals(1, it.adapter.count) }
        // startsWith, since the title may carry more text after the line name.
        assertTrue(widget.findViewById<TextView>(R.id.line_title).text.startsWith("X95"))
        assertEquals(LineActivity::class.java, tap(widget).javaClass)
    }

    @Test
    fun aFavouriteLineTheServerNoLongerKnowsIsLeftOutOfTheChoice() {
        FavouritesManager(app).apply {
            // X99 is saved but the server does not know it, so only 60 may reach the spinner.
            addFavouriteHref("/network/lines/X99", Line::class.java)
            addFavouriteHref("/network/lines/60", Line::class.java)
        }
        val screen = StartFlow.follow(Intent(app, FavouriteTimetableWidgetConfigurationActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 9))
        val lines = screen.findViewById<Spinner>(R.id.spinner).adapter
        // Spinner items are Line objects, compared through lineTitle.
        assertEquals(listOf("60"), (0 until lines.count).map { (lines.getItem(it) as Line).lineTitle })
    }

    @Test
    fun savedJourneyWidgetShowsTheJourneyAndPlansIt() {
        // A PlanUri built from labels and coordinates; its href is what FavouritesManager stores
        // for it.
        val journey = PlanUri("/plan").apply {
            originLabel = "Abbotsford House"; origin = LatLng(55.6170, -2.8060)
            destinationLabel = "Melrose Abbey"; destination = LatLng(55.5985, -2.7177)
        }
        FavouritesManager(app).addFavouriteHref(journey.href, PlanUri::class.java)
        // The chooser selects spinner row 1 and settles two rounds so the selection callback runs;
        // the saved journey is expected at that position.
        val widget = place(SavedJourneyWidgetProvider::class.java, R.layout.widget_saved_journey,
            SavedJourneyWidgetConfigurationActivity::class.java) { it.setSelection(1); StartFlow.settle(2) }
        // The widget shows the labels, not the coordinates.
        assertEquals("Abbotsford House", widget.findViewById<TextView>(R.id.from_name).text.toString())
        assertEquals("Melrose Abbey", widget.findViewById<TextView>(R.id.to_name).text.toString())
        assertEquals(JourneyPlannerActivity::class.java, tap(widget).javaClass)
    }
}
