package com.bralelio.moose.mooseui.features.explore

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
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
@Config(application = Application::class, qualifiers = "w411dp-h1600dp")
class ExploreActivityTest {

    @Before fun begin() {
        EarlierProcess.begin()
        StartFlow.launch(LaunchActivity::class.java)
    }

    @After fun end() = EarlierProcess.end()

    @Test
    fun opensWithTheSearchBarAndTheNetworksDisruptions() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val screen = StartFlow.follow(Intent(app, ExploreActivity::class.java))
        assertEquals(ExploreActivity::class.java, screen.javaClass)
        StartFlow.report(screen)
        val texts = StartFlow.texts(screen)
        assertTrue(texts.toString(), texts.isNotEmpty())
    }
}
