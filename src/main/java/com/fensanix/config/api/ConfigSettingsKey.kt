/*
 * Keys of per-module settings, each with a fallback value; heartbeat's default is 60*60*24*3 =
 * 259,200 seconds, held as an Int.
 */
package com.fensanix.config.api

/**
 * Settings a module reads from the config's "settings" section, with the value used when the config
 * has none.
 */
enum class ConfigSettingsKey(val default: Any) : ConfigKey {
    /** Seconds a ticket may go without a refresh (three days). */
    heartbeat(60 * 60 * 24 * 3);

    companion object {
        fun keyOf(key: String) = values().find { it.name == key }
    }
}
