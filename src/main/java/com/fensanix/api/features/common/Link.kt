package com.fensanix.api.features.common

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
open class Link(
        @Json(name = "href") open val href: String,
        @Json(name = "name") open val name: String? = "",
        @Json(name = "title") open val title: String? = "",
        @Json(name = "description") open val description: String? = "",
        @Json(name = "templated") open val templated: Boolean = false,
        @Json(name = "id") open val id: String? = null
) : Parcelable {
    constructor(_href: String) : this(href = _href)

    /**
     * Equality looks only at href, so two links with different names or ids compare equal.
     * hashCode is likewise derived from href alone, so hash-based collections treat equal links
     * as the same.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is Link -> href == other.href
            else -> false
        }
    }

    override fun hashCode(): Int {
        return href.hashCode()
    }

    /**
     * True only when href is the empty string; the other fields are ignored.
     */
    fun isEmpty(): Boolean {
        return href.isEmpty()
    }
}
