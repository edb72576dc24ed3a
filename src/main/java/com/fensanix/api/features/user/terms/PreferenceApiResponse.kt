package com.fensanix.api.features.user.terms

/**
 * A user's preference flags by id, with the definitions of the preferences that can be set.
 * Read by PreferenceResponseJsonAdapter.
 */
data class PreferenceApiResponse(
    val properties: Map<String, Boolean> = mapOf(),
    val embeds: PreferenceApiEmbeds? = null,
)
