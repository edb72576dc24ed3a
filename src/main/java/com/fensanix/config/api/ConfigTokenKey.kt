/*
 * Token keys; keyOf finds the constant whose name equals the config's key, or returns null when
 * none does.
 */
package com.fensanix.config.api

/**
 * Tokens and names for outside services, from the config's "tokens" section.
 */
enum class ConfigTokenKey : ConfigKey {
    clientId,
    clientSecret,
    stripe,
    merchantName;

    companion object {
        fun keyOf(key: String) = values().find { it.name == key }
    }
}
