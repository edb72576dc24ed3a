/*
 * Keeps, in the given SharedPreferences, whether terms were accepted and which version, reading
 * false and an empty string when nothing is saved.
 */
package com.fensanix.features.terms.api.preference

import android.content.SharedPreferences
import androidx.core.content.edit

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
open class TermsPreference @Inject constructor(
    private val prefs: SharedPreferences
) {

    val accepted: Boolean
        get() = prefs.getBoolean(TERMS_ACCEPTED, false)

    val version: String
        get() = prefs.getString(TERMS_VERSION, "") ?: ""

    /**
     * Writes both keys in one edit, so the flag and version change together; the version defaults
     * to empty.
     */
    fun accept(termsVersion: String = "") = prefs.edit {
        putBoolean(TERMS_ACCEPTED, true)
        putString(TERMS_VERSION, termsVersion)
    }

    /**
     * Clears every key in these SharedPreferences, not only the two used here.
     */
    fun clear() = prefs.edit {
        clear()
    }

    companion object {
        private const val TERMS_ACCEPTED = "TERMS_ACCEPTED"
        private const val TERMS_VERSION = "TERMS_VERSION"
    }

}
