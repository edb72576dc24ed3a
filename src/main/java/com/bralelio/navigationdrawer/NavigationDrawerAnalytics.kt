/*
 * Both public entry points route to track. It builds page attributes from the context's activity
 * name, adds the title under "Choice" and dispatches one event named by the entry point.
 */
package com.bralelio.navigationdrawer

import android.content.Context
import com.bralelio.analytics.AnalyticsDispatcher
import com.bralelio.analytics.AnalyticsEvent
import com.bralelio.analytics.AnalyticsEventType
import com.bralelio.util.activityName

/**
 * Hands the drawer and about-list selections to the analytics providers, the chosen title as the
 * "Choice" attribute.
 */
object NavigationDrawerAnalytics {

    @JvmStatic
    fun trackDrawerSelection(title: String, context: Context) = track("Navigation Drawer Item Selected", title, context)

    @JvmStatic
    fun trackAboutSelection(title: String, context: Context) = track("About Item Selected", title, context)

    private fun track(name: String, title: String, context: Context) {
        val attributes = AnalyticsDispatcher.buildPageAttributes(context.activityName())
        // This is written after buildPageAttributes, so it replaces any "Choice" entry that call
        // already put in the map.
        attributes["Choice"] = title
        AnalyticsDispatcher.dispatch(AnalyticsEvent(name, AnalyticsEventType.event, attributes, null), context)
    }
}
