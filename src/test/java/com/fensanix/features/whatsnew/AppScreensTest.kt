/*
 * Robolectric tests for several app screens on mock data. They cover the menu highlight for a
 * release not yet seen, which is cleared once the releases screen pauses. They also cover how a
 * release's notes are ordered into one title, how the design demo opens from its settings item
 * when feature preview is on, and how the feedback prompt leads to the feedback form and then
 * stops being shown. Static flags and preferences are set in each test, because they outlive a
 * test.
 */
package com.fensanix.features.whatsnew

import android.content.Context
import android.provider.Settings
import androidx.preference.PreferenceManager
import com.fensanix.features.about.ui.activity.AboutActivity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.fensanix.CoreJobs
import com.fensanix.R
import com.fensanix.di.appComponent
import com.fensanix.features.demo.ui.activity.DesignDemoActivity
import com.fensanix.features.whatsnew.api.PassengerRelease
import com.fensanix.features.whatsnew.api.ReleaseFeatures
import com.fensanix.features.whatsnew.api.ReleaseNote
import com.fensanix.features.whatsnew.ui.activity.ReleasesActivity
import com.fensanix.features.whatsnew.ui.adapter.viewholder.ReleaseNoteViewHolder
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences
import com.fensanix.framework.util.feedback.viewholder.FeedbackViewHolder
import data.mock.ReleaseMock
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppScreensTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = CoreJobs.mock()
    }

    @Test
    fun newReleaseHighlightsTheMenuUntilWhatsNewIsSeen() {
        CoreJobs.config()
        // Records a release dated a year back as the last one seen, so launching finds a newer
        // release to highlight.
        appComponent().whatsNewComponent().preferences().recordLastReleaseSeen(PassengerRelease(date = LocalDate.now().minusYears(1)))
        // The flag is static. It is cleared so that only this launch can set it.
        NavigationDrawerBaseActivity.highlightMenuIcon = false
        // `commit` writes at once, so the launch opens the about screen.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putString("initial_screen", AboutActivity::class.java.simpleName).commit()
        CoreJobs.launch()
        assertTrue(NavigationDrawerBaseActivity.highlightMenuIcon)

        val controller = Robolectric.buildActivity(ReleasesActivity::class.java).setup()
        CoreJobs.settle()
        val list = controller.get().findViewById<RecyclerView>(R.id.releases)
        // The list holds one row for each mock release.
        assertEquals(ReleaseMock.API_RELEASES.size, list.adapter!!.itemCount)
        controller.pause()
        // Pausing the releases screen counts as seeing it and clears the highlight.
        assertFalse(NavigationDrawerBaseActivity.highlightMenuIcon)
    }

    @Test
    fun releaseNotesShowInTheirOrder() {
        // A plain activity is used only as the context for inflating the row.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val view = LayoutInflater.from(activity).inflate(R.layout.list_release, FrameLayout(activity), false)
        // The notes sit in two groups with their `order` reversed against the group order.
        val notes = ReleaseFeatures(moose = arrayListOf(ReleaseNote(title = "Maps", order = 2)), user = arrayListOf(ReleaseNote(title = "Tickets", order = 1)))
        ReleaseNoteViewHolder(view).populate(PassengerRelease(features = notes), false, false, "App")
        // Titles are joined by `order`, not by group: order 1 "Tickets", then order 2 "Maps".
        assertEquals("Tickets, Maps", view.findViewById<TextView>(R.id.release_title).text.toString())
    }

    @Test
    fun designDemoOpensFromItsSettingsItem() {
        // The design demo's item exists only with `featurePreview` on.
        CoreJobs.config("featurePreview" to true)
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // `first` throws if no module opens `DesignDemoActivity`.
        val demo = frameworkComponent().uiModules().first { it.entryClass == DesignDemoActivity::class.java }
        // Exactly one about item is expected, and its listener is clicked with a throwaway view.
        demo.aboutItem()!!.single().listener!!.onClick(FrameLayout(activity))
        val next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(DesignDemoActivity::class.java.name, next.component!!.className)
        // Building the demo from the started intent checks that the screen itself sets up.
        Robolectric.buildActivity(DesignDemoActivity::class.java, next).setup()
    }

    @Test
    fun feedbackPromptLeadsToTheFeedbackForm() {
        CoreJobs.config()
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Robolectric gives no device id, and the form link needs one.
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        val view = LayoutInflater.from(activity).inflate(R.layout.list_feedback, FrameLayout(activity), false)
        var done = false
        FeedbackViewHolder(view).bind { done = true }
        // The negative answer is tapped first. The action button is then expected to open the
        // form.
        view.findViewById<android.view.View>(R.id.feedback_negative_button).performClick()
        view.findViewById<android.view.View>(R.id.feedback_action_button).performClick()
        val form = shadowOf(activity).nextStartedActivity.dataString!!
        // The form link must be the feedback URL and must carry a `referral` parameter.
        assertTrue(form.startsWith("https://localhost/feedback?") && "referral=" in form)
        assertTrue(done)
        // After answering, the prompt preference no longer asks to show the prompt.
        assertFalse(FeedbackPromptPreferences(ApplicationProvider.getApplicationContext<Context>()).showPrompt())
    }
}
