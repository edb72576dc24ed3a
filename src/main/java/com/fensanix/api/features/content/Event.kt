/*
 * Models an event record that is read from JSON through Moshi and passed between Android
 * components as a Parcelable. Moshi fills each property from the JSON key named in its @Json
 * annotation, and a key missing from the JSON leaves the property's default empty list or null.
 * writeToParcel writes every field as a count followed by that many items, with a 0 or 1 flag in
 * front of the optional attraction. Creator.createFromParcel reads the same sequence back to
 * rebuild an Event. A parcel carries no field names, so the two methods must keep the same field
 * order and encoding.
 */
package com.fensanix.api.features.content

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.Point

/**
 * With generateAdapter = true, Moshi's code generator builds the JSON adapter at compile time.
 * Every parameter has a default, so Event() with no arguments gives empty lists and a null
 * attraction.
 */
@JsonClass(generateAdapter = true)
data class Event(
    @Json(name = "uuid")
    override var uuid : List<StringValue> = ArrayList(),

    @Json(name = "title")
    override var titles : List<StringValue> = ArrayList(),

    @Json(name = "body")
    override var bodies : List<StringValue> = ArrayList(),

    @Json(name = "field_location")
    override var locations : List<Point> = ArrayList(),

    @Json(name = "field_lead_image")
    override var images : List<WhatsOnImage> = ArrayList(),

    @Json(name = "field_website")
    override var websites : List<WhatsOnUri> = ArrayList(),

    @Json(name = "field_video_link")
    override var videos : List<WhatsOnUri> = ArrayList(),

    @Json(name = "translations")
    override var translations : List<ContentLanguage> = ArrayList(),

    @Json(name = "field_price_from")
    var prices : List<StringValue> = ArrayList(),

    @Json(name = "field_date_from")
    var datesFrom : List<WhatsOnLocalDate> = ArrayList(),

    @Json(name = "field_date_to")
    var datesTo : List<WhatsOnLocalDate> = ArrayList(),

    @Json(name = "field_location_attraction")
    var attractionLinks : List<WhatsOnUrl> = ArrayList(),

    @Json(name = "attraction")
    var attraction : Attraction? = null,

    @Json(name = "field_location_use_custom")
    var locationCustom : List<BooleanValue> = ArrayList(),

    @Json(name = "field_location_alternate")
    var locationAlternate : List<StringValue> = ArrayList(),

) : BaseContent(uuid, titles, bodies, locations, images, websites) {
    // Rebuilds an Event by reading fields in exactly the order writeToParcel writes them.
    class Creator : Parcelable.Creator<Event> {
        /**
         * Each list is decoded by reading its int count, then calling the element creator that
         * many times, with the count also sizing the ArrayList. For example, a count of 2 for uuid
         * is followed by two StringValue records, while a 0 gives an empty list and reads nothing
         * more. A count or element that doesn't match what was written shifts every later read.
         */
        override fun createFromParcel(parcel: Parcel): Event {
            // uuid
            val uuidSize = parcel.readInt()
            val uuid = ArrayList<StringValue>(uuidSize).apply{
                repeat(uuidSize) { add(StringValue.CREATOR.createFromParcel(parcel)) }
            }
            // titles
            val titlesSize = parcel.readInt()
            val titles = ArrayList<StringValue>(titlesSize).apply{
                repeat(titlesSize) { add(StringValue.CREATOR.createFromParcel(parcel)) }
            }
            // bodies
            val bodiesSize = parcel.readInt()
            val bodies = ArrayList<StringValue>(bodiesSize).apply{
                repeat(bodiesSize) { add(StringValue.CREATOR.createFromParcel(parcel)) }
            }
            // locations
            val locationsSize = parcel.readInt()
            val locations = ArrayList<Point>(locationsSize).apply{
                // Points are stored as Java-serialized objects rather than through a Parcelable
                // creator, and each value is cast back to Point. A non-Point object here throws
                // ClassCastException.
                repeat(locationsSize) { add(parcel.readSerializable() as Point) }
            }
            // images
            val imagesSize = parcel.readInt()
            val images = ArrayList<WhatsOnImage>(imagesSize).apply{
                repeat(imagesSize) { add(WhatsOnImage.CREATOR.createFromParcel(parcel)) }
            }
            // websites
            val websitesSize = parcel.readInt()
            val websites = ArrayList<WhatsOnUri>(websitesSize).apply{
                repeat(websitesSize) { add(parcelCreator<WhatsOnUri>().createFromParcel(parcel)) }
            }
            // videos
            val videosSize = parcel.readInt()
            val videos = ArrayList<WhatsOnUri>(videosSize).apply{
                repeat(videosSize) { add(parcelCreator<WhatsOnUri>().createFromParcel(parcel)) }
            }
            // translations
            val translationsSize = parcel.readInt()
            val translations = ArrayList<ContentLanguage>(translationsSize).apply{
                repeat(translationsSize) { add(parcelCreator<ContentLanguage>().createFromParcel(parcel)) }
            }
            // prices
            val pricesSize = parcel.readInt()
            val prices = ArrayList<StringValue>(pricesSize).apply{
                repeat(pricesSize) { add(StringValue.CREATOR.createFromParcel(parcel)) }
            }
            // datesFrom
            val datesFromSize = parcel.readInt()
            val datesFrom = ArrayList<WhatsOnLocalDate>(datesFromSize).apply{
                repeat(datesFromSize) { add(parcelCreator<WhatsOnLocalDate>().createFromParcel(parcel)) }
            }
            // datesTo
            val datesToSize = parcel.readInt()
            val datesTo = ArrayList<WhatsOnLocalDate>(datesToSize).apply{
                repeat(datesToSize) { add(parcelCreator<WhatsOnLocalDate>().createFromParcel(parcel)) }
            }
            // attractionLinks
            val attractionLinksSize = parcel.readInt()
            val attractionLinks = ArrayList<WhatsOnUrl>(attractionLinksSize).apply{
                repeat(attractionLinksSize) { add(parcelCreator<WhatsOnUrl>().createFromParcel(parcel)) }
            }
            // attraction
            val attraction = if(parcel.readInt() == 0) null else Attraction.CREATOR.createFromParcel(parcel)
            // locationCustom
            val locationCustomSize = parcel.readInt()
            val locationCustom = ArrayList<BooleanValue>(locationCustomSize).apply{
                repeat(locationCustomSize) { add(BooleanValue.CREATOR.createFromParcel(parcel)) }
            }
            // locationAlternate
            val locationAlternateSize = parcel.readInt()
            val locationAlternate = ArrayList<StringValue>(locationAlternateSize).apply{
                repeat(locationAlternateSize) { add(StringValue.CREATOR.createFromParcel(parcel)) }
            }
            // Arguments are positional, so they must follow the constructor's parameter order.
            // Swapping two lists of the same type, such as prices and locationAlternate, would
            // still compile but would mix up the data.
            return Event(uuid, titles, bodies, locations, images, websites, videos, translations, prices,
                datesFrom, datesTo, attractionLinks, attraction, locationCustom, locationAlternate)
        }

        /**
         * Returns an array of the requested length with every slot null.
         */
        override fun newArray(size: Int): Array<Event?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Event> = Creator()
    }

    // Any field added, removed or reordered here needs the same change in createFromParcel.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // uuid
        out.writeInt(uuid.size)
        uuid.forEach { it.writeToParcel(out, flags) }
        // titles
        out.writeInt(titles.size)
        titles.forEach { it.writeToParcel(out, flags) }
        // bodies
        out.writeInt(bodies.size)
        bodies.forEach { it.writeToParcel(out, flags) }
        // locations
        out.writeInt(locations.size)
        locations.forEach { out.writeSerializable(it) }
        // images
        out.writeInt(images.size)
        images.forEach { it.writeToParcel(out, flags) }
        // websites
        out.writeInt(websites.size)
        websites.forEach { it.writeToParcel(out, flags) }
        // videos
        out.writeInt(videos.size)
        videos.forEach { it.writeToParcel(out, flags) }
        // translations
        out.writeInt(translations.size)
        translations.forEach { it.writeToParcel(out, flags) }
        // prices
        out.writeInt(prices.size)
        prices.forEach { it.writeToParcel(out, flags) }
        // datesFrom
        out.writeInt(datesFrom.size)
        datesFrom.forEach { it.writeToParcel(out, flags) }
        // datesTo
        out.writeInt(datesTo.size)
        datesTo.forEach { it.writeToParcel(out, flags) }
        // attractionLinks
        out.writeInt(attractionLinks.size)
        attractionLinks.forEach { it.writeToParcel(out, flags) }
        // attraction
        if(attraction == null) out.writeInt(0)
        else {
            // The flag tells the reader whether an Attraction record follows. When attraction is
            // null, only 0 is written and createFromParcel goes straight on to the locationCustom
            // count. When it is 1, the Attraction's own data comes next and Attraction.CREATOR
            // reads it.
            out.writeInt(1)
            // The safe call is needed because attraction is a mutable var, so Kotlin cannot
            // smart-cast it to non-null after the null check.
            attraction?.writeToParcel(out, flags)
        }
        // locationCustom
        out.writeInt(locationCustom.size)
        locationCustom.forEach { it.writeToParcel(out, flags) }
        // locationAlternate
        out.writeInt(locationAlternate.size)
        // locationAlternate is the last field written, matching the last field read before the
        // Event is constructed.
        locationAlternate.forEach { it.writeToParcel(out, flags) }
    }
}
