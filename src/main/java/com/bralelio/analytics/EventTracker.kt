/*
 * Sends analytics events through the shared Analytics instance, with a terms check that can drop
 * them. trackEvent holds that check: a non-null context sends the event only when TermsPreferences
 * reports the terms accepted, and a null context always sends it. Each button helper builds a
 * "select_content" map with content_type, item_id and current_page set to the activity title, or
 * "" when the activity is null, then goes through trackEvent. trackLogin passes a null context, so
 * login events are never held back by the check. trackScreen calls Analytics directly and skips
 * the check.
 */
package com.bralelio.analytics

import android.app.Activity
import android.content.Context
import com.bralelio.termsui.preferences.TermsPreferences
import com.bralelio.util.BoolUtils

/**
 * Sends analytics events, skipping those with a context while the terms are not accepted.
 */
object EventTracker {
    @JvmStatic
    fun trackScreen(activity: Activity) {
        Analytics.instance().trackScreen(activity)
    }

    /**
     * A new TermsPreferences is built on every call, so the current stored acceptance is read each
     * time.
     */
    fun trackEvent(context: Context?, type: String, properties: Map<String, Any?>) {
        if (context != null && !TermsPreferences(context).isTermsAccepted) {
            return
        }
        Analytics.instance().track(type, properties)
    }

    @JvmStatic
    fun trackExistingAccountSelect(activity: Activity) {
        trackEvent(
                activity,
                "select_content",
                mapOf(
                        "content_type" to "Button press",
                        "item_id" to "Existing account",
                        "current_page" to activity.title
                )
        )
    }

    @JvmStatic
    fun trackForgotPasswordSelect(activity: Activity?) {
        // A null activity gives an empty page title and also skips the terms check, because
        // trackEvent only checks a non-null context.
        val screenTitle: CharSequence = activity?.title ?: ""
        trackEvent(
                activity,
                "select_content",
                mapOf(
                        "content_type" to "Button press",
                        "item_id" to "Forgot password",
                        "current_page" to screenTitle
                )
        )
    }

    @JvmStatic
    fun trackResetRequestSelect(activity: Activity?) {
        val screenTitle: CharSequence = activity?.title ?: ""
        trackEvent(
                activity,
                "select_content",
                mapOf(
                        "content_type" to "Button press",
                        "item_id" to "Reset request",
                        "current_page" to screenTitle
                )
        )
    }

    @JvmStatic
    fun trackCreateAccountSelect(activity: Activity?) {
        val screenTitle: CharSequence = activity?.title ?: ""
        trackEvent(
                activity,
                "select_content",
                mapOf(
                        "content_type" to "Button press",
                        "item_id" to "Create account",
                        "current_page" to screenTitle
                )
        )
    }

    @JvmStatic
    fun trackAcceptedTermsSelect(activity: Activity) {
        // This event is checked at the moment of the call, so it is sent only if the terms already
        // read as accepted by then.
        trackEvent(
                activity,
                "select_content",
                mapOf(
                        "content_type" to "Button press",
                        "item_id" to "Accepted terms",
                        "current_page" to activity.title
                )
        )
    }

    @JvmStatic
    fun trackLogin(success: Boolean, userId: String) {
        var method = BoolUtils.boolToText(success, "Success")
        // Any null from boolToText becomes "Failure", so "method" in the map is never null.
        if (method == null) {
            method = "Failure"
        }

        // The null context makes this event skip the terms check.
        trackEvent(
                null,
                "login",
                mapOf(
                        "method" to method,
                        "uid" to userId
                )
        )
    }
}
