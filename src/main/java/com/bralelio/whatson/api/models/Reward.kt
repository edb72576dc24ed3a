/*
 * Reward holds one reward item as parallel lists from a JSON API, maps JSON keys to constructor
 * parameters through Moshi annotations and passes its six shared lists to BaseContent. It also
 * moves between Android components as a Parcelable. writeToParcel writes seven lists, each as a
 * count followed by its items, and RewardCreator reads them back in exactly the same order, so any
 * change to one side must be mirrored on the other.
 */
package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import net.callumtaylor.geojson.Point

@JsonClass(generateAdapter = true)
class Reward(

	@Json(name = "uuid") override val uuid: ArrayList<StringValue> = ArrayList(),
    @Json(name = "title") override val titles: ArrayList<StringValue> = ArrayList(),
    @Json(name = "body") override val bodies: ArrayList<StringValue> = ArrayList(),
    @Json(name = "field_location") override val locations: ArrayList<Point> = ArrayList(),
    @Json(name = "field_lead_image") override val images: ArrayList<WhatsOnImage> = ArrayList(),
    @Json(name = "field_website") override val websites: ArrayList<WhatsOnUri> = ArrayList(),
    @Json(name = "field_business") val business: ArrayList<StringValue> = ArrayList()

) : BaseContent(uuid, titles, bodies, locations, images, websites) {

	/**
	 * Computed once at construction, not on each read. It is the summary of the first body, or an
	 * empty string when bodies is empty or that summary is null.
	 */
	val bodySummary: String = bodies.firstOrNull()?.summary ?: ""
    /**
     * Recomputed on every read; null when business is empty.
     */
    val businessValue: String?
        get() = business.firstOrNull()?.value

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Reward> = RewardCreator()
	}

	override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(uuid.size)
        for (value in uuid) {
            value.writeToParcel(out, 0)
        }
        out.writeInt(titles.size)
        for (value in titles) {
            value.writeToParcel(out, 0)
        }
        out.writeInt(bodies.size)
        for (value in bodies) {
            value.writeToParcel(out, 0)
        }
        out.writeInt(locations.size)
        // Points are written as Serializable objects rather than field by field, and the creator
        // casts them back to Point.
        for (point in locations) {
            out.writeSerializable(point)
        }
        out.writeInt(images.size)
        for (image in images) {
            image.writeToParcel(out, 0)
        }
        out.writeInt(websites.size)
        for (uri in websites) {
            uri.writeToParcel(out, 0)
        }
        out.writeInt(business.size)
        for (value in business) {
            value.writeToParcel(out, 0)
        }
	}

	class RewardCreator: Parcelable.Creator<Reward> {
		override fun createFromParcel(source: Parcel): Reward {
			val uuids = mutableListOf<StringValue>().apply {
				repeat(source.readInt()) { add(StringValue.CREATOR.createFromParcel(source)) }
			}
			val titles = mutableListOf<StringValue>().apply {
				repeat(source.readInt()) { add(StringValue.CREATOR.createFromParcel(source)) }
			}
			val bodies = mutableListOf<StringValue>().apply {
				repeat(source.readInt()) { add(StringValue.CREATOR.createFromParcel(source)) }
			}
			val locations = mutableListOf<Point>().apply {
				repeat(source.readInt()) { add(source.readSerializable() as Point) }
			}
			val images = mutableListOf<WhatsOnImage>().apply {
				repeat(source.readInt()) { add(WhatsOnImage.CREATOR.createFromParcel(source)) }
			}
			val websites = mutableListOf<WhatsOnUri>().apply {
				repeat(source.readInt()) { add(WhatsOnUri.CREATOR.createFromParcel(source)) }
			}
            val rewards = mutableListOf<StringValue>().apply {
                repeat(source.readInt()) { add(StringValue.CREATOR.createFromParcel(source)) }
            }
			// The lists are copied into ArrayList because the constructor parameters are typed as
			// ArrayList, not MutableList.
			return Reward(
				ArrayList(uuids),
				ArrayList(titles),
				ArrayList(bodies),
				ArrayList(locations),
				ArrayList(images),
				ArrayList(websites),
                ArrayList(rewards)
			)
		}

        override fun newArray(size: Int): Array<Reward?> {
			return arrayOfNulls(size)
		}
	}
}
