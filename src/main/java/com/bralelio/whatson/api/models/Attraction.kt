/*
 * Represents an attraction read from JSON. The shared content lists go to BaseContent, while
 * attraction types, accessibility entries and areas stay here. Every property defaults to an empty
 * list. writeToParcel flattens each list as a count followed by its items, and
 * CREATOR.createFromParcel reads them back in exactly the same order to rebuild the object, so the
 * two methods must be changed together.
 */
package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.Point

@JsonClass(generateAdapter = true)
class Attraction (
        @Json(name = "uuid") override val uuid: ArrayList<StringValue> = ArrayList(),
        @Json(name = "title") override val titles: ArrayList<StringValue> = ArrayList(),
        @Json(name = "body") override val bodies: ArrayList<StringValue> = ArrayList(),
        @Json(name = "field_location") override val locations: ArrayList<Point> = ArrayList(),
        @Json(name = "field_lead_image") override val images: ArrayList<WhatsOnImage> = ArrayList(),
        @Json(name = "field_website") override val websites: ArrayList<WhatsOnUri> = ArrayList(),
        @Json(name = "field_video_link") override var videos: ArrayList<WhatsOnUri> = ArrayList(),
        @Json(name = "translations") override var translations: ArrayList<ContentLanguage> = ArrayList(),

        @Json(name = "field_attraction_type") val types: ArrayList<EmbeddedAttractionType> = ArrayList(),
        @Json(name = "field_accessibility") val accessibility: ArrayList<AccessibilityField> = ArrayList(),
        @Json(name = "field_area") val areas: ArrayList<StringValue> = ArrayList()
) : BaseContent(uuid, titles, bodies, locations, images, websites)
{

    /**
     * Gives the first area's value, or an empty string when there is no first area. For example,
     * areas holding North and East gives North, and an empty areas list gives "".
     */
    val primaryArea: String
        get() {
            return areas.firstOrNull()?.value ?: ""
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list is written as its size and then one record per item, so the reader knows how
        // many records to consume. For example, two titles write 2 followed by two StringValue
        // records.
        parcel.writeInt(uuid.size)
        for (item: StringValue in uuid) {
            item.writeToParcel(parcel, 0)
        }

        parcel.writeInt(titles.size)
        for (item: StringValue in titles) {
            item.writeToParcel(parcel, 0)
        }

        parcel.writeInt(bodies.size)
        for (item: StringValue in bodies) {
            item.writeToParcel(parcel, 0)
        }

        parcel.writeInt(locations.size)
        // Point is written with Java serialization rather than as a Parcelable record, so the
        // reader must use readSerializable and cast it back.
        for (item: Point in locations) {
            parcel.writeSerializable(item)
        }

        parcel.writeInt(images.size)
        for (item: WhatsOnImage in images) {
            item.writeToParcel(parcel, 0)
        }

        parcel.writeInt(websites.size)
        for (item: WhatsOnUri in websites) {
            item.writeToParcel(parcel, 0)
        }

        // videos and translations are written in the same count-then-items form, although they are
        // not passed to BaseContent.
        parcel.writeInt(videos.size)
        for (item: WhatsOnUri in videos) {
            item.writeToParcel(parcel, 0)
        }

        parcel.writeInt(translations.size)
        for (item: ContentLanguage in translations) {
            item.writeToParcel(parcel, 0)
        }

        // The attraction-specific lists follow the shared ones, and createFromParcel expects this
        // order of types, accessibility, then areas.
        parcel.writeInt(types.size)
        for (item: EmbeddedAttractionType  in types) {
            item.writeToParcel(parcel, 0)
        }

        parcel.writeInt(accessibility.size)
        for (item: AccessibilityField in accessibility) {
            item.writeToParcel(parcel, 0)
        }

        parcel.writeInt(areas.size)
        for (item: StringValue in areas) {
            item.writeToParcel(parcel, 0)
        }
    }

    companion object CREATOR: Parcelable.Creator<Attraction> {

        /**
         * Mirrors writeToParcel step for step: each count is read before its items, and the counts
         * size the lists up front. Reading the lists in a different order would treat item data as
         * a count.
         */
        override fun createFromParcel(parcel: Parcel): Attraction {

            val uuidCount = parcel.readInt()
            val uuid = ArrayList<StringValue>(uuidCount)
            for (x in 0 until uuidCount) {
                uuid.add(StringValue.CREATOR.createFromParcel(parcel))
            }

            val titleCount = parcel.readInt()
            val title = ArrayList<StringValue>(titleCount)
            for (x in 0 until titleCount) {
                title.add(StringValue.CREATOR.createFromParcel(parcel))
            }

            val bodyCount = parcel.readInt()
            val body = ArrayList<StringValue>(bodyCount)
            for (x in 0 until bodyCount) {
                body.add(StringValue.CREATOR.createFromParcel(parcel))
            }

            val locationCount = parcel.readInt()
            val location = ArrayList<Point>(locationCount)
            for (x in 0 until locationCount) {
                // The cast assumes the serialized object is a Point, which holds while this reader
                // stays paired with writeToParcel.
                location.add(parcel.readSerializable() as Point)
            }

            val leadImageCount = parcel.readInt()
            val leadImage = ArrayList<WhatsOnImage>(leadImageCount)
            for (x in 0 until leadImageCount) {
                leadImage.add(WhatsOnImage.CREATOR.createFromParcel(parcel))
            }

            val websiteCount = parcel.readInt()
            val website = ArrayList<WhatsOnUri>(websiteCount)
            for (x in 0 until websiteCount) {
                website.add(WhatsOnUri.CREATOR.createFromParcel(parcel))
            }

            val videoCount = parcel.readInt()
            val video = ArrayList<WhatsOnUri>(videoCount)
            for (x in 0 until videoCount) {
                video.add(WhatsOnUri.CREATOR.createFromParcel(parcel))
            }

            val translationsCount = parcel.readInt()
            val translations = ArrayList<ContentLanguage>(translationsCount)
            for (x in 0 until translationsCount) {
                translations.add(ContentLanguage.CREATOR.createFromParcel(parcel))
            }
            val attractionTypeCount = parcel.readInt()
            val attractionType = ArrayList<EmbeddedAttractionType>(attractionTypeCount)
            repeat(attractionTypeCount) {
                attractionType.add(EmbeddedAttractionType.createFromParcel(parcel))
            }

            val accessibilityCount = parcel.readInt()
            val accessibility = ArrayList<AccessibilityField>(accessibilityCount)
            repeat(accessibilityCount) {
                accessibility.add(AccessibilityField.createFromParcel(parcel))
            }

            val areaCount = parcel.readInt()
            val area = ArrayList<StringValue>(areaCount)
            repeat(areaCount) {
                area.add(StringValue.CREATOR.createFromParcel(parcel))
            }

            // The positional arguments follow the constructor's parameter order. Swapping two
            // lists of the same type, such as website and video, would still compile but mix them
            // up.
            return Attraction(uuid, title, body, location, leadImage, website, video, translations, attractionType, accessibility, area)
        }

        /**
         * Supplies the typed array Android uses when unparcelling arrays of Attraction.
         */
        override fun newArray(size: Int): Array<Attraction?> {
            return arrayOfNulls(size)
        }

    }

}
