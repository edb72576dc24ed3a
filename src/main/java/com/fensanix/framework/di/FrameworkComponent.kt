/*
 * Read through frameworkComponent(any) and framework(context). The first reads the application's
 * static field and throws while that field is unset. Each accessor returns what the application
 * has bound, so framework code reaches app-specific objects only through this interface.
 */
package com.fensanix.framework.di

import android.app.Activity
import android.content.pm.ShortcutInfo
import com.fensanix.api.preference.MapPreferences
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.framework.api.preference.FrameworkPreferences
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences
import com.fensanix.framework.util.gps.LocationPermissionPreferences
import com.fensanix.framework.util.tracking.FirebaseTracker
import com.fensanix.mapping.api.preference.OperatorPreferences

/**
 * What the framework asks of the application: its features ([uiModules]), the drawer's entries keyed
 * by their menu id, the tracker, the launcher and the preferences the framework can clear. The
 * application sets [com.fensanix.framework.BaseFrameworkApplication.frameworkComponent].
 */
interface FrameworkComponent {
    fun uiModules(): List<UiModule>
    fun navigationItems(): Map<Int, MenuItem>
    fun appShortcuts(): List<ShortcutInfo>
    fun launchActivity(): Class<out Activity>
    fun tracker(): FirebaseTracker
    fun buildName(): String
    /**
     * The only accessor allowed to return null.
     */
    fun feedbackUrl(): String?
    fun feedbackMap(): () -> Map<String, String>

    /**
     * FrameworkPreferences.clear() empties only its own file, so the other preference stores here
     * need their own calls to be cleared.
     */
    fun frameworkPrefs(): FrameworkPreferences
    fun operatorPreferences(): OperatorPreferences
    fun locationPreferences(): LocationPermissionPreferences
    fun feedbackPromptPreferences(): FeedbackPromptPreferences
    fun moosePromptPreferences(): PromptPreferences
    fun mapPreferences(): MapPreferences
    fun favouritesPreferences(): FavouritesPreference
}
