/*
 * Per-platform value holders mapped by Moshi. Only their android field is read, and ConfigString's
 * toString returns it, so the holder can be used directly where text is expected.
 */
package com.fensanix.config.api

import com.squareup.moshi.Json

/**
 * A config value given per platform; the app reads the "android" one.
 */
class ConfigString(@Json(name = "android") var android: String = "") {
    override fun toString() = android
}

class ConfigBoolean(@Json(name = "android") var android: Boolean = false)

/**
 * An experiment of the config's "experiments" section: whether this app takes part.
 */
class ConfigExperiment(@Json(name = "android") var android: Boolean = false)
