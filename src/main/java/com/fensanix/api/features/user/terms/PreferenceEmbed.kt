package com.fensanix.api.features.user.terms

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

/**
 * The definition of one preference: its id, kind ("optin", ...), label and description.
 */
@Parcelize
data class PreferenceEmbed(
    @Json(name = "id") val id: String = "",
    @Json(name = "type") val type: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "description") val description: String = "",
) : Parcelable
