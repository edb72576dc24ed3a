/*
 * Checks the favourite-stop widget's configuration screen. Two stops are saved as favourites and
 * the screen is opened for widget id 7. Its spinner must list both, show whole and have no
 * unlabelled button. Picking one and pressing configure must store that stop's name under id 7 in
 * FavouriteStopWidgetStore. The screen must then finish with RESULT_OK and the same id, as
 * AppWidgetManager expects of a configuration activity.
 */
package com.bralelio.moose.mooseui.features.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager
import com.bralelio.moose.mooseui.features.widget.favouritestop.FavouriteStopWidgetConfigurationActivity
import com.bralelio.moose.mooseui.features.widget.favouritestop.FavouriteStopWidgetStore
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
class FavouriteStopWidgetTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun configuringTheWidgetStoresTheChosenFavouriteStop() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        FavouritesManager(app).addFavouriteHref("/network/stops/690000001", Stop::class.java)
        FavouritesManager(app).addFavouriteHref("/network/stops/690000005", Stop::class.java)
        // The id put in this extra is the key used both for the store read and the result check
        // below.
        val screen = StartFlow.follow(Intent(app, FavouriteStopWidgetConfigurationActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7))
        // Each favourite is listed as itself, and the one picked is the one stored.
        val spinner = screen.findViewById<Spinner>(R.id.spinner)
        // Labels come from each adapter item's toString(), which here includes the stop's
        // indicator in brackets.
        val names = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        // Sorted because the order of favourites is not checked. The spinner labels carry the
        // indicator, while the name stored below does not.
        assertEquals(listOf("Galashiels Interchange (Stand A)", "Selkirk Market Place (Stop 3)"), names.sorted())
        // The choice and its button show whole within the window, and no label-less button (the program's views).
        assertTrue(StartFlow.whollyShown(spinner) && StartFlow.whollyShown(screen.findViewById(R.id.configure)))
        assertEquals(0, StartFlow.blankButtons(screen.window.decorView))
        // Selects by the label's position rather than a fixed index, since the test does not fix
        // the adapter's order.
        spinner.setSelection(names.indexOf("Selkirk Market Place (Stop 3)"))
        screen.findViewById<android.view.View>(R.id.configure).performClick()

        val store = FavouriteStopWidgetStore(app)
        assertEquals("Selkirk Market Place", store.getName(7))
        // Robolectric's shadow records the result the activity set before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(7, shadowOf(screen).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
    }
}
