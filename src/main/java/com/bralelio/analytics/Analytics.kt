/*
 * Wraps the Firebase Analytics client in a singleton built from a Context. start copies the user
 * id, user group and config version from the app's config singletons into user properties. Events
 * and screen views go through logEvent and logScreen, and the alias methods all lead to one of
 * those two. logEvent filters each event map into a Bundle before sending it.
 */
package com.bralelio.analytics

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.bralelio.config.ConfigLoader
import com.bralelio.injection.AppConfig
import com.bralelio.util.SingletonWithArg

class Analytics private constructor(
    private val context: Context
) {

    /**
     * getInstance and getDefaultInstance defer to SingletonWithArg, whose factory lambda builds
     * the instance from the given Context; network and tracker return that same default instance.
     */
    companion object Factory : SingletonWithArg<Analytics, Context>({ Analytics(context = it) }) {
        @JvmStatic
        override fun getInstance(arg: Context): Analytics =
            super.getInstance(arg)

        @JvmStatic
        override fun getDefaultInstance(): Analytics =
            super.getDefaultInstance()

        fun network() = getDefaultInstance()
        fun tracker() = getDefaultInstance()
    }

    private val analytics = FirebaseAnalytics.getInstance(context)

    fun start() = setUserProperties()
    fun track(eventType: String, eventProperties: Map<String, Any?>) = logEvent(eventType, eventProperties)
    fun trackScreen(activity: Activity) = logActivityScreen(activity)
    fun logScreenView(activity: Activity) = logActivityScreen(activity)
    fun screen(activity: Activity) = logActivityScreen(activity)
    fun event(eventType: String, eventProperties: Map<String, Any?>) = logEvent(eventType, eventProperties)

    fun setUserProperties() {

        val userId = AppConfig.getInstance().userId
        val userGroup = AppConfig.getInstance().userGroup

        // An empty id or group leaves the matching property untouched by this call, while
        // config_version is set on every call.
        if (userId.isNotEmpty()) {
            analytics.setUserId(userId)
            analytics.setUserProperty("uid", userId)
        }
        if (userGroup.isNotEmpty()) {
            analytics.setUserProperty("ugrp", userGroup)
        }

        analytics.setUserProperty("config_version", ConfigLoader.getInstance().config.version.toString())
    }

    fun logEvent(eventType: String, eventProperties: Map<String, Any?>) {
        val parammap: Map<String, Any?> = eventProperties

        val bundle = Bundle()

        for ((k, v) in parammap) {
            if (v == null) {
                continue
            }

            if (v is String && v.isEmpty()) {
                continue
            }

            // This reads as (current_page with the text "null") or an empty value, so a page title
            // that arrives as the text "null" is dropped.
            if(k == "current_page" && v == "null" || v == "") {
                continue
            }

            // Only Double, String and Int are stored, so {"a" to 1, "b" to 2L, "c" to true} yields
            // a bundle with just a=1; a page title that is a CharSequence but not a String is also
            // left out.
            if (v is Double) {
                bundle.putDouble(k, v)
            } else if (v is String) {
                bundle.putString(k, v)
            } else if (v is Int) {
                bundle.putInt(k, v)
            }
        }

        analytics.logEvent(eventType, bundle)
    }

    fun logScreen(activity: Activity, screenName: String?) {
        // A null or blank name, or the text "null", skips the call, so no screen is recorded for
        // an untitled activity.
        if(screenName.isNullOrBlank() || screenName == "null") {
            return
        }

        analytics.setCurrentScreen(
            activity,
            screenName,
            null /* class override */
        )
    }

    fun logActivityScreen(activity: Activity) {
        // The check on the text "null" in logScreen covers a title that turns into that text.
        logScreen(activity, activity.title.toString())
    }
}
