/*
 * Base type through which a preferences screen works with each feature's group of switches.
 */
package com.fensanix.features.preferences.api.provider

import android.content.Context

/**
 * A group of on/off preferences a feature offers on the preferences screen: loaded by [initialise],
 * listed by [getItems] under [getTitle], changed by [onPreferenceChanged] and stored by [save].
 */
abstract class PreferenceProvider {

    /** Loads the preferences; false when there are none to show. */
    abstract suspend fun initialise(): Boolean

    abstract fun getTitle(): String

    abstract fun getItems(): List<PreferenceItem>

    /**
     * Called when a switch is flipped, with the item's id and its new state.
     */
    abstract fun onPreferenceChanged(context: Context, id: String, value: Boolean)

    abstract suspend fun save(item: PreferenceItem): Boolean

    /**
     * A data class, so a changed switch can be passed on as copy(value = ...) with the other
     * fields kept.
     */
    data class PreferenceItem(
        val id: String,
        val name: String,
        val description: String,
        val value: Boolean
    )
}
