/*
 * Keeps the date of the last release the user has seen as a "yyyy-MM-dd" string under a single key
 * in a private preferences file. recordLastReleaseSeen writes it, lastReleaseSeen reads and parses
 * it, and clear empties the file.
 */
package com.fensanix.features.whatsnew.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.fensanix.features.whatsnew.api.PassengerRelease
import javax.inject.Inject
import javax.inject.Singleton
import org.joda.time.LocalDate

@Singleton
class WhatsNewPreferences @Inject constructor(
	context: Context
) {

	companion object {
		private const val PREFERENCES_FILE = "releases"
		private const val LAST_RELEASE_SEEN = "LAST_RELEASE_SEEN"
	}

	/**
	 * Opened lazily, on the first read or write.
	 */
	private val preferences: SharedPreferences by lazy {
		context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
	}

	fun recordLastReleaseSeen(lastReleaseSeen: PassengerRelease) {
		preferences.edit {
			putString(LAST_RELEASE_SEEN, lastReleaseSeen.date.toString("yyyy-MM-dd"))
		}
	}

	fun lastReleaseSeen(): LocalDate {
		var uncheckedDate = preferences.getString(LAST_RELEASE_SEEN, "")
		if (uncheckedDate.isNullOrBlank()) {
			// On first use, today's date is stored as the last release seen
			uncheckedDate = LocalDate.now().toString("yyyy-MM-dd")
			// apply writes in the background; the parse below uses the local string, so it doesn't
			// wait for the write.
			preferences.edit().putString(LAST_RELEASE_SEEN, uncheckedDate).apply()
		}

		// The ISO parse matches the format written above.
		return LocalDate.parse(uncheckedDate)
	}

	fun clear() {
		preferences.edit {
			clear()
		}
	}

}
