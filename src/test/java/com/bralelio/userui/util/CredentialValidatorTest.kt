/*
 * Pins CredentialValidator's return contract: each check gives the string resource of the first
 * error it finds, or -1 when the input passes.
 */
package com.bralelio.userui.util

import com.bralelio.user.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CredentialValidatorTest {

    @Test
    fun usernameMustBeAnEmailAddress() {
        assertEquals(R.string.user_error_username_is_required, CredentialValidator.validateUsername(""))
        // A name without an at sign gets the not-valid error, distinct from the required error for
        // an empty name.
        assertEquals(R.string.user_error_username_is_not_valid, CredentialValidator.validateUsername("jo.bloggs"))
        assertEquals(-1, CredentialValidator.validateUsername("jo.bloggs@example.com"))
    }

    @Test
    fun newPasswordsAreCheckedInOrder() {
        // Each pair passes the earlier rules and fails exactly one more: empty, too short though
        // matching, an empty confirmation, and a confirmation differing only in the case of its
        // last letter, which shows the comparison is case-sensitive.
        assertEquals(R.string.user_error_password_is_required, CredentialValidator.validatePasswordPair("", ""))
        assertEquals(R.string.user_error_password_too_short, CredentialValidator.validatePasswordPair("short", "short"))
        assertEquals(R.string.user_error_password_confirm_is_required, CredentialValidator.validatePasswordPair("longenough", ""))
        assertEquals(R.string.user_error_passwords_do_not_match, CredentialValidator.validatePasswordPair("longenough", "longenougH"))
        assertEquals(-1, CredentialValidator.validatePasswordPair("longenough", "longenough"))
    }
}
