/*
 * Stores the date of the last release the user has seen in private SharedPreferences as a
 * yyyy-MM-dd string, and reads it back as a Joda LocalDate.
 */
package com.bralelio.whatsnew.storage

import android.content.Context
import android.content.SharedPreferences
import com.bralelio.whatsnew.api.PassengerRelease
import org.joda.time.LocalDate

class ReleasePreferences constructor(context: Context) {

    companion object {
        private const val PREFERENCES_NAME = "com.bralelio.arctic.whatsnew.releases"
        private const val LAST_RELEASE_SEEN = "LAST_RELEASE_SEEN"
    }

    fun saveLastReleaseSeen(lastReleaseSeen: PassengerRelease) {
        val editor = preferences.edit()
        editor.putString(LAST_RELEASE_SEEN, lastReleaseSeen.date.toString("yyyy-MM-dd"))
        editor.apply()
    }

    val lastReleaseSeen: LocalDate
        get() = LocalDate.parse(preferences.getString(LAST_RELEASE_SEEN, LocalDate.now().toString("yyyy-MM-dd")))

    private val preferences: SharedPreferences by lazy { context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE) }
}
