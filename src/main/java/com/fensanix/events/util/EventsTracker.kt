/*
 * Records user taps as analytics events through the framework tracker. Every event goes out as
 * select_content with a content_type label, an item_id and the activity title as current_page.
 * Link events add href, and translation events add a fixed lang_code. The BaseContent overloads
 * pick the Event or Attraction variant by runtime type and pass on its id, and any other content
 * type records nothing. The object holds no state and fetches the tracker on each call.
 */
package com.fensanix.events.util

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.BaseContent
import com.fensanix.api.features.content.Event
import com.fensanix.framework.frameworkComponent

object EventsTracker {

    /**
     * Returns whatever the tracker's currentPage gives for this activity.
     */
    fun currentPage(activity: AppCompatActivity) = frameworkComponent(this).tracker().currentPage(activity)

    /**
     * item_id is a fixed button label here rather than a content id.
     */
    fun tappedGetMeHere(activity: Activity) {
        frameworkComponent(this).tracker().trackEvent("select_content", mapOf(
            "content_type" to "Button press",
            "item_id" to "Get me here",
            "current_page" to activity.title)
        )
    }

    /**
     * Event is checked before Attraction, and content matching neither is silently dropped.
     */
    fun tappedWebsite(activity: Activity, content: BaseContent) {
        if (content is Event) {
            tappedEventWebsite(activity, content.id)
        }
        else if (content is Attraction) {
            tappedAttractionWebsite(activity, content.id)
        }
    }

    /**
     * current_page takes activity.title, so it reflects whatever title the activity shows at the
     * moment of the tap.
     */
    fun tappedEventWebsite(activity: Activity, itemId: String) {
        frameworkComponent(this).tracker().trackEvent("select_content", mapOf(
            "content_type" to "View event website",
            "item_id" to itemId,
            "current_page" to activity.title)
        )
    }

    fun tappedAttractionWebsite(activity: Activity, itemId: String) {
        frameworkComponent(this).tracker().trackEvent("select_content", mapOf(
            "content_type" to "View attraction website",
            "item_id" to itemId,
            "current_page" to activity.title)
        )
    }

    /**
     * Same dispatch as tappedWebsite, sending the facilities variant instead.
     */
    fun tappedFacilities(activity: Activity, content: BaseContent) {
        if (content is Event) {
            tappedEventFacilities(activity, content.id)
        }
        else if (content is Attraction) {
            tappedAttractionFacilities(activity, content.id)
        }
    }

    fun tappedEventFacilities(activity: Activity, itemId: String) {
        frameworkComponent(this).tracker().trackEvent("select_content", mapOf(
            "content_type" to "View event facilities",
            "item_id" to itemId,
            "current_page" to activity.title)
        )
    }

    fun tappedAttractionFacilities(activity: Activity, itemId: String) {
        frameworkComponent(this).tracker().trackEvent("select_content", mapOf(
            "content_type" to "View attraction facilities",
            "item_id" to itemId,
            "current_page" to activity.title)
        )
    }

    /**
     * Dispatches like tappedWebsite, and both translation variants tag the event with the same
     * fixed lang_code.
     */
    fun tappedTranslation(activity: Activity, content: BaseContent) {
        if (content is Event) {
            tappedEventTranslation(activity, content.id)
        }
        else if (content is Attraction) {
            tappedAttractionTranslation(activity, content.id)
        }
    }

    fun tappedEventTranslation(activity: Activity, itemId: String) {
        frameworkComponent(this).tracker().trackEvent("select_content", mapOf(
            "content_type" to "View event translation",
            "item_id" to itemId,
            "lang_code" to "en-x-simple",
            "current_page" to activity.title)
        )
    }

    fun tappedAttractionTranslation(activity: Activity, itemId: String) {
        frameworkComponent(this).tracker().trackEvent("select_content", mapOf(
            "content_type" to "View attraction translation",
            "item_id" to itemId,
            "lang_code" to "en-x-simple",
            "current_page" to activity.title)
        )
    }

    /**
     * href is forwarded unchanged to whichever link variant matches the content type.
     */
    fun tappedLink(activity: Activity, content: BaseContent, href: String) {
        if (content is Event) {
            tappedEventLink(activity, content.id, href)
        }
        else if (content is Attraction) {
            tappedAttractionLink(activity, content.id, href)
        }
    }

    /**
     * The href is sent as given, so the recorded event carries the full target of the tapped link.
     */
    fun tappedEventLink(activity: Activity, itemId: String, href: String) {
        frameworkComponent(this).tracker().trackEvent("select_content", mapOf(
            "content_type" to "View event link",
            "item_id" to itemId,
            "href" to href,
            "current_page" to activity.title)
        )
    }

    fun tappedAttractionLink(activity: Activity, itemId: String, href: String) {
        frameworkComponent(this).tracker().trackEvent("select_content", mapOf(
            "content_type" to "View attraction link",
            "item_id" to itemId,
            "href" to href,
            "current_page" to activity.title)
        )
    }

    /**
     * The category title, not an id, fills item_id, so categories sharing a title cannot be told
     * apart in the recorded data.
     */
    fun toggledAttractionCategory(activity: Activity, categoryTitle: String) {
        frameworkComponent(this).tracker().trackEvent("select_content", mapOf(
            "content_type" to "Toggle attraction category",
            "item_id" to categoryTitle,
            "current_page" to activity.title)
        )
    }
}
