/*
 * Drives the sign-in, registration and password recovery screens through their buttons and checks
 * the messages and screens that follow. Each submit fills the given fields, clicks, and settles
 * before the next step, so each step sees the result of the one before. Fields a submit does not
 * name keep what earlier submits typed. The sign-in test ends by checking the stored token, terms
 * version and email. The registration test follows the hand-off from RegisterActivity to
 * LoginActivity to the terms screen.
 */
package com.bralelio.userui

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.bralelio.injection.AppConfig
import com.bralelio.termsui.TermsWithResultActivity
import com.bralelio.termsui.preferences.TermsPreferences
import com.bralelio.user.R
import com.bralelio.userapi.UserSession
import com.torvira.Application
import com.torvira.EarlierProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uk.co.bordersbuses.start.StartFlow

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginActivityTest {

    @Before fun begin() { EarlierProcess.begin() }
    @After fun end() = EarlierProcess.end()

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Fields are set in the order given, before the click; settle runs after it so that whatever
     * the click started has run before the caller reads the screen.
     */
    private fun submit(activity: Activity, button: Int, vararg fields: Pair<Int, String>) {
        fields.forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
        activity.findViewById<android.view.View>(button).performClick()
        StartFlow.settle()
    }

    @Test
    fun signInAnswersEmptyFieldsAndWrongPasswordThenKeepsTheSession() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        // With nothing typed, the empty email is the error reported.
        submit(login, R.id.login_button)
        assertTrue(StartFlow.texts(login).contains("Please enter your email address."))

        submit(login, R.id.login_button, R.id.username to "jo.bloggs@example.com", R.id.password to "wrong")
        assertTrue(StartFlow.texts(login).contains("The email address or password is incorrect."))

        // Only the password is retyped; the email from the previous submit is still in its field.
        submit(login, R.id.login_button, R.id.password to "bordersbus1")
        // The current terms are not yet accepted: the terms screen asks first.
        val terms = shadowOf(login).nextStartedActivityForResult
        assertEquals(TermsWithResultActivity::class.java.name, terms.intent.component!!.className)
        // Returning RESULT_OK is the answer the terms screen gives on acceptance; after it the
        // login screen finishes and the session is kept.
        shadowOf(login).receiveResult(terms.intent, Activity.RESULT_OK, null)
        StartFlow.settle()

        assertTrue(login.isFinishing)
        assertTrue(UserSession.getAccessToken(context).isNotEmpty())
        // The stored terms version is set through the accepted result, not by the sign-in itself.
        assertEquals("3", TermsPreferences(context).termsVersion)
        assertEquals("jo.bloggs@example.com", AppConfig.getInstance().userEmail)
    }

    @Test
    fun registerSignsTheNewAccountInAndRecoveryConfirms() {
        val register = Robolectric.buildActivity(RegisterActivity::class.java).setup().get()
        submit(register, R.id.register_button, R.id.username to "jo.bloggs@example.com",
            R.id.password to "newpassword", R.id.confirm_password to "newpassword")
        assertTrue(StartFlow.texts(register).contains("An account with this email address already exists."))

        // Only the email changes; both password fields still hold what was typed above, so this
        // attempt differs only in using an address not yet registered.
        submit(register, R.id.register_button, R.id.username to "sam@example.com")
        val login = shadowOf(register).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The login screen signs the new account in by itself and asks for the terms.
        val next = StartFlow.follow(login)
        assertEquals(TermsWithResultActivity::class.java, next.javaClass)

        // The email is passed through createIntent, so the reset button is pressed without typing
        // into any field.
        val recovery = StartFlow.follow(PasswordRecoveryActivity.createIntent(context, "jo.bloggs@example.com"))
        submit(recovery, R.id.reset_password_button)
        assertTrue(StartFlow.texts(recovery).contains("We have sent you an email with a link to reset your password."))
    }
}
