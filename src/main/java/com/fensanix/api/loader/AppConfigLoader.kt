/*
 * Supplies the app Config from JSON, starting from the bundled config.json asset and preferring
 * newer versions saved in the app's files directory. load() reads the file chosen by version; if
 * that fails, it falls back to the newest saved file at least as new as the current config, and
 * then to the asset. save() writes newer configs to config.json and to a per-version file.
 * Int.MAX_VALUE acts as an override version that passes every version check. Every method reads or
 * mutates the shared loadedConfig field, so results depend on the order of calls.
 */
package com.fensanix.api.loader

import android.content.Context
import com.fensanix.api.serialiser.JsonConverter
import com.fensanix.config.api.Config
import com.fensanix.config.api.ConfigLoader
import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okio.buffer
import okio.source
import java.io.File
import java.io.FileInputStream

class AppConfigLoader(private val appContext: Context) : ConfigLoader {
    private lateinit var loadedConfig: Config
    private val folder = appContext.filesDir
    var version = -1

    init {
        loadDefault()
    }

    private fun loadDefault() {
        //fallback
        loadedConfig =
                appContext.assets.open("config.json").use { inputStream ->
                    JsonConverter.addAdapters(Moshi.Builder()).build()
                            .adapter(Config::class.java)
                            .fromJson(JsonReader.of(inputStream.source().buffer()))!!
                }
    }

    override fun load(): Config {
        // Version -1 reads config.json; any other value reads config-<version>.json, so 7 gives
        // config-7.json.
        val file = File(folder, "config${if (version == -1) "" else "-$version"}.json")
        if (file.exists()) {
            try {
                //load new config
                val config =
                        FileInputStream(file).use { inputStream ->
                            JsonConverter.addAdapters(Moshi.Builder()).build()
                                    .adapter(Config::class.java)
                                    .fromJson(JsonReader.of(inputStream.source().buffer()))!!
                        }
                //update if new config is newer than loaded version
                if (config.version > loadedConfig.version || config.version == Int.MAX_VALUE) {
                    loadedConfig = config
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return tryLoadFromPrevious()
            }
            //success
            return loadedConfig
        }
        return tryLoadFromPrevious()
    }

    private fun tryLoadFromPrevious(): Config {
        val otherConfigs =
                folder.listFiles()
                        ?.filter { it.name.startsWith("config") && it.extension == "json" }
                        ?.map {
                            // Files that fail to parse become null and are dropped before sorting,
                            // so one corrupt file does not stop the scan.
                            try {
                                FileInputStream(it).use { inputStream ->
                                    JsonConverter.addAdapters(Moshi.Builder()).build()
                                            .adapter(Config::class.java)
                                            .fromJson(JsonReader.of(inputStream.source().buffer()))!!
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }
        //fallback to more recent config
        for (otherConfig in
        (otherConfigs?.filterNotNull()?.sortedByDescending { it.version } ?: listOf())) {
            // This check uses >=, unlike load(), so a saved file whose version equals the loaded
            // config's is accepted. With no saved files, the loop body never runs.
            if (otherConfig.version >= loadedConfig.version || otherConfig.version == Int.MAX_VALUE) {
                loadedConfig = otherConfig
                //success
                return loadedConfig
            }
        }
        // Resets to the bundled asset when no saved config is at least as new, discarding any
        // earlier newer value.
        loadDefault()
        return loadedConfig
    }

    override fun save(config: Config) {
        // Only persist configs newer than the loaded one, or the override version
        if (loadedConfig.version < config.version || config.version == Int.MAX_VALUE) {
            val json = JsonConverter.addAdapters(Moshi.Builder()).build()
                    .adapter(Config::class.java)
                    .toJson(config)
            // config.json is overwritten on every save, so the default version -1 lookup in load()
            // reads the latest saved config.
            File(folder, "config.json").writeText(json)
            File(folder, "config-${config.version}.json").writeText(json)
        }
    }

    /**
     * Deletes the override file and config.json, then finds the newest remaining saved config that
     * is at least as new as the bundled asset.
     */
    fun removeOverride() {
        File(folder, "config-${Int.MAX_VALUE}.json").delete()
        File(folder, "config.json").delete()
        loadDefault()
        val previous = tryLoadFromPrevious()
        // Resetting to the asset first lets save() write previous back as config.json when its
        // version exceeds the asset's. Comparing against previous itself would write nothing.
        loadDefault()
        save(previous)
    }

    fun testConfig(): Config {
        return loadedConfig
    }
}
