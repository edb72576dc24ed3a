/*
 * Sends each feature interaction as a single analytics event through one private helper. The
 * public functions differ only in the content_type label, and their string argument goes out as
 * item_id.
 */
package com.bralelio.whatson.helpers

import android.content.Context
import com.bralelio.analytics.Analytics

/**
 * What's on interactions that carry no screen, reported like AnalyticsTracker's: one
 * "select_content" event told apart by "content_type".
 */
object AnalyticsEvents {

    fun eventSelected(context: Context, title: String) = log("Event selected", title)
    fun attractionSelected(context: Context, title: String) = log("Attraction selected", title)
    fun logCategory(context: Context, category: String) = log("Category toggled", category)
    fun logFacilitiesViewed(context: Context, title: String) = log("View facilities", title)
    fun logEventDirections(context: Context, title: String) = log("Event directions", title)
    fun logAttractionDirections(context: Context, title: String) = log("Attraction directions", title)
    fun logEventWebsite(context: Context, title: String) = log("View event website", title)
    fun logAttractionWebsite(context: Context, title: String) = log("View attraction website", title)
    fun logSimpleTextViewed(context: Context, title: String) = log("View simple text", title)
    fun logLinkOpened(context: Context, href: String) = log("Open link", href)

    /**
     * Example: attractionSelected(context, "Castle") sends select_content with content_type
     * "Attraction selected" and item_id "Castle"; the event name is the same for every call.
     */
    private fun log(type: String, itemId: String) {
        Analytics.tracker().event("select_content", mapOf("content_type" to type, "item_id" to itemId))
    }
}
