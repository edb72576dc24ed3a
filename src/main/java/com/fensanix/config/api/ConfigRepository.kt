/*
 * Keeps the app's current config in one volatile field and turns its string-keyed sections into
 * maps keyed by the app's enums. Each accessor reads the field afresh, so after a reload the next
 * call sees the new config. Maps that were already handed out keep their old values.
 */
package com.fensanix.config.api

import com.fensanix.api.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.callumtaylor.geojson.Point

/**
 * The config in use: what [loader] holds (a saved config, else the bundled one), replaced by a newer
 * one from [api] when [update] finds it. Its sections are read through the keys the app knows;
 * names the app doesn't know are left out.
 */
class ConfigRepository(
    private val api: ConfigApiService,
    private val loader: ConfigLoader,
    private val scope: CoroutineScope
) {

    /**
     * Volatile so that a swap made by update's coroutine is seen by callers on other threads.
     */
    @Volatile
    private var config: Config = loader.load()

    fun version(): Int = config.version

    /** Reads the config again from the loader. */
    fun reload() {
        config = loader.load()
    }

    /** Asks the server for the newest config; a newer one is saved and taken into use. */
    fun update() {
        scope.launch {
            // Any response that is not a Success leaves both the stored config and the in-memory
            // config unchanged.
            val latest = api.getLatestConfig() as? ApiResponse.Success<Config> ?: return@launch
            // The save must come before reload, because reload reads back from the loader and sees
            // the new config only once it is stored.
            loader.save(latest.data)
            reload()
        }
    }

    fun configApis(): Map<ConfigApiKey, String> =
        config.api.mapNotNull { (name, value) -> ConfigApiKey.keyOf(name)?.to(value.android) }.toMap()

    fun configModules(): Map<ConfigModuleKey, Boolean> =
        config.modules.mapNotNull { (name, value) -> ConfigModuleKey.keyOf(name)?.to(value.android) }.toMap()

    /** A feature is on when its flag is set and the module it needs (if any) is on. */
    fun configFeatures(): Map<ConfigFeatureKey, Boolean> {
        val modules = configModules()
        // Example: a flag set to true whose requires names a module that is off, or absent from
        // modules, maps to false; when requires is null, the flag alone decides.
        return config.features.mapNotNull { (name, value) ->
            ConfigFeatureKey.keyOf(name)?.let { key ->
                key to (value.android && (key.requires == null || modules[key.requires] == true))
            }
        }.toMap()
    }

    fun configSettings(): Map<ConfigModuleKey, Map<ConfigSettingsKey, Any>> =
        config.settings.mapNotNull { (module, settings) ->
            ConfigModuleKey.keyOf(module)?.to(
                settings.mapNotNull { (name, value) -> ConfigSettingsKey.keyOf(name)?.to(value) }.toMap()
            )
        }.toMap()

    fun configTokens(): Map<ConfigTokenKey, String> =
        config.tokens.mapNotNull { (name, value) -> ConfigTokenKey.keyOf(name)?.to(value.android) }.toMap()

    fun configExperiments(): Map<String, Boolean> = config.experiments.mapValues { it.value.android }

    fun configBounds(): Map<String, Double>? = config.boundingBox

    fun centre(): Point = config.centre

    /** The date (yyyy-MM-dd) of the first release this app shows notes of. */
    fun initialRelease(): String = config.initialRelease
}
