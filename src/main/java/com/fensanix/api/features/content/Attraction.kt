/*
 * Holds one attraction, decoded from JSON by a Moshi-generated adapter and passed between Android
 * components as a Parcelable. Each property is a list keyed by its JSON field name, and six of
 * them are also handed to BaseContent. writeToParcel writes all eleven lists as an int count
 * followed by that many entries, and Creator.createFromParcel reads them back in the same fixed
 * order. The two methods must therefore change together: a list added, removed or moved on one
 * side shifts every later read.
 */
package com.fensanix.api.features.content

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.Point

/**
 * Every property has an empty-list default, so a JSON object that omits a key still decodes, and
 * that list is simply empty.
 */
@JsonClass(generateAdapter = true)
data class Attraction (
    @Json(name = "uuid") override var uuid: List<StringValue> = arrayListOf(),
    @Json(name = "title") override var titles: List<StringValue> = arrayListOf(),
    @Json(name = "body") override var bodies: List<StringValue> = arrayListOf(),
    @Json(name = "field_location") override var locations: List<Point> = arrayListOf(),
    @Json(name = "field_lead_image") override var images: List<WhatsOnImage> = arrayListOf(),
    @Json(name = "field_website") override var websites: List<WhatsOnUri> = arrayListOf(),
    @Json(name = "field_video_link") override var videos: List<WhatsOnUri> = arrayListOf(),
    @Json(name = "translations") override var translations: List<ContentLanguage> = arrayListOf(),
    @Json(name = "field_attraction_type") var types: List<EmbeddedAttractionType> = arrayListOf(),
    @Json(name = "field_accessibility") var accessibility: List<AccessibilityField> = arrayListOf(),
    @Json(name = "field_area") var areas: List<StringValue> = arrayListOf()
    ): BaseContent(uuid, titles, bodies, locations, images, websites) {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Attraction> = Creator()
    }

    class Creator : Parcelable.Creator<Attraction> {
        /**
         * Each block reads a count and then exactly that many entries, so a count of zero leaves
         * the list empty and moves straight on to the next count. A wrong count or entry size here
         * would misalign every later field.
         */
        override fun createFromParcel(source: Parcel): Attraction {
            var uuid = ArrayList<StringValue>()
            var titles = ArrayList<StringValue>()
            var bodies = ArrayList<StringValue>()
            var locations = ArrayList<Point>()
            var images = ArrayList<WhatsOnImage>()
            var websites = ArrayList<WhatsOnUri>()
            var videos = ArrayList<WhatsOnUri>()
            var translations = ArrayList<ContentLanguage>()
            var types = ArrayList<EmbeddedAttractionType>()
            var accessibility = ArrayList<AccessibilityField>()
            var areas = ArrayList<StringValue>()

            // Read in all of our relevant data

            var count = source.readInt()
            for (i in 0 until count) {
                uuid.add(StringValue.CREATOR.createFromParcel(source))
            }

            count = source.readInt()
            for (i in 0 until count) {
                titles.add(StringValue.CREATOR.createFromParcel(source))
            }

            count = source.readInt()
            for (i in 0 until count) {
                bodies.add(StringValue.CREATOR.createFromParcel(source))
            }

            count = source.readInt()
            for (i in 0 until count) {
                // Locations are read back with Java serialization, pairing with writeSerializable
                // in writeToParcel, and then cast to Point.
                locations.add(source.readSerializable() as Point)
            }

            count = source.readInt()
            for (i in 0 until count) {
                images.add(WhatsOnImage.CREATOR.createFromParcel(source))
            }

            count = source.readInt()
            for (i in 0 until count) {
                websites.add(parcelCreator<WhatsOnUri>().createFromParcel(source))
            }

            count = source.readInt()
            for (i in 0 until count) {
                videos.add(parcelCreator<WhatsOnUri>().createFromParcel(source))
            }

            count = source.readInt()
            for (i in 0 until count) {
                translations.add(parcelCreator<ContentLanguage>().createFromParcel(source))
            }

            count = source.readInt()
            for (i in 0 until count) {
                types.add(parcelCreator<EmbeddedAttractionType>().createFromParcel(source))
            }

            count = source.readInt()
            for (i in 0 until count) {
                accessibility.add(parcelCreator<AccessibilityField>().createFromParcel(source))
            }

            count = source.readInt()
            for (i in 0 until count) {
                areas.add(StringValue.CREATOR.createFromParcel(source))
            }

            // Arguments follow the constructor's declaration order, which is also the order in
            // which they were read from the parcel.
            return Attraction(uuid, titles, bodies, locations, images, websites, videos, translations, types, accessibility, areas)
        }

        override fun newArray(size: Int): Array<Attraction?> {
            // Returns an array of nulls of the requested size, which is all the Parcelable
            // contract asks of newArray.
            return arrayOfNulls(size)
        }
    }

    /**
     * For example, an attraction with two titles and every other list empty writes 0, then 2
     * followed by both titles, then nine more 0 counts. The flags are passed unchanged to each
     * nested entry.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write all our data that we're interested in
        dest.writeInt(uuid.size)
        for (uuidEntry in uuid) {
            uuidEntry.writeToParcel(dest, flags)
        }

        dest.writeInt(titles.size)
        for (titleEntry in titles) {
            titleEntry.writeToParcel(dest, flags)
        }

        dest.writeInt(bodies.size)
        for (bodyEntry in bodies) {
            bodyEntry.writeToParcel(dest, flags)
        }

        // Point is written as a Serializable object and not through a creator of its own, so the
        // read side must cast it back.
        dest.writeInt(locations.size)
        for (locationEntry in locations) {
            dest.writeSerializable(locationEntry)
        }

        dest.writeInt(images.size)
        for (imageEntry in images) {
            imageEntry.writeToParcel(dest, flags)
        }

        dest.writeInt(websites.size)
        for (websiteEntry in websites) {
            websiteEntry.writeToParcel(dest, flags)
        }

        dest.writeInt(videos.size)
        for (videoEntry in videos) {
            videoEntry.writeToParcel(dest, flags)
        }

        dest.writeInt(translations.size)
        for (languageEntry in translations) {
            languageEntry.writeToParcel(dest, flags)
        }

        dest.writeInt(types.size)
        for (typesEntry in types) {
            typesEntry.writeToParcel(dest, flags)
        }

        dest.writeInt(accessibility.size)
        for (accessibilityEntry in accessibility) {
            accessibilityEntry.writeToParcel(dest, flags)
        }

        // Areas are written last, matching the last read in createFromParcel, so a new list is
        // most easily appended after this one on both sides.
        dest.writeInt(areas.size)
        for (areaEntry in areas) {
            areaEntry.writeToParcel(dest, flags)
        }
    }
}
