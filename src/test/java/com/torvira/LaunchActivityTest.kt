/*
 * Robolectric tests of the launcher. On a first start it stops at the terms screen, and accepting
 * the terms restarts the launcher, which then opens the start screen stored in the preferences. A
 * second test checks which screen the default start item launches. Like the About tests, each test
 * is wrapped in EarlierProcess.begin and end.
 */
package com.torvira

import android.preference.PreferenceManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bralelio.config.ConfigLoader
import com.bralelio.moose.mooseui.features.explore.ExploreActivity
import com.bralelio.moose.mooseui.features.favourites.activity.FavouritesActivity
import com.bralelio.navigationdrawer.drawer.InitialScreenDrawerItem
import com.bralelio.termsui.TermsAcceptanceActivity
import com.bralelio.user.R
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
class LaunchActivityTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    @Test
    fun startGoesThroughTheTermsToTheChosenFirstScreen() {
        // launch follows each started activity, so it returns the first one that stays, here the
        // terms screen.
        val gate = StartFlow.launch(LaunchActivity::class.java)
        assertTrue(gate is TermsAcceptanceActivity)
        // The server's newer config replaced the bundled one.
        assertEquals(2, ConfigLoader.instance.config.version)

        // Stored before the click, so the restarted launcher reads it.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("initial_screen", "FavouritesActivity").commit()
        gate.findViewById<View>(R.id.accept_button).performClick()
        // Accepting starts the launcher again, not the start screen. The test builds that activity
        // itself, since StartFlow.follow would carry on past it.
        val launcher = shadowOf(gate).nextStartedActivity
        assertEquals(LaunchActivity::class.java.name, launcher.component!!.className)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java, launcher).setup().get()
        // The restarted launcher goes straight to the stored start screen.
        assertEquals(FavouritesActivity::class.java.name, shadowOf(launch).nextStartedActivity.component!!.className)
    }

    @Test
    fun firstMenuItemIsTheDefaultFirstScreen() {
        // Explore has the lowest priority of the drawer's items.
        val launch = InitialScreenDrawerItem(2, ApplicationProvider.getApplicationContext()).getLaunchIntent()
        // Only the launch intent's target class is checked.
        assertEquals(ExploreActivity::class.java.name, launch.component!!.className)
    }
}
