/*
 * These are shapes shared by the HAL responses that Moshi reads: the _embedded and _links parts,
 * with generic slots for each endpoint's own embeds and links types. Embeds and Hal are Parcelable
 * but write nothing, and the Embeds CREATOR rebuilds an empty Embeds.
 */
package com.fensanix.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The "_embedded" part of a HAL response; each response type extends it with its own lists.
 */
open class Embeds : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes nothing, so anything a subclass holds is lost across a parcel unless that subclass
     * overrides this.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Embeds> = object : Parcelable.Creator<Embeds> {
            // Reads nothing back, matching writeToParcel. The result is always a plain Embeds,
            // never a subclass.
            override fun createFromParcel(parcel: Parcel) = Embeds()
            override fun newArray(size: Int) = arrayOfNulls<Embeds>(size)
        }
    }
}

/**
 * A HAL response: its embedded resources and its links.
 */
@JsonClass(generateAdapter = true)
open class Hal<E : Embeds, L : Links?>(
    @Json(name = "_embedded") open var embeds: E? = null,
    @Json(name = "_links") open var links: L? = null
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Neither embeds nor links is written to the parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {}
}

/**
 * A HAL response whose links are only the plain [Links].
 */
@JsonClass(generateAdapter = true)
open class SingleHal<E : Embeds?>(
    @Json(name = "_embedded") open var embeds: E? = null,
    @Json(name = "_links") open var links: Links? = null
)

/**
 * A HAL response read for its links; what it embeds is kept untyped.
 */
@JsonClass(generateAdapter = true)
open class LinkedHal<L : Links?>(
    @Json(name = "_links") open var links: L? = null
) {
    /**
     * Declared in the body rather than the constructor, so it is null on a new instance until
     * something sets it after construction.
     */
    @Json(name = "_embedded")
    var embeds: Embeds? = null
}
