/*
 * A verification requirement read by Moshi and passed around as a Parcelable. Its parcel layout is
 * the scalar fields, then links and embeds written by their own writers, then _href.
 * createFromParcel reads the values back in exactly that order, and the computed href and
 * summaryStr are rebuilt from the restored fields.
 */
package com.fensanix.api.features.ticketing.verifications

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.FeatureCollection

/**
 * A proof a ticket or topup needs, such as a photo of the passenger, with the workflow that gives
 * it. The locations are not parcelled.
 */
@JsonClass(generateAdapter = true)
data class VerificationRequirement(
    @Json(name = "id") var id: String,
    @Json(name = "description") var description: String = "",
    @Json(name = "type") var type: String,
    @Json(name = "summary") var summary: String? = null,
    @Json(name = "locations") var locations: FeatureCollection? = null,
    @Json(name = "title") var title: String? = null,
    @Json(name = "prePurchaseEnabled") var prePurchaseEnabled: Boolean = false,
    @Json(name = "_links") var links: VerificationRequirementLinks = VerificationRequirementLinks(),
    @Json(name = "_embedded") var embeds: VerificationRequirementEmbeds = VerificationRequirementEmbeds(),
    @Json(name = "href") var _href: String = ""
) : Parcelable {

    /** The explicit href when there is one, else the self link's. */
    val href: String
        get() = _href.ifEmpty { links.self.href }

    /** The short text shown for this requirement: its summary, or its description without one. */
    val summaryStr: String
        get() = summary ?: description

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(description)
        parcel.writeString(type)
        parcel.writeString(summary)
        // locations is skipped here and in CREATOR, so it is null after a parcel round trip.
        // summary and title may be written as null strings.
        parcel.writeString(title)
        // Stored as an int, and the reader treats any non-zero value as true.
        parcel.writeInt(if (prePurchaseEnabled) 1 else 0)
        // links and embeds write themselves inline into the same parcel. Their CREATORs must
        // therefore read exactly as many values as their writers produce, or _href is read from
        // the wrong position.
        links.writeToParcel(parcel, flags)
        embeds.writeToParcel(parcel, flags)
        parcel.writeString(_href)
    }

    companion object CREATOR : Parcelable.Creator<VerificationRequirement> {
        override fun createFromParcel(parcel: Parcel) = VerificationRequirement(
            id = parcel.readString()!!,
            description = parcel.readString()!!,
            type = parcel.readString()!!,
            summary = parcel.readString(),
            title = parcel.readString(),
            prePurchaseEnabled = parcel.readInt() != 0,
            links = VerificationRequirementLinks.CREATOR.createFromParcel(parcel),
            embeds = VerificationRequirementEmbeds.CREATOR.createFromParcel(parcel),
            _href = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<VerificationRequirement?> = arrayOfNulls(size)
    }
}
