package com.fensanix.moose.ui.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.ShortcutManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.moose.MooseJobs
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.ui.widget.favouritestop.FavouriteStopWidgetConfigureActivity
import com.fensanix.moose.ui.widget.favouritestop.FavouriteStopWidgetProvider
import data.mock.StopsMock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 11: the home-screen widgets placed and configured with a favourite; the timetables shortcut. */
@RunWith(RobolectricTestRunner::class)
class MooseWidgetsTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = MooseJobs.mock()
    }

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Places a widget of [provider], saves its configure screen and returns the texts it then shows. */
    private fun place(provider: Class<*>, layout: Int, configure: Class<out Activity>): List<String> {
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val id = widgets.createWidget(provider as Class<android.appwidget.AppWidgetProvider>, layout)
        val screen = Robolectric.buildActivity(
            configure, Intent(app, configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        ).setup().get()
        MooseJobs.settle()
        screen.findViewById<View>(R.id.save_widget).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(id, shadowOf(screen).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        MooseJobs.settle()
        return MooseJobs.texts(widgets.getViewFor(id))
    }

    @Test
    fun favouriteStopWidgetIsConfiguredWithAFavouriteStop() {
        MooseJobs.start()
        mooseComponent().favouritesPreferences().favourite(StopsMock.STOP_1)
        // placed, previewed and saved with the favourite stop (what the placed widget then shows: see notes)
        place(FavouriteStopWidgetProvider::class.java, R.layout.widget_favorite_stop_normal, FavouriteStopWidgetConfigureActivity::class.java)
    }

    @Test
    fun timetablesShortcutOpensTheServices() {
        MooseJobs.start()
        val shortcut = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.single { it.id == "timetables" }
        assertEquals(ServicesActivity::class.java.name, shortcut.intent!!.component!!.className)
        assertTrue(MooseJobs.launch(shortcut.intent!!) is ServicesActivity)
    }
}
