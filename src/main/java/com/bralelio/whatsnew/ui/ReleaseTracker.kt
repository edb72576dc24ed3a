/*
 * Sends page-scoped analytics events through AnalyticsDispatcher. The object and its Google Play
 * helper are both marked deprecated.
 */
package com.bralelio.whatsnew.ui

import android.content.Context
import com.bralelio.analytics.AnalyticsDispatcher
import com.bralelio.analytics.AnalyticsEvent
import com.bralelio.analytics.AnalyticsEventType
import com.bralelio.util.ActivityHelper

@Deprecated(message = "")
object ReleaseTracker {

    /**
     * Call this if Google Play is opened from the
     * "Whats New" Activity.
     */
    @Deprecated(message = "")
    @JvmStatic
    fun trackGooglePlayOpened(context: Context) {
        trackEvent(context, "What's New Google Play Opened", ActivityHelper.getCurrentPageName(context))
    }

    fun trackEvent(context: Context, eventName: String, page: String) {
        // Attributes are built from the page name alone and sent as an event-type AnalyticsEvent,
        // with null as its last argument.
        val data = AnalyticsDispatcher.buildPageAttributes(page)
        AnalyticsDispatcher.dispatch(AnalyticsEvent(eventName, AnalyticsEventType.event, data, null), context)
    }

}
