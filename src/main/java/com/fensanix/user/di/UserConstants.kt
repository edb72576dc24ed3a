/*
 * Reads the OAuth client ID and secret from the config component's tokens on every call, and
 * yields an empty string when an entry is absent.
 */
package com.fensanix.user.di

import com.fensanix.config.api.ConfigTokenKey
import com.fensanix.config.di.configComponent

/**
 * The app's OAuth client, from the config's tokens.
 */
object UserConstants {
    fun getClientId(): String = configComponent().tokens()[ConfigTokenKey.clientId].orEmpty()

    fun getClientSecret(): String = configComponent().tokens()[ConfigTokenKey.clientSecret].orEmpty()
}
