/*
 * Registers the what's on feature with the UI framework: the activity it starts from, its drawer
 * entry, and the intents that open the detail, facilities and simpler-words screens. The keys in
 * the companion are the contract between these intents and their receivers: each receiving
 * activity reads its extra under the same key. The facilities and simpler-words activities finish
 * at once when their extra is missing.
 */
package com.fensanix.features.attractions.di

import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.features.content.BaseContent
import com.fensanix.events.R
import com.fensanix.features.attractions.ui.activity.AccessibilityListActivity
import com.fensanix.features.attractions.ui.activity.WhatsOnActivity
import com.fensanix.features.attractions.ui.activity.WhatsOnDetailsActivity
import com.fensanix.features.attractions.ui.activity.WhatsOnTranslationActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem

/**
 * What's on: the events and attractions lists (a drawer entry) and the details of each.
 */
open class AttractionsUiModule(context: Context) : UiModule(context) {
    /**
     * WhatsOnActivity is also what the drawer entry opens, because navigationItem passes this same
     * field as entryIntent.
     */
    override val entryClass: Class<out AppCompatActivity> = WhatsOnActivity::class.java

    override fun navigationItem(): MenuItem =
        FeatureMenuItem(
            order = 60,
            id = R.id.menu_whats_on,
            title = R.string.events_and_attractions_title,
            icon = R.drawable.ic_nav_whatson,
            entryIntent = entryClass
        )

    fun createEventsDetailsIntent(context: Context, content: BaseContent, location: Location? = null) =
        Intent(context, WhatsOnDetailsActivity::class.java).apply {
            putExtra(EXTRA_CONTENT, content)
            // The location extra is added only when a location is known, so the details screen
            // must treat it as optional.
            location?.let { putExtra(EXTRA_USER_LOCATION, it) }
        }

    /**
     * Attractions and events share one details screen; this only forwards to
     * createEventsDetailsIntent with the same arguments.
     */
    fun createAttractionDetailsIntent(context: Context, content: BaseContent, location: Location? = null) =
        createEventsDetailsIntent(context, content, location)

    /** The facilities of an attraction. */
    fun createAttractionAccessibilityIntent(context: Context, content: BaseContent) =
        Intent(context, AccessibilityListActivity::class.java).putExtra(EXTRA_CONTENT, content)

    /** The content at [url] in simpler words. */
    fun createAttractionTranslationIntent(context: Context, url: String) =
        Intent(context, WhatsOnTranslationActivity::class.java).putExtra(EXTRA_URL, url)

    /**
     * Keys shared by the intents built here and the activities that read them back; renaming one
     * breaks the lookup on the other side.
     */
    companion object {
        const val EXTRA_CONTENT = "content"
        const val EXTRA_USER_LOCATION = "user_location"
        const val EXTRA_URL = "url"
    }
}
