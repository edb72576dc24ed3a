/*
 * Walks from the settings screen to the permits list, the verification requirements and their
 * locations, waiting for each server answer and checking that the key views are fully on screen.
 * myTickets runs first so the tickets are on the device before the settings screen opens.
 */
package com.bralelio.puffin.mobileticketingui.features.verification

import androidx.test.core.app.ApplicationProvider
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.SignedIn
import com.torvira.Application
import com.torvira.EarlierProcess
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class PermitsAndVerificationTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun permitsAndVerificationsShowWithTheTicketsRequirementAndWhereToMeetIt() {
        // My tickets puts the tickets, with the student carnet's requirement, on the device.
        SignedIn.myTickets()
        // settings signs in again and opens the about screen on top of what myTickets left.
        val about = SignedIn.settings()

        SignedIn.tap(about, "Permits")
        // The permits intent is read from the application's shadow, not from the about activity's.
        val permits = StartFlow.follow(shadowOf(app).nextStartedActivity)
        SignedIn.until { StartFlow.texts(permits).contains("Borders") }
        assertTrue(StartFlow.texts(permits).toString(), StartFlow.texts(permits).contains("Borders"))
        assertTrue(StartFlow.whollyShown(permits.findViewById(R.id.permits)))

        // The about activity stays in place while permits shows, so its entries can still be
        // tapped.
        SignedIn.tap(about, "Verification")
        val verification = StartFlow.follow(shadowOf(app).nextStartedActivity)
        SignedIn.until { StartFlow.texts(verification).contains("Student ID") }
        assertTrue(StartFlow.texts(verification).toString(),
            StartFlow.texts(verification).containsAll(listOf("Student ID", "Step 1: get your photo checked")))
        SignedIn.tap(verification, app.getString(R.string.puffin_verification_locations))
        // The locations screen is started by the verification screen, so its shadow holds the
        // intent.
        val locations = StartFlow.follow(shadowOf(verification).nextStartedActivity)
        assertTrue(StartFlow.texts(locations).toString(),
            StartFlow.texts(locations).containsAll(listOf("Galashiels Interchange", "Hawick Bus Station")))
        assertTrue(StartFlow.whollyShown(locations.findViewById(R.id.locations)))
    }
}
