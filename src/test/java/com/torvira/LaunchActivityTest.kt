package com.torvira

import android.preference.PreferenceManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bralelio.config.ConfigLoader
import com.bralelio.injection.AppConfig
import com.bralelio.navigationdrawer.about.AboutActivity
import com.bralelio.termsui.TermsAcceptanceActivity
import com.bralelio.user.R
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
class LaunchActivityTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    @Test
    fun startGoesThroughTheTermsToTheChosenFirstScreen() {
        val gate = StartFlow.launch(LaunchActivity::class.java)
        assertTrue(gate is TermsAcceptanceActivity)
        // The server's newer config replaced the bundled one.
        assertEquals(2, ConfigLoader.instance.config.version)

        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("initial_screen", "AboutActivity").commit()
        gate.findViewById<View>(R.id.accept_button).performClick()
        val first = StartFlow.follow(shadowOf(gate).nextStartedActivity)
        assertEquals(AboutActivity::class.java, first.javaClass)
        assertTrue(StartFlow.texts(first).contains("What's new"))
    }

    @Test
    fun firstMenuItemIsTheDefaultFirstScreen() {
        StartFlow.launch(LaunchActivity::class.java)
        val menu = AppConfig.getInstance().sortedMenuItems
        val launch = com.bralelio.navigationdrawer.drawer2.InitialScreenDrawerItem(2, ApplicationProvider.getApplicationContext()).getLaunchIntent()
        assertEquals(menu.first().second.activity!!.name, launch.component!!.className)
    }
}
