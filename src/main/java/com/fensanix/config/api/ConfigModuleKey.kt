/*
 * Module keys; keyOf maps a config name to its constant by exact, case-sensitive match, and
 * returns null when no constant matches.
 */
package com.fensanix.config.api

/**
 * The app's modules, each switched on or off by the config's "modules" section.
 */
enum class ConfigModuleKey : ConfigKey {
    moose,
    puffin,
    user,
    events;

    companion object {
        fun keyOf(key: String) = values().find { it.name == key }
    }
}
