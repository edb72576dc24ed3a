/*
 * Opens the notification preferences screen from its deep link under UserJobs. For a signed-in
 * user it checks what the screen shows with and without the POST_NOTIFICATIONS permission, and
 * that a refused save turns an email opt-in switch back off. It also checks that a signed-out user
 * sees the sign-in container, and that the preferences module's about item leads to
 * PreferencesActivity. Every test accepts the terms first, and signIn comes before open so the
 * screen loads as signed in.
 */
package com.fensanix.notifications.ui.activity

import android.Manifest
import android.app.Application
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import com.fensanix.features.preferences.ui.activity.PreferencesActivity
import com.fensanix.notifications.R
import com.fensanix.user.UserJobs
import com.fensanix.user.di.userComponent
import com.google.android.material.switchmaterial.SwitchMaterial
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = UserJobs.mock()
    }

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun showsThePushGroupsAndTheEmailOptIns() {
        UserJobs.acceptTerms()
        UserJobs.signIn()
        // The permission is granted before the screen opens, so it is already in place when the
        // screen starts.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = UserJobs.open("/notification-preferences/")
        assertTrue(activity is NotificationSettingsActivity)
        val texts = StartFlow.texts(activity)
        // Each expected text is asserted on its own, with the full list of texts in the message.
        listOf("Push notifications", "Travel updates", "News", "Emails", "Receive travel updates via email")
            .forEach { assertTrue("$it in $texts", texts.contains(it)) }
    }

    @Test
    fun withoutThePermissionThePromptLeadsToTheDeviceSettings() {
        UserJobs.acceptTerms()
        UserJobs.signIn()
        // With the permission denied, the screen's action button must start the app's notification
        // settings page.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = UserJobs.open("/notification-preferences/")
        activity.findViewById<View>(R.id.action_button).performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.action == android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
    }

    @Test
    fun aFailedSaveTurnsTheSwitchBackOff() {
        UserJobs.acceptTerms()
        UserJobs.signIn()
        val activity = UserJobs.open("/notification-preferences/")
        // the mock refuses to store email opt-ins (a network error)
        val optIn = activity.findViewById<ViewGroup>(R.id.preference_container).findViewWithTag<View>("optin_travel_updates")
        optIn.performClick()
        // Settling lets the refused request come back before the switch is read.
        UserJobs.settle()
        assertFalse(optIn.findViewById<SwitchMaterial>(R.id.pref_switch).isChecked)
    }

    @Test
    fun signedOutUsersAreAskedToSignIn() {
        UserJobs.acceptTerms()
        val activity = UserJobs.open("/notification-preferences/")
        // isShown is true only if the container and all its parents are visible.
        assertTrue(activity.findViewById<View>(R.id.logged_out_container).isShown)
    }

    @Test
    fun marketingPreferencesListTheOptIns() {
        UserJobs.acceptTerms()
        UserJobs.signIn()
        // A bare built Activity hosts the view, and the about item starts its next screen from
        // that view's context.
        val view = View(Robolectric.buildActivity(android.app.Activity::class.java).setup().get())
        userComponent().preferencesUiModule().aboutItem().single().listener!!.onClick(view)
        // follow is given the intent the about item started, read from the hosting activity.
        val activity = StartFlow.follow(shadowOf(view.context as android.app.Activity).nextStartedActivity)
        UserJobs.settle()
        assertTrue(activity is PreferencesActivity)
        assertTrue(StartFlow.texts(activity).contains("Receive travel updates via email"))
    }
}
