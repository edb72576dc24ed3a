/*
 * Exposes the OAuth tokens and the user's id, role and email as string properties backed by an
 * injected SharedPreferences. Each getter turns a missing or null value into an empty string. Each
 * setter writes its single key through the androidx edit extension, which commits with apply()
 * unless told otherwise. Login state is not stored; it is worked out from the access token and the
 * user id.
 */
package com.fensanix.api.preference

import android.content.SharedPreferences
import androidx.core.content.edit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class OAuthTokenPreference @Inject constructor(private val prefs: SharedPreferences) {

    /**
     * Blank means empty or only whitespace; a refresh token, role or email on its own does not
     * count as logged in.
     */
    val isLoggedIn get() = accessToken.isNotBlank() && userId.isNotBlank()

    var accessToken
        get() = prefs.getString(SHARED_PREFS_ACCESS_TOKEN, "") ?: ""
        set(value) {
            prefs.edit {
                putString(SHARED_PREFS_ACCESS_TOKEN, value)
            }
        }

    var refreshToken
        get() = prefs.getString(SHARED_PREFS_REFRESH_TOKEN, "") ?: ""
        set(value) {
            prefs.edit {
                putString(SHARED_PREFS_REFRESH_TOKEN, value)
            }
        }

    var userId
        get() = prefs.getString(SHARED_PREFS_USER_ID, "") ?: ""
        set(value) {
            prefs.edit {
                putString(SHARED_PREFS_USER_ID, value)
            }
        }

    var userRole
        get() = prefs.getString(SHARED_PREFS_USER_ROLE, "") ?: ""
        set(value) {
            prefs.edit {
                putString(SHARED_PREFS_USER_ROLE, value)
            }
        }

    var userEmail
        get() = prefs.getString(SHARED_PREFS_USER_EMAIL, "") ?: ""
        set(value) {
            prefs.edit {
                putString(SHARED_PREFS_USER_EMAIL, value)
            }
        }

    /**
     * Removes every key in the injected preferences, including any that this class did not write,
     * so all five properties read back as empty strings.
     */
    fun clear() {
        prefs.edit {
            clear()
        }
    }


    companion object {
        private const val SHARED_PREFS_ACCESS_TOKEN = "access_token"
        private const val SHARED_PREFS_REFRESH_TOKEN = "refresh_token"
        private const val SHARED_PREFS_USER_ID = "user_id"
        private const val SHARED_PREFS_USER_ROLE = "user_role"
        private const val SHARED_PREFS_USER_EMAIL = "user_email"
    }
}
