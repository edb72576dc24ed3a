/*
 * Holds one content item as eight lists of raw values and exposes the first entry of several lists
 * as single values, falling back to an empty string or null when a list is empty. The object also
 * travels through Parcel: writeToParcel writes each list as its size followed by its items, and
 * CREATOR reads them back in exactly that order, so the two must always change together. Locations
 * go through Java serialization, while the other element types use their own parcel creators.
 */
package com.fensanix.api.features.content

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

import net.callumtaylor.geojson.Point

@JsonClass(generateAdapter = true)
open class BaseContent(
    open var uuid: List<StringValue> = mutableListOf(),
    open var titles: List<StringValue> = mutableListOf(),
    open var bodies: List<StringValue> = mutableListOf(),
    open var locations: List<Point> = mutableListOf(),
    open var images: List<WhatsOnImage> = mutableListOf(),
    open var websites: List<WhatsOnUri> = mutableListOf(),
    open var videos: List<WhatsOnUri> = mutableListOf(),
    open var translations: List<ContentLanguage> = mutableListOf()
) : Parcelable {

    /**
     * Each getter looks only at the first element; for example, titles holding a and b give a's
     * value, and an empty titles list gives an empty string, never null.
     */
    val id: String get() = uuid.firstOrNull()?.value ?: ""
    val title: String get() = titles.firstOrNull()?.value ?: ""
    /**
     * Unlike the other getters, this one returns the processed text of the first body rather than
     * its value.
     */
    val body: String get() = bodies.firstOrNull()?.processed ?: ""
    /**
     * Returns null, not a default point, when there are no locations.
     */
    val location: Point? get() = locations.firstOrNull()
    val imageUrl: String get() = images.firstOrNull()?.url ?: ""
    val imageContentDescription: String get() = images.firstOrNull()?.contentDescription ?: ""
    val websiteUri: String get() = websites.firstOrNull()?.uri ?: ""

    /**
     * The field order here defines the parcel layout: an Int count and then the items for each
     * list in turn, so an empty list writes only a zero.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(uuid.size)
        uuid.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(titles.size)
        titles.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(bodies.size)
        bodies.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(locations.size)
        locations.forEach {
            // Point is written as a Serializable object rather than through a creator, which is
            // why reading casts it back.
            parcel.writeSerializable(it)
        }
        parcel.writeInt(images.size)
        images.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(websites.size)
        websites.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(videos.size)
        videos.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(translations.size)
        translations.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseContent> {
        override fun createFromParcel(parcel: Parcel): BaseContent {
            // Arguments are evaluated left to right, so the lists are read in the order they were
            // written; each range end readInt() is evaluated once, taking that list's count before
            // its items.
            return BaseContent(
                mutableListOf<StringValue>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(StringValue.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<StringValue>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(StringValue.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<StringValue>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(StringValue.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<Point>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(parcel.readSerializable() as Point)
                    }
                },
                mutableListOf<WhatsOnImage>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(WhatsOnImage.CREATOR.createFromParcel(parcel))
                    }
                },
                mutableListOf<WhatsOnUri>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(parcelCreator<WhatsOnUri>().createFromParcel(parcel))
                    }
                },
                mutableListOf<WhatsOnUri>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(parcelCreator<WhatsOnUri>().createFromParcel(parcel))
                    }
                },
                mutableListOf<ContentLanguage>().apply {
                    for (i in 0 until parcel.readInt()) {
                        add(parcelCreator<ContentLanguage>().createFromParcel(parcel))
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<BaseContent?> {
            return arrayOfNulls(size)
        }
    }
}
