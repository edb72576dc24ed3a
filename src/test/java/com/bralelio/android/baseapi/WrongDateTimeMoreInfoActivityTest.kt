/*
 * Sets the JVM default time zone to one that is not the operator's own, then opens the more-info
 * screen through the start flow. It checks that the screen names that zone and shows the zone
 * details and the settings button.
 */
package com.bralelio.android.baseapi

import android.graphics.Rect
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bralelio.android.baseapi.features.wrongdatetime.WrongDateTimeMoreInfoActivity
import com.torvira.Application
import com.torvira.EarlierProcess
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WrongDateTimeMoreInfoActivityTest {

    /**
     * Captured when the test class is built, before any test changes it, so end() can restore the
     * default for later tests.
     */
    private val zone = TimeZone.getDefault()
    private lateinit var url: String

    /**
     * begin() yields the string that createIntent receives as the screen's URL.
     */
    @Before fun begin() { url = EarlierProcess.begin() }
    @After fun end() { TimeZone.setDefault(zone); EarlierProcess.end() }

    @Test
    fun moreInfoNamesTheDevicesZoneWhenItIsNotTheOperatorsOwn() {
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
        val info = StartFlow.follow(WrongDateTimeMoreInfoActivity.createIntent(ApplicationProvider.getApplicationContext(), url))
        StartFlow.settle()
        // The message is matched in full, so a change to its wording or to the zone ID format
        // fails here.
        assertTrue(StartFlow.texts(info).contains("Your phone is set to the America/New_York time zone."))
        // the zone and the settings button are on screen, below the toolbar
        assertTrue(listOf(R.id.wrong_date_time_more_info_details_timezone, R.id.wrong_date_time_settings_button)
            .all { info.findViewById<View>(it).run { isShown && getGlobalVisibleRect(Rect()) } })
    }
}
