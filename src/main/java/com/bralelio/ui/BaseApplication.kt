/*
 * Base Application that gives subclasses no-op lifecycle hooks, starts every release module from
 * the AppConfig factory, and sets up Crashlytics through Fabric. It also initialises the app
 * configuration and then publishes that configuration's shortcuts as dynamic launcher shortcuts on
 * API 25 and above.
 */
package com.bralelio.ui

import android.content.pm.ShortcutManager
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.N_MR1
import androidx.multidex.MultiDexApplication
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import com.bralelio.injection.AppConfig
import io.fabric.sdk.android.Fabric

open class BaseApplication : MultiDexApplication() {

    open fun onStartup() = Unit
    open fun onShutdown() = Unit
    open fun onMenuItemsConfigured() = Unit
    open fun onModulesConfigured() = Unit

    /**
     * Prepare any modules needed for this configuration
     */
    open fun initModules() =
            AppConfig.factory.getOrCreate(this).releaseItems.forEach {
                it.start()
            }

    /**
     * Prepare Crashlytics - override to disable
     */
    open fun initCrashlytics(debuggable: Boolean) {
        val crashlyticsCore = CrashlyticsCore
                .Builder()
                .disabled(debuggable)
                .build()
        Fabric.with(this, Crashlytics.Builder().core(crashlyticsCore).build())
    }

    /**
     * Initialise the app configuration and set up launcher shortcuts
     */

    open fun setupShortcuts() {
        // initialize() runs before the shortcuts are read below, so the list comes from the
        // initialised configuration.
        AppConfig.factory.getOrCreate(this).initialize()
        // ShortcutManager only exists from API 25 (N_MR1); a null service skips shortcut setup.
        if (SDK_INT >= N_MR1) getSystemService(ShortcutManager::class.java)?.let {
            val shortcuts = AppConfig.factory.getOrCreate(this).shortcuts
            // Setting dynamicShortcuts replaces the whole dynamic set, and updateShortcuts
            // refreshes any pinned copies with matching IDs.
            it.dynamicShortcuts = shortcuts
            it.updateShortcuts(shortcuts)
        }
    }


}
