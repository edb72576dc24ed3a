/*
 * Checks that GpsMoreInfoActivity opens through StartFlow as itself and that its visible texts
 * include an Enable label.
 */
package com.bralelio.moose.mooseui.utils.gps

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.bralelio.moose.mooseui.utils.gps.ui.GpsMoreInfoActivity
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
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GpsMoreInfoActivityTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun explainsLocationAndOffersToEnableIt() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val screen = StartFlow.follow(Intent(app, GpsMoreInfoActivity::class.java))
        // Comparing the shown activity's class catches the screen handing off to another one.
        assertEquals(GpsMoreInfoActivity::class.java, screen.javaClass)
        val texts = StartFlow.texts(screen)
        // An exact match on "Enable": a longer label merely containing the word would not pass.
        assertTrue(texts.toString(), texts.contains("Enable"))
    }
}
