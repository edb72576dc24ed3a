/*
 * Lets a feature supply its preference providers to the preferences screen; the list may be null.
 */
package com.fensanix.api.preference

import com.fensanix.features.preferences.api.provider.PreferenceProvider

/**
 * A feature with preferences of its own to list on the preferences screen.
 */
interface ModulePreferenceProvider {
    fun preferenceProvider(): List<PreferenceProvider>?
}
