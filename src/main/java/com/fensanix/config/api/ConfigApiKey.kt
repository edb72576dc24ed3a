/*
 * Lists two keys, and keyOf returns the constant whose name matches exactly, else null.
 */
package com.fensanix.config.api

enum class ConfigApiKey : ConfigKey {
    websiteUrl,
    feedbackUrl;

    companion object {
        fun keyOf(key: String) = values().find { it.name == key }
    }
}
