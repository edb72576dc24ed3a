/*
 * Checks where LaunchActivity sends the user. It goes to the first displayable feature by order,
 * to the screen saved as initial_screen, or to the decommissioned screen when that flag is on. The
 * class switches to mock data before the application exists, and each test puts a config in place
 * through CoreJobs.config before launching.
 */
package com.fensanix

import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import com.fensanix.di.appComponent
import com.fensanix.features.about.ui.activity.AboutActivity
import com.fensanix.features.offboarding.ui.activity.DecommissionedActivity
import com.fensanix.framework.frameworkComponent
import data.mock.OperatorMock
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = CoreJobs.mock()
    }

    @Test
    fun startOpensTheFirstFeatureAndKeepsTheOperator() {
        CoreJobs.config()
        // The expected screen is computed from the same modules the app uses: those with an entry
        // class and shouldDisplay true, then the lowest order. The !! fails the test if none
        // qualifies.
        val first = frameworkComponent().uiModules()
            .filter { it.entryClass != null && it.shouldDisplay() }
            .minByOrNull { it.order }!!
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        CoreJobs.settle()
        assertEquals(first.entryClass!!.name, shadowOf(launcher).nextStartedActivity.component!!.className)
        val prefs = appComponent().operatorPrefs()
        // The stored top bound comes from the mock operator; the centre latitude is compared
        // within a tolerance of 1e-4.
        assertEquals(OperatorMock.OPERATOR.boundingBox.top, prefs.top)
        assertEquals(51.4825, prefs.center.latitude, 1e-4)
    }

    @Test
    fun startHonoursTheChosenScreen() {
        CoreJobs.config()
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("initial_screen", AboutActivity::class.java.simpleName).commit()
        assertEquals(AboutActivity::class.java, CoreJobs.launch().javaClass)
    }

    @Test
    fun decommissionedAppShowsOnlyTheDecommissionedScreen() {
        // The flag is merged into the mock config before launch, and nothing else is set.
        CoreJobs.config("decommissioned" to true)
        assertEquals(DecommissionedActivity::class.java, CoreJobs.launch().javaClass)
    }
}
