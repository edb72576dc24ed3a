/*
 * Wraps Firebase Analytics and Crashlytics behind one process-wide instance. Callers create it
 * once with a Context, then call init to push user identity, group, extra properties and config
 * version to both services, and after that log events, screen views and exceptions. Analytics is
 * held for the object's lifetime, while Crashlytics is looked up again on every use and skipped
 * when unavailable. Event and Param hold the string names used for events and parameters.
 */
package com.fensanix.framework.util.tracking

import android.app.Activity
import android.content.Context
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseTracker(context: Context) {

    companion object {

        private var _instance: FirebaseTracker? = null

        @JvmStatic
        fun getInstance(arg: Context): FirebaseTracker {
            // Only the first call creates the instance, so a later call returns the existing
            // object and its Context argument is unused.
            _instance ?: FirebaseTracker(arg).also { _instance = it }
            return _instance!!
        }

        @JvmStatic
        fun getInstance(): FirebaseTracker {
            // Throws a NullPointerException unless the Context overload has already run.
            return _instance!!
        }
    }

    private var tracker: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
    /**
     * The getter runs on every access, so each use fetches Crashlytics again and gets null if
     * getInstance throws, which turns every crasher call below into a no-op.
     */
    private val crasher: FirebaseCrashlytics?
        get() = try {
            FirebaseCrashlytics.getInstance()
        } catch (e: Exception) {
            null
        }

    fun init(user: () -> Pair<String, String>, configVersion: () -> String, additional: Map<String, String> = mapOf()) {
        val (uid, ugrp) = user()
        // Clears the previous identity first, so an empty uid leaves Analytics with no user id and
        // Crashlytics with an empty uid key.
        tracker.setUserId(null)
        crasher?.setCustomKey(Param.UID, "")
        if (uid.isNotEmpty()) {
            tracker.setUserId(uid)
            tracker.setUserProperty(Param.UID, uid)
            crasher?.setCustomKey(Param.UID, uid)
        }
        if (ugrp.isNotEmpty()) {
            // The group is sent only to Analytics, never to Crashlytics.
            tracker.setUserProperty("ugrp", ugrp)
        }
        additional.forEach {
            tracker.setUserProperty(it.key, it.value)
            crasher?.setCustomKey(it.key, it.value)
        }
        // configVersion is called only here, after user and additional properties are already set,
        // so if it throws, only config_version is skipped on both services.
        try {
            val configVer = configVersion()
            tracker.setUserProperty("config_version", configVer)
            crasher?.setCustomKey("config_version", configVer)
        } catch (e: Exception) {
            // config version unavailable, skip it
        }
    }

    fun logException(e: Exception) = crasher?.recordException(e)

    @Deprecated("Use [logEvent] instead")
    fun trackEvent(eventType: String, eventProperties: Map<String, Any?>) {
        val eventBundle = Bundle()
        eventProperties.forEach {
            val key = it.key
            val value = it.value
            // Null values and empty strings are dropped, and types other than String, Int, Double,
            // Boolean and Bundle, such as Long or Float, fall through the when and are left out.
            if (value == null) return@forEach
            if (value is String && value.isEmpty()) return@forEach

            when (value) {
                is String -> {
                    // Skip placeholder page names
                    if (key == Param.CURRENT_PAGE) {
                        // Only for current_page is the literal text "null" also treated as
                        // missing.
                        if (value == "null" || value == "") {
                            return@forEach
                        }
                    }
                    eventBundle.putString(key, value.toString())
                }
                is Int -> eventBundle.putInt(key, value)
                is Double -> eventBundle.putDouble(key, value)
                is Boolean -> eventBundle.putBoolean(key, value)
                is Bundle -> eventBundle.putBundle(key, value)
            }
        }
        tracker.logEvent(eventType, eventBundle)
    }

    fun logEvent(type: String, bundle: Bundle?) {
        tracker.logEvent(type, bundle)
    }

    fun currentPage(activity: Activity, pageName: String?) {
        // Null, blank or literal "null" page names log nothing, matching the filter in trackEvent.
        if (pageName.isNullOrBlank() || pageName == "null") return
        tracker.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, pageName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.javaClass.simpleName)
        })
    }

    fun currentPage(activity: Activity) {
        // The activity title serves as the page name, and a null title logs nothing.
        activity.title?.toString()?.let { title -> currentPage(activity, title) }
    }

    fun currentPage(fragment: Fragment) {
        // requireActivity throws if the fragment is not attached to an activity.
        currentPage(fragment.requireActivity())
    }

    object Event {
        const val REMOVED_PAYMENT_INFO = "removed_payment_info"
        const val SHOWED_NOTIFICATION = "showed_notification"
        const val SHOWED_CONTENT = "showed_content"
        const val GRANT_PERMISSION = "grant_permission"
    }

    object Param {
        const val UID = "uid"
        const val DISRUPTION_ID = "disruption_id"
        const val FROM_LOCATION = "from_location"
        const val TO_LOCATION = "to_location"
        const val FROM_FAVOURITE = "from_favourite"
        const val SELECTED_DATE = "selected_date"
        const val TIMEZONE = "timezone"
        const val DATE = "date"
        const val TIME_OFFSET = "time_offset"
        const val SELECTED_ITEM = "selected_item"
        const val TICKET_NAME = "ticket_name"
        const val SELECTED_ITEM_POSITION = "selected_item_position"
        const val ACTION = "action"
        const val WIDGET_TYPE = "widget_type"
        const val LANG_CODE = "lang_code"
        const val HREF = "href"
        const val TICKET_ID = "ticket_id"
        const val LINE_ID = "line_id"
        const val STATUS = "status"
        const val STOP_NAME = "stop_name"
        const val STOP_ATCO = "stop_atco"
        const val ERROR = "error"
        const val CURRENT_PAGE = "current_page"
        const val ENABLED = "enabled"
    }
}
