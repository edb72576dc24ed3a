/*
 * Sends analytics through Analytics.network(): a screen view for an activity, and two
 * "select_content" events, one for settings button presses and one for invalid date/time reports,
 * each tagged with the activity title as current_page.
 */
package com.bralelio.android.baseapi.helpers

import android.app.Activity

import com.bralelio.analytics.Analytics

object EventLogger {

    @JvmStatic
    fun logScreenView(activity: Activity) {
        Analytics.network().logScreenView(activity)
    }

    @JvmStatic
    fun logSettingsSelect(activity: Activity) {
        Analytics.network().logEvent("select_content", mapOf(
                Pair("content_type", "Button press"),
                Pair("item_id", "Date/time settings"),
                Pair("current_page", activity.title)
        ))
    }

    @JvmStatic
    fun logInvalidTime(activity: Activity, offset: Int, timezone: String) {
        // Uses the same event name as logSettingsSelect, so content_type is the key that separates
        // the two in reports; offset is passed as an Int.
        Analytics.network().logEvent("select_content", mapOf(
                Pair("content_type", "Invalid date/time"),
                Pair("time_offset", offset),
                Pair("timezone", timezone),
                Pair("current_page", activity.title)
        ))
    }
}
