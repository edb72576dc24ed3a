/*
 * Models an event that Moshi decodes from JSON in which every field arrives as an array of wrapped
 * values; the computed properties expose the first element of each list with a null, empty or
 * false fallback. The class is also Parcelable. writeToParcel writes each list as a count followed
 * by its items, in constructor order, and puts a 1/0 flag before the optional attraction. CREATOR
 * reads the values back in exactly that sequence, so a new field must go at the same position on
 * both sides.
 */
package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import net.callumtaylor.geojson.Point

import org.joda.time.LocalDate

/**
 * Every list defaults to empty and attraction to null, so a JSON key that is missing leaves an
 * empty list rather than failing the decode.
 */
@JsonClass(generateAdapter = true)
class Event(
    @Json(name = "uuid")
    override val uuid: ArrayList<StringValue> = ArrayList(),

    @Json(name = "title")
    override val titles: ArrayList<StringValue> = ArrayList(),

    @Json(name = "body")
    override val bodies: ArrayList<StringValue> = ArrayList(),

    @Json(name = "field_location")
    override val locations: ArrayList<Point> = ArrayList(),

    @Json(name = "field_lead_image")
    override val images: ArrayList<WhatsOnImage> = ArrayList(),

    @Json(name = "field_website")
    override val websites: ArrayList<WhatsOnUri> = ArrayList(),

    @Json(name = "field_video_link")
    override var videos: ArrayList<WhatsOnUri> = ArrayList(),

    @Json(name = "translations")
    override var translations: ArrayList<ContentLanguage> = ArrayList(),

    @Json(name = "field_price_from")
    val prices: ArrayList<StringValue> = ArrayList(),

    @Json(name = "field_date_from")
    val datesFrom: ArrayList<WhatsOnLocalDate> = ArrayList(),

    @Json(name = "field_date_to")
    val datesTo: ArrayList<WhatsOnLocalDate> = ArrayList(),

    @Json(name = "field_location_attraction")
    val attractionLinks: ArrayList<WhatsOnUrl> = ArrayList(),

    @Json(name = "attraction")
    var attraction: Attraction? = null,

    @Json(name = "field_location_use_custom")
    val locationCustom: ArrayList<BooleanValue> = ArrayList(),

    @Json(name = "field_location_alternate")
    val locationAlternate: ArrayList<StringValue> = ArrayList()
) : BaseContent(uuid, titles, bodies, locations, images, websites) {

    // Takes the first price and turns any value that parses to zero into an empty string, so "0"
    // and "0.00" both give "". No price gives null. toFloat throws NumberFormatException for text
    // that is not a number.
    val price: String?
        get() = prices
            .firstOrNull()?.value
            ?.let { if (it.toFloat() == 0.toFloat()) "" else it }

    // Null when the JSON had no start date.
    val dateFrom: LocalDate?
        get() = datesFrom.firstOrNull()?.localDate

    // Null when the JSON had no end date.
    val dateTo: LocalDate?
        get() = datesTo.firstOrNull()?.localDate

    // Falls back to an empty string rather than null, so callers can use the value as text
    // directly.
    val attractionUrl: String
        get() = attractionLinks.firstOrNull()?.url ?: ""

    // Treated as false when the flag is absent.
    val isLocationCustom: Boolean
        get() = locationCustom.firstOrNull()?.value ?: false

    // Empty string when there is no alternate location text.
    val locationAlternateText: String
        get() = locationAlternate.firstOrNull()?.value ?: ""

    // Null when the event has no coordinates.
    val firstLocation: Point?
        get() = locations.firstOrNull()

    // Each list is written as its size and then its items, and the size is what the reader uses to
    // know how many items follow. The order of the blocks below must match the argument order in
    // CREATOR.createFromParcel exactly.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(uuid.size)
        uuid.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(titles.size)
        titles.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(bodies.size)
        bodies.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(locations.size)
        // Point goes through Java serialization, and the reader casts readSerializable back to
        // Point.
        locations.forEach { parcel.writeSerializable(it) }

        parcel.writeInt(images.size)
        images.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(websites.size)
        websites.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(videos.size)
        videos.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(translations.size)
        translations.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(prices.size)
        prices.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(datesFrom.size)
        datesFrom.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(datesTo.size)
        datesTo.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(attractionLinks.size)
        attractionLinks.forEach { it.writeToParcel(parcel, 0) }

        // A nullable object has no size to write, so a single int marks whether it is present. The
        // reader treats any non-zero value as present.
        if (attraction != null) {
            parcel.writeInt(1) //Is not Null = 1
            attraction?.writeToParcel(parcel, 0)
        } else parcel.writeInt(0) //Is Null = 0

        parcel.writeInt(locationCustom.size)
        locationCustom.forEach { it.writeToParcel(parcel, 0) }

        parcel.writeInt(locationAlternate.size)
        locationAlternate.forEach { it.writeToParcel(parcel, 0) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = object : Parcelable.Creator<Event> {
            override fun createFromParcel(parcel: Parcel): Event {
                // Each call reads the next int from the parcel. MutableList evaluates its size
                // argument before running the item lambda, so every count is read just before its
                // items. Kotlin evaluates arguments left to right, which keeps the reads in the
                // order that writeToParcel wrote them.
                val listCount = { parcel.readInt() }
                return Event(
                    MutableList(listCount()) { StringValue.CREATOR.createFromParcel(parcel) }.let { ArrayList(it) },
                    MutableList(listCount()) { StringValue.CREATOR.createFromParcel(parcel) }.let { ArrayList(it) },
                    MutableList(listCount()) { StringValue.CREATOR.createFromParcel(parcel) }.let { ArrayList(it) },
                    MutableList(listCount()) { parcel.readSerializable() as Point }.let { ArrayList(it) },
                    MutableList(listCount()) { WhatsOnImage.CREATOR.createFromParcel(parcel) }.let { ArrayList(it) },
                    MutableList(listCount()) { WhatsOnUri.CREATOR.createFromParcel(parcel) }.let { ArrayList(it) },
                    MutableList(listCount()) { WhatsOnUri.CREATOR.createFromParcel(parcel) }.let { ArrayList(it) },
                    MutableList(listCount()) { ContentLanguage.CREATOR.createFromParcel(parcel) }.let { ArrayList(it) },
                    MutableList(listCount()) { StringValue.CREATOR.createFromParcel(parcel) }.let { ArrayList(it) },
                    MutableList(listCount()) { WhatsOnLocalDate.CREATOR.createFromParcel(parcel) }.let { ArrayList(it) },
                    MutableList(listCount()) { WhatsOnLocalDate.CREATOR.createFromParcel(parcel) }.let { ArrayList(it) },
                    MutableList(listCount()) { WhatsOnUrl.CREATOR.createFromParcel(parcel) }.let { ArrayList(it) },
                    if (parcel.readInt() != 0 /*Not Null*/) Attraction.CREATOR.createFromParcel(parcel)
                    else null,
                    MutableList(listCount()) { BooleanValue.CREATOR.createFromParcel(parcel) }.let { ArrayList(it) },
                    MutableList(listCount()) { StringValue.CREATOR.createFromParcel(parcel) }.let { ArrayList(it) }
                )
            }

            // Returns an array of nulls of the requested size, which Parcelable.Creator requires
            // for typed arrays.
            override fun newArray(size: Int): Array<Event?> {
                return arrayOfNulls(size)
            }
        }
    }
}
