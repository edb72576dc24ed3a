/*
 * Sends analytics for screen views and content interactions through the shared tracker from
 * Analytics.tracker(). Apart from the screen call, every method sends a "select_content" event
 * whose map always carries "content_type", "item_id" and "current_page", the last taken from the
 * activity title. The methods taking BaseContent pick the Event or Attraction variant of a call by
 * type and pass the first uuid value as the item id. Any other BaseContent subtype sends nothing.
 */
package com.bralelio.whatson.helpers

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.bralelio.analytics.Analytics
import com.bralelio.whatson.api.models.Attraction
import com.bralelio.whatson.api.models.BaseContent
import com.bralelio.whatson.api.models.Event

object AnalyticsTracker {

    /**
     * Hands the activity itself to the tracker's screen call rather than building an event map, so
     * the tracker works out how to name the screen.
     */
    fun trackScreen(activity: AppCompatActivity) {
        Analytics.tracker().screen(activity)
    }

    fun trackButtonPress(activity: Activity) {
        // The item id is the fixed label of the button, so every press logs the same id and the
        // pages are told apart only by "current_page".
        Analytics.tracker().event("select_content", mapOf(
                "content_type" to "Button press",
                "item_id" to "Get me here",
                "current_page" to activity.title))
    }

    /**
     * Type check picks the variant; the item id is the first uuid's value, or "" when the uuid
     * list is empty or that value is null. For example, an Attraction with no uuids logs "View
     * attraction website" with item_id "".
     */
    fun trackWebsiteView(activity: Activity, content: BaseContent) {
        if (content is Event) {
            trackEventWebsite(activity, content.uuid.firstOrNull()?.value.orEmpty())
        } else if (content is Attraction) {
            trackAttractionWebsite(activity, content.uuid.firstOrNull()?.value.orEmpty())
        }
    }

    fun trackEventWebsite(activity: Activity, itemId: String) {
        Analytics.tracker().event("select_content", mapOf(
                "content_type" to "View event website",
                "item_id" to itemId,
                "current_page" to activity.title))
    }

    fun trackAttractionWebsite(activity: Activity, itemId: String) {
        Analytics.tracker().event("select_content", mapOf(
                "content_type" to "View attraction website",
                "item_id" to itemId,
                "current_page" to activity.title))
    }

    /**
     * Same dispatch as trackWebsiteView: Event first, then Attraction, with nothing logged for
     * other content types.
     */
    fun trackFacilitiesView(activity: Activity, content: BaseContent) {
        if (content is Event) {
            trackEventFacilities(activity, content.uuid.firstOrNull()?.value.orEmpty())
        } else if (content is Attraction) {
            trackAttractionFacilities(activity, content.uuid.firstOrNull()?.value.orEmpty())
        }
    }

    fun trackEventFacilities(activity: Activity, itemId: String) {
        Analytics.tracker().event("select_content", mapOf(
                "content_type" to "View event facilities",
                "item_id" to itemId,
                "current_page" to activity.title))
    }

    fun trackAttractionFacilities(activity: Activity, itemId: String) {
        Analytics.tracker().event("select_content", mapOf(
                "content_type" to "View attraction facilities",
                "item_id" to itemId,
                "current_page" to activity.title))
    }

    /**
     * Dispatches like trackWebsiteView, and both targets add the same fixed "lang_code" entry.
     */
    fun trackTranslationView(activity: Activity, content: BaseContent) {
        if (content is Event) {
            trackEventTranslation(activity, content.uuid.firstOrNull()?.value.orEmpty())
        } else if (content is Attraction) {
            trackAttractionTranslation(activity, content.uuid.firstOrNull()?.value.orEmpty())
        }
    }

    fun trackEventTranslation(activity: Activity, itemId: String) {
        // "lang_code" is a constant, not read from the device or the content, so every translation
        // event reports the same code.
        Analytics.tracker().event("select_content", mapOf(
                "content_type" to "View event translation",
                "item_id" to itemId,
                "lang_code" to "en-x-simple",
                "current_page" to activity.title))
    }

    fun trackAttractionTranslation(activity: Activity, itemId: String) {
        Analytics.tracker().event("select_content", mapOf(
                "content_type" to "View attraction translation",
                "item_id" to itemId,
                "lang_code" to "en-x-simple",
                "current_page" to activity.title))
    }

    /**
     * The href is passed on unchanged to whichever variant matches, beside the uuid-based item id.
     */
    fun trackLinkView(activity: Activity, content: BaseContent, href: String) {
        if (content is Event) {
            trackEventLink(activity, content.uuid.firstOrNull()?.value.orEmpty(), href)
        } else if (content is Attraction) {
            trackAttractionLink(activity, content.uuid.firstOrNull()?.value.orEmpty(), href)
        }
    }

    fun trackEventLink(activity: Activity, itemId: String, href: String) {
        // "href" is added as its own map entry, so the link target and the content id are reported
        // separately.
        Analytics.tracker().event("select_content", mapOf(
                "content_type" to "View event link",
                "item_id" to itemId,
                "href" to href,
                "current_page" to activity.title))
    }

    fun trackAttractionLink(activity: Activity, itemId: String, href: String) {
        Analytics.tracker().event("select_content", mapOf(
                "content_type" to "View attraction link",
                "item_id" to itemId,
                "href" to href,
                "current_page" to activity.title))
    }

    /**
     * Uses the category title as "item_id" in place of a uuid, so renaming a category changes the
     * id that gets reported.
     */
    fun trackCategoryToggle(activity: Activity, categoryTitle: String) {
        Analytics.tracker().event("select_content", mapOf(
                "content_type" to "Toggle attraction category",
                "item_id" to categoryTitle,
                "current_page" to activity.title))
    }
}
