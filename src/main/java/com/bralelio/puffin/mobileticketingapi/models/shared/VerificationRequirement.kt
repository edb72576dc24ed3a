/*
 * Parcelable verification requirement with optional GeoJSON locations and an optional title. Its
 * href comes either from its own href field or from the self link in its links object.
 */
package com.bralelio.puffin.mobileticketingapi.models.shared

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.helpers.createLink
import kotlinx.android.parcel.Parcelize
import net.callumtaylor.geojson.FeatureCollection

@Parcelize
@JsonClass(generateAdapter = true)
class VerificationRequirement(
    @Json(name = "description") val description: String,
    @Json(name = "type") val type: String,
    @Json(name = "locations") val locations: FeatureCollection? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "_links") val links:
    VerificationRequirementLinks = VerificationRequirementLinks(),
    @Json(name = "href") val _href: String = ""
) : Parcelable {
    // The explicit href when present, otherwise the href of the self link
    fun getResolvedHref() = if (_href.isNotEmpty()) _href else links.self.href

    /**
     * Replaces the self link in place, which changes getResolvedHref only while _href is empty.
     */
    fun setSelfHref(value: String) {
        links.self = createLink(value)
    }
}
