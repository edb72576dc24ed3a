package com.bralelio.feedback.inline

import android.content.Context
import android.content.SharedPreferences
import org.joda.time.DateTime
import org.joda.time.Hours

open class FeedbackPromptPreferences(context: Context) {

    private val preferences: SharedPreferences by lazy { context.getSharedPreferences(PREFERENCES_PREFIX, Context.MODE_PRIVATE) }
    /**
     * Should we show a feedback prompt?
     *
     * @return true if time to show prompt
     */
    fun shouldShowPrompt(): Boolean {
        // Once any rating or feedback is recorded the prompt never shows again, whatever the
        // not-now date says.
        return !hasLeft() && isNotNowDue()
    }

    /**
     * User has left a review, record the event in shared prefs.
     *
     * @param rated true if the user rated the app, false if the user gave feedback
     */
    fun recordLeft(rated: Boolean) {
        val editor = preferences.edit()

        if (rated) {
            editor.putBoolean(LEFT_RATING, true)
        } else {
            editor.putBoolean(LEFT_FEEDBACK, true)
        }

        // The completion time is stored but not read by this class.
        editor.putLong(COMPLETION_DATE, DateTime().millis)
        editor.apply()
    }

    /**
     * Has the user left a review? True when the user has left any rating/feedback.
     *
     * @return true if the user has left a rating or feedback
     */
    private fun hasLeft(): Boolean {
        return (preferences.getBoolean(LEFT_RATING, false)
                || preferences.getBoolean(LEFT_FEEDBACK, false))
    }

    /**
     * User has expressed they do not want to be prompted, record the event in shared prefs.
     */
    fun recordNotNow() {
        val editor = preferences.edit()
        editor.putLong(NOT_NOT_DATE, DateTime().millis)
        editor.apply()
    }

    /**
     * Check if the notNot date has expired.
     *
     * @return true if the user should be prompted to leave a review
     */
    private fun isNotNowDue(): Boolean {
        val notNotTime = preferences.getLong(NOT_NOT_DATE, 0)

        // A zero timestamp means no not-now date was ever stored. It is treated as a first-run
        // not-now, so the first prompt waits a full week from the first check.
        if (notNotTime == 0L) {
            recordNotNow()
            return false
        }

        val now = DateTime()
        val then = DateTime(notNotTime)
        // Whole hours only, rounded down, so 167 hours and 59 minutes still counts as 167 and is
        // not yet due.
        val hours = Hours.hoursBetween(then, now)

        // If the clock moves back before the stored time, the hour count is negative and the
        // prompt stays hidden.
        return hours.hours >= DUE_TIME
    }

    companion object {
        private val PREFERENCES_PREFIX = "com.bralelio.arctic.feedback.inline.v2.preferences"

        private val NOT_NOT_DATE = "NOT_NOT_DATE"

        /**
         * Hours; 168 is 7 days times 24.
         */
        private val DUE_TIME = 168 // 1 week

        private val LEFT_FEEDBACK = "LEFT_FEEDBACK"
        private val LEFT_RATING = "LEFT_RATING"

        private val COMPLETION_DATE = "COMPLETION_DATE"
    }
}
