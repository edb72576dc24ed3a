/*
 * Persists whether the user has rated or left feedback and when they last declined. From these
 * values it decides whether to show the feedback prompt again. It is injected as a singleton, and
 * its SharedPreferences file is opened lazily on first use.
 */
package com.fensanix.framework.util.feedback.preference

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import javax.inject.Inject
import javax.inject.Singleton

import org.joda.time.DateTime
import org.joda.time.Hours

@Singleton
class FeedbackPromptPreferences @Inject constructor(
        context: Context
) {
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
    }

    /**
     * Clearing also removes the stored decline date, so the week-long wait restarts on the next
     * check.
     */
    fun clear() = preferences.edit { clear() }

    /**
     * True only when neither completion flag is stored and at least 168 whole hours have passed
     * since the last recorded decline. The check may write a date as a side effect.
     */
    fun showPrompt() = !completedFeedbackPrompt() && minTimeSinceLastPromptPassed()

    fun setCompletedFeedbackPrompt(rating: Boolean) = preferences.edit {
        if (rating) {
            putBoolean(LEFT_RATING, true)
        } else {
            putBoolean(LEFT_FEEDBACK, true)
        }
        putLong(COMPLETION_DATE, DateTime().millis)
    }

    private fun completedFeedbackPrompt() =
        preferences.getBoolean(LEFT_RATING, false) || preferences.getBoolean(LEFT_FEEDBACK, false)

    fun recordNotNowDate() = preferences.edit {
        putLong(NOT_NOT_DATE, DateTime().millis)
    }

    private fun minTimeSinceLastPromptPassed(): Boolean {
        val notNowDate = preferences.getLong(NOT_NOT_DATE, 0)
        // If no date is stored, the first check stores the current time and returns false, so the
        // prompt first appears a week after that first check.
        return if (notNowDate == 0L) {
            recordNotNowDate()
            false
        } else {
            val now = DateTime()
            // Partial hours are dropped, so 167 hours 59 minutes counts as 167, which is still too
            // soon.
            val hours = Hours.hoursBetween(DateTime(notNowDate), now).hours
            hours >= MINIMUM_HOURS_BETWEEN_PROMPTS
        }
    }

    companion object {
        private const val PREFERENCES_FILE = "preferences"
        private const val LEFT_RATING = "LEFT_RATING"
        private const val LEFT_FEEDBACK = "LEFT_FEEDBACK"
        private const val COMPLETION_DATE = "COMPLETION_DATE"
        private const val NOT_NOT_DATE = "NOT_NOT_DATE"

        /**
         * 1 week
         */
        private const val MINIMUM_HOURS_BETWEEN_PROMPTS = 24 * 7
    }
}
