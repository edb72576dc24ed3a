/*
 * A single test that starts the server through EarlierProcess.begin, launches the launcher through
 * StartFlow, then prints and saves the screen it lands on; end is not called.
 */
package uk.co.bordersbuses.start

import com.torvira.EarlierProcess
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the earlier generation (com.torvira) as Android would, on the stand-in server's data:
 *
 *     mvn test -Dtest=EarlierStart -Dsurefire.failIfNoSpecifiedTests=false
 *
 * `-Dstart.activity=<class>` opens another screen, `-Dstart.url=<link>` passes a deep link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = com.torvira.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EarlierStart {

    @Test
    fun start() {
        EarlierProcess.begin()
        StartFlow.report(StartFlow.launch(com.torvira.LaunchActivity::class.java))
    }
}
