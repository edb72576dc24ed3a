/*
 * Models one piece of content as eight lists (uuid, titles, bodies, locations, images, websites,
 * videos, translations) that Moshi fills from JSON through its generated adapter, and that Android
 * can pass between components as a Parcelable. The single-value getters read only the first
 * element of a list and fall back to an empty string, or to null for location. Parceling writes
 * each list as a count followed by its items, and BaseContentCreator reads them back in the same
 * fixed order, so those two methods must change together.
 */
package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.Point

@JsonClass(generateAdapter = true)
open class BaseContent(
    open val uuid: ArrayList<StringValue> = arrayListOf(),
    open val titles: ArrayList<StringValue> = arrayListOf(),
    open val bodies: ArrayList<StringValue> = arrayListOf(),
    open val locations: ArrayList<Point> = arrayListOf(),
    open val images: ArrayList<WhatsOnImage> = arrayListOf(),
    open val websites: ArrayList<WhatsOnUri> = arrayListOf(),
    open var videos: ArrayList<WhatsOnUri> = arrayListOf(),
    open var translations: ArrayList<ContentLanguage> = arrayListOf()
) : Parcelable {

    /**
     * Uses only the first title: titles ["Fair", "Feria"] give "Fair", and an empty list gives "".
     */
    val title: String
        get() = titles.firstOrNull()?.value.orEmpty()
    val body: String
        get() = bodies.firstOrNull()?.value.orEmpty()
    /**
     * Unlike body, this reads the processed field of the first body rather than its value.
     */
    val bodyText: String
        get() = bodies.firstOrNull()?.processed.orEmpty()
    /**
     * The only getter that can return null, when no location was supplied.
     */
    val location: Point?
        get() = locations.firstOrNull()
    val imageUrl: String
        get() = images.firstOrNull()?.url.orEmpty()
    val imageCaption: String
        get() = images.firstOrNull()?.contentDescription.orEmpty()
    val websiteUrl: String
        get() = websites.firstOrNull()?.uri.orEmpty()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written as an Int count and then its items, in constructor order; for one title
     * and nothing else, the parcel holds 0, 1, the title, then six more 0 counts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(uuid.size)
        uuid.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(titles.size)
        titles.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(bodies.size)
        bodies.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(locations.size)
        // Points go through Java serialization rather than Parcelable, so createFromParcel must
        // read them with readSerializable and a cast.
        locations.forEach { dest.writeSerializable(it) }
        dest.writeInt(images.size)
        images.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(websites.size)
        websites.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(videos.size)
        videos.forEach { it.writeToParcel(dest, 0) }
        dest.writeInt(translations.size)
        translations.forEach { it.writeToParcel(dest, 0) }
    }

    /**
     * Reads counts and items in exactly the order writeToParcel wrote them; one mismatch shifts
     * every later read.
     */
    class BaseContentCreator : Parcelable.Creator<BaseContent> {
        override fun createFromParcel(parcel: Parcel): BaseContent {
            val uuids = arrayListOf<StringValue>().apply {
                repeat(parcel.readInt()) { this.add(StringValue.CREATOR.createFromParcel(parcel)) }
            }
            val titles = arrayListOf<StringValue>().apply {
                repeat(parcel.readInt()) { this.add(StringValue.CREATOR.createFromParcel(parcel)) }
            }
            val bodies = arrayListOf<StringValue>().apply {
                repeat(parcel.readInt()) { this.add(StringValue.CREATOR.createFromParcel(parcel)) }
            }
            val locations = arrayListOf<Point>().apply {
                repeat(parcel.readInt()) { this.add(parcel.readSerializable() as Point) }
            }
            val images = arrayListOf<WhatsOnImage>().apply {
                repeat(parcel.readInt()) { this.add(WhatsOnImage.CREATOR.createFromParcel(parcel)) }
            }
            val websites = arrayListOf<WhatsOnUri>().apply {
                repeat(parcel.readInt()) { this.add(WhatsOnUri.CREATOR.createFromParcel(parcel)) }
            }
            val videos = arrayListOf<WhatsOnUri>().apply {
                repeat(parcel.readInt()) { this.add(WhatsOnUri.CREATOR.createFromParcel(parcel)) }
            }
            val translations = arrayListOf<ContentLanguage>().apply {
                repeat(parcel.readInt()) { this.add(ContentLanguage.CREATOR.createFromParcel(parcel)) }
            }
            return BaseContent(uuids, titles, bodies, locations, images, websites, videos, translations)
        }

        override fun newArray(size: Int): Array<BaseContent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = BaseContentCreator()
    }
}
