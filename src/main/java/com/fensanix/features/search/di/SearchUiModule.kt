/*
 * Builds intents that open SearchActivity, carrying flags for whether places, timetables and tabs
 * are included, an optional placeholder resource and an optional prefilled term. The prefill
 * builder calls the root builder and then adds the term. Deep links whose path starts with
 * "/search/" map to a root intent with all defaults, and other links fall through to the base
 * module. The companion object holds the key names used for these extras and for results.
 */
package com.fensanix.features.search.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.features.search.ui.activity.SearchActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.locales.str
import com.fensanix.moose.R

open class SearchUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity>
        get() = SearchActivity::class.java

    fun createRootIntent(
        context: Context,
        includePlaces: Boolean = true,
        includeTimetables: Boolean = true,
        includeTabs: Boolean = true,
        placeholder: Int = 0
    ): Intent {
        val intent = super.createRootIntent(context)
        // Zero is treated as no placeholder, so in that case the extra is left off the intent.
        if (placeholder != 0) {
            intent.putExtra(extra_placeholder, placeholder)
        }
        // The three flags are always written, so a default true is stored explicitly rather than
        // left absent.
        intent.putExtra(config_include_places, includePlaces)
        intent.putExtra(config_include_timetables, includeTimetables)
        intent.putExtra(config_include_tabs, includeTabs)
        return intent
    }

    fun createSearchWithPrefill(
        context: Context,
        searchTerm: String,
        includePlaces: Boolean = true,
        includeTimetables: Boolean = true,
        includeTabs: Boolean = true,
        placeholder: Int = 0
    ): Intent {
        val intent = createRootIntent(context, includePlaces, includeTimetables, includeTabs, placeholder)
        // If the term equals the localized "my location" label, it is not stored. For example,
        // passing that label gives the same intent as createRootIntent with the same flags.
        if (searchTerm != str(R.string.common_my_location)) {
            intent.putExtra(extra_term, searchTerm)
        }
        return intent
    }

    override fun handleDeepLink(context: Context, uri: Uri): Intent? {
        // Only the start of the path is checked. The rest of the URI is not read, so any term in
        // the link is dropped.
        return if (uri.path.orEmpty().startsWith("/search/")) {
            createRootIntent(context)
        } else {
            super.handleDeepLink(context, uri)
        }
    }

    companion object {
        const val config_include_places = "ui.places"
        const val config_include_timetables = "ui.timetables"
        const val config_include_tabs = "ui.tabs"

        const val extra_term = "search.term"
        const val extra_result = "search.result"
        const val extra_placeholder = "search.placeholder"

        const val result_title = "result.title"
        const val result_location = "result.location"
        const val result_user_location = "result.user_location"
    }
}
