/*
 * Tests sign-in, registration, password recovery and terms handling of the login screens under
 * Robolectric. Screen tests open a path with UserJobs.open, fill PassengerEditText fields through
 * the type helper, click a button and settle. They then read either a field's error or whether
 * userRepository reports a logged-in user. Two model tests build UserAuthenticationViewModel by
 * hand from a UserRepository and a TermsRepository. Their API services override a single mock call
 * by Kotlin delegation, so a refused login or a newer terms version can be checked without the UI.
 */
package com.fensanix.features.login.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.fensanix.api.ApiResponse
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.user.account.LoginApiService
import com.fensanix.api.features.user.terms.TermsApiService
import com.fensanix.api.features.user.terms.TermsVersion
import com.fensanix.api.features.user.terms.TermsVersionLinks
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.terms.api.repository.TermsRepository
import com.fensanix.features.login.ui.viewmodel.UserAuthenticationViewModel
import com.fensanix.features.login.ui.viewmodel.UserViewState
import com.fensanix.framework.view.PassengerEditText
import com.fensanix.user.R
import com.fensanix.user.UserJobs
import com.fensanix.user.di.userComponent
import androidx.lifecycle.SavedStateHandle
import data.mock.api.MockAccountApi
import data.mock.api.MockLoginApi
import data.mock.api.MockTermsApi
import data.mock.api.MockUserPreferenceApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class UserAuthenticationActivityTest {
    companion object {
        /**
         * Runs once before any test in the class.
         */
        @BeforeClass @JvmStatic fun mock() = UserJobs.mock()
    }

    /**
     * Returns the PassengerEditText wrapper, whose error is what the tests compare. type writes
     * into the wrapper's inner editText.
     */
    private fun Activity.field(id: Int) = findViewById<PassengerEditText>(id)

    private fun Activity.type(id: Int, text: String) = field(id).editText.setText(text)

    @Test
    fun signsInFromTheLoginLinkAndSignsOut() {
        UserJobs.acceptTerms()
        // The path carries the username and password, so opening it signs in without any typing.
        val activity = UserJobs.open("/login/ann@example.com/password1")
        val users = userComponent().userRepository()
        assertTrue(users.isLoggedIn())
        assertEquals("ann@example.com", users.getLastUser()?.username)

        // The about item's listener is invoked with a new View, and single fails unless there is
        // exactly one about item. Sign-out is then confirmed through the alert's positive button
        // and settled before the login state is checked.
        userComponent().loginUiModule().aboutItem().single().listener!!.onClick(View(activity))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        UserJobs.settle()
        assertFalse(users.isLoggedIn())
    }

    @Test
    fun emptyAndShortFieldsAreAnsweredOnTheFields() {
        UserJobs.acceptTerms()
        val activity = UserJobs.open("/login/")
        activity.findViewById<View>(R.id.login_button).performClick()
        UserJobs.settle()
        // With both fields empty, the password-entry message is expected on the username field.
        assertEquals(activity.getString(R.string.Response_Password_Entry), activity.field(R.id.username).error)

        activity.type(R.id.username, "ann@example.com")
        // A short password gets the length tip on the password field, and no login is stored.
        activity.type(R.id.password, "short")
        activity.findViewById<View>(R.id.login_button).performClick()
        UserJobs.settle()
        assertEquals(activity.getString(R.string.password_length_tip), activity.field(R.id.password).error)
        assertFalse(userComponent().userRepository().isLoggedIn())
    }

    @Test
    fun registersThenOffersTheOptIns() {
        UserJobs.acceptTerms()
        val activity = UserJobs.open("/register/")
        activity.type(R.id.username, "new@example.com")
        activity.type(R.id.password, "password1")
        // The confirmation differs from the password, so registering stops with the mismatch error
        // on confirm_password.
        activity.type(R.id.confirm_password, "password2")
        activity.findViewById<View>(R.id.register_button).performClick()
        UserJobs.settle()
        assertEquals(activity.getString(R.string.mismatch_message), activity.field(R.id.confirm_password).error)

        activity.type(R.id.confirm_password, "password1")
        activity.findViewById<View>(R.id.register_button).performClick()
        UserJobs.settle()
        // the mock's two opt-ins, then continue signs in
        val optIns = activity.findViewById<android.view.ViewGroup>(R.id.preference_container)
        // Three views in the container for the two opt-ins.
        assertEquals(3, optIns.childCount)
        activity.findViewById<View>(R.id.prefs_continue).performClick()
        UserJobs.settle()
        assertTrue(userComponent().userRepository().isLoggedIn())
        // Continuing from the opt-ins both logs the user in and finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun wrongPasswordIsARequestErrorAndSavesNothing() {
        // by MockLoginApi() delegates every other call to the mock. Only postLoginRequest is
        // replaced, and it answers with a client error carrying code 401.
        val refused = object : LoginApiService by MockLoginApi() {
            override suspend fun postLoginRequest(
                grantType: String, clientId: String, clientSecret: String, username: String, password: String
            ) = ApiResponse.ClientError("invalid_grant", 401)
        }
        // The repository uses the refused service but the component's oAuthPreference, so
        // isLoggedIn below reads that stored login state.
        val users = UserRepository(userComponent().oAuthPreference(), refused, MockAccountApi())
        val terms = TermsRepository(MockTermsApi(), userComponent().termsPreference())
        // Factory.create with a fresh SavedStateHandle gives a model that is not tied to any
        // activity.
        val model = UserAuthenticationViewModel.Factory(users, terms, MockUserPreferenceApi()).create(SavedStateHandle())

        model.performLogin("ann@example.com", "password1")
        UserJobs.settle()
        // The cast fails the test if viewError is null or of another kind. The code 401 comes
        // straight from the overridden call.
        assertEquals(401, (model.viewState.viewError as UserViewState.RequestError).error.code)
        assertNull(model.viewState.loadedUser)
        assertFalse(users.isLoggedIn())
    }

    @Test
    fun termsStillToAcceptAreShownBeforeTheLoginIsSaved() {
        UserJobs.acceptTerms()
        // getTerms now answers with version 2 and an accept link, while the accepted version stays
        // 1.
        val newTerms = object : TermsApiService by MockTermsApi() {
            override suspend fun getTerms(href: String, token: String?) = ApiResponse.Success(
                TermsVersion(version = "2", links = TermsVersionLinks(acceptLink = Link("/policies/terms-and-conditions/2/accept")))
            )
        }
        val users = UserRepository(userComponent().oAuthPreference(), MockLoginApi(), MockAccountApi())
        val terms = TermsRepository(newTerms, userComponent().termsPreference())
        val model = UserAuthenticationViewModel.Factory(users, terms, MockUserPreferenceApi()).create(SavedStateHandle())

        model.performLogin("ann@example.com", "password1")
        UserJobs.settle()
        // With terms still to accept, no user is loaded and no login is saved, and the accepted
        // version read back is still 1.
        assertNull(model.viewState.loadedUser)
        assertFalse(users.isLoggedIn())
        assertEquals("1", terms.lastAccepted())
    }

    @Test
    fun recoveryRequestsTheEmail() {
        UserJobs.acceptTerms()
        val activity = UserJobs.open("/login/")
        // The recovery form is reached on the same activity, whose views the next steps keep
        // using.
        activity.findViewById<View>(R.id.forgot_password_button).performClick()
        UserJobs.settle()
        activity.type(R.id.username, "ann@example.com")
        activity.findViewById<View>(R.id.reset_password_button).performClick()
        UserJobs.settle()
        // the recovery screen was popped after the request succeeded
        assertNull(activity.findViewById(R.id.reset_password_button))
    }
}
