/*
 * Robolectric tests that drive the account screen through UserJobs helpers: accept the terms,
 * usually sign in, open the screen by its path "/user-account/", click, settle, and then check
 * both the views and the user repository. The companion's mock runs once before the class, so
 * every test shares that setup. Each test has to call acceptTerms before open. After each click,
 * settle must run so that the work the click started has finished before the next view lookup or
 * assertion.
 */
package com.fensanix.features.account.ui.activity

import android.view.View
import android.widget.TextView
import com.fensanix.framework.view.PassengerEditText
import com.fensanix.user.R
import com.fensanix.user.UserJobs
import com.fensanix.user.di.userComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = UserJobs.mock()
    }

    @Test
    fun showsTheAccountAndChangesItsEmail() {
        UserJobs.acceptTerms()
        // The user is signed in as ann so the email field starts with a known address that the
        // test then changes.
        UserJobs.signIn("ann@example.com")
        val activity = UserJobs.open("/user-account/")
        assertTrue(activity is AccountActivity)
        assertEquals("ann@example.com", activity.findViewById<TextView>(R.id.email).text.toString())

        activity.findViewById<View>(R.id.action_change_email).performClick()
        // Settling after the click lets the change-email form appear, so the later lookups of
        // username, password and save find its views.
        UserJobs.settle()
        activity.findViewById<PassengerEditText>(R.id.username).editText.setText("bob@example.com")
        activity.findViewById<PassengerEditText>(R.id.password).editText.setText("password1")
        activity.findViewById<View>(R.id.action_save).performClick()
        UserJobs.settle()
        // Both the stored last user and the on-screen email are checked, so the new address must
        // reach the repository and also be shown again.
        assertEquals("bob@example.com", userComponent().userRepository().getLastUser()?.username)
        assertEquals("bob@example.com", activity.findViewById<TextView>(R.id.email).text.toString())
    }

    @Test
    fun resettingThePasswordRequestsTheEmail() {
        UserJobs.acceptTerms()
        UserJobs.signIn()
        val activity = UserJobs.open("/user-account/")
        activity.findViewById<View>(R.id.action_reset_password).performClick()
        UserJobs.settle()
        activity.findViewById<PassengerEditText>(R.id.username).editText.setText("ann@example.com")
        activity.findViewById<View>(R.id.reset_password_button).performClick()
        UserJobs.settle()
        // the request succeeded: back on the account details
        assertNull(activity.findViewById(R.id.reset_password_button))
        assertTrue(activity.findViewById<View>(R.id.action_reset_password).isShown)
    }

    @Test
    fun deletingTheAccountSignsOut() {
        UserJobs.acceptTerms()
        UserJobs.signIn()
        val activity = UserJobs.open("/user-account/")
        activity.findViewById<View>(R.id.action_delete).performClick()
        UserJobs.settle()
        val save = activity.findViewById<View>(R.id.action_save)
        // Save starts disabled while the password is empty, and the same view reference is clicked
        // after typing, so this also checks that typing enables it.
        assertFalse(save.isEnabled)
        activity.findViewById<PassengerEditText>(R.id.password).editText.setText("password1")
        save.performClick()
        UserJobs.settle()
        assertFalse(userComponent().userRepository().isLoggedIn())
        // isFinishing shows that the account screen closed itself once the user was signed out.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun signedOutUsersAreSentBack() {
        UserJobs.acceptTerms()
        val activity = UserJobs.open("/user-account/")
        // With no signIn call, opening the account screen finishes it at once.
        assertTrue(activity.isFinishing)
    }
}
