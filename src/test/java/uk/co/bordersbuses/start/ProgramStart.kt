/*
 * A single test that launches the app on the mock backend, gives the screen time to load, then
 * prints its texts and saves a PNG through StartFlow.report. The mock property is set in
 * @BeforeClass so it is in place before Robolectric makes the Application.
 */
package uk.co.bordersbuses.start

import android.os.Looper
import com.fensanix.BaseOperatorApplication
import com.fensanix.LaunchActivity
import data.mock.impl.MockApiImpl
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * Starts the program (not part of the default test run): the application, then the launcher on the
 * data.mock backend, following each started activity; prints the screen it lands on and saves a
 * PNG. `-Dstart.url=...` passes a deep link, `-Dstart.activity=...` names an activity to open.
 *
 *     mvn test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.url=...]
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseOperatorApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {
    companion object {
        @BeforeClass
        @JvmStatic
        fun mock() {
            System.setProperty(MockApiImpl.MOCK_PROPERTY, "true")
        }
    }

    @Test
    fun start() {
        // launch already settles after each hop, but StartFlow.settle does not move the clock
        // forward.
        val activity = StartFlow.launch(LaunchActivity::class.java)
        // lets the screen's delayed work (the mock's answers) land before it is shown
        repeat(10) {
            // Ten rounds of 200 ms move the main looper's clock 2 s forward, so posted delays up
            // to that length run before the report.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        StartFlow.report(activity)
    }
}
