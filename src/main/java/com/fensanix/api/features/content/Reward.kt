/*
 * Models a reward content item whose JSON fields each map to a list and are passed to the base
 * content type, and derives a summary and a business value from their first entries. It also
 * writes itself into an Android Parcel as seven size-prefixed lists, which the nested Creator
 * reads back in the same order. Any change to one side must be mirrored in the other.
 */
package com.fensanix.api.features.content

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import net.callumtaylor.geojson.Point

@JsonClass(generateAdapter = true)
class Reward(
    @Json(name = "uuid") override var uuid: List<StringValue> = ArrayList(),
    @Json(name = "title") override var titles: List<StringValue> = ArrayList(),
    @Json(name = "body") override var bodies: List<StringValue> = ArrayList(),
    @Json(name = "field_location") override var locations: List<Point> = ArrayList(),
    @Json(name = "field_lead_image") override var images: List<WhatsOnImage> = ArrayList(),
    @Json(name = "field_website") override var websites: List<WhatsOnUri> = ArrayList(),
    @Json(name = "field_business") var business: List<StringValue> = ArrayList()) :
    BaseContent (uuid, titles,
        bodies, locations, images, websites) {

    /**
     * This is fixed at construction from the first body, so later reassigning bodies does not
     * update it; an empty bodies list gives an empty string.
     */
    val summary: String = bodies.firstOrNull()?.summary ?: ""

    /**
     * This is evaluated on each access, so it follows the current business list; it is null when
     * that list is empty.
     */
    val businessValue: String?
        get() = business.firstOrNull()?.value

    /**
     * Each list is written as its size and then its elements, in constructor order. For example,
     * one title gives the int 1 followed by one StringValue, and an empty business list gives just
     * the int 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        return out.run {
            writeInt(uuid.size)
            uuid.forEach { it.writeToParcel(out, flags) }
            writeInt(titles.size)
            titles.forEach { it.writeToParcel(out, flags) }
            writeInt(bodies.size)
            bodies.forEach { it.writeToParcel(out, flags) }
            writeInt(locations.size)
            // Points are stored with Java serialization rather than a creator, so Creator must
            // read them back with readSerializable.
            locations.forEach { writeSerializable(it) }
            writeInt(images.size)
            images.forEach { it.writeToParcel(out, flags) }
            writeInt(websites.size)
            websites.forEach { it.writeToParcel(out, flags) }
            writeInt(business.size)
            business.forEach { it.writeToParcel(out, flags) }
        }
    }

    class Creator : Parcelable.Creator<Reward> {
        /**
         * Arguments are evaluated left to right, so each readInt picks up the size written for the
         * matching list in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            Reward(
                readInt().let { size -> ArrayList<StringValue>(size).also { _uuid ->
                    repeat(size) {
                        _uuid += StringValue.CREATOR.createFromParcel(parcel) }
                } },
                readInt().let { size -> ArrayList<StringValue>(size).also { _titles ->
                    repeat(size) {
                        _titles += StringValue.CREATOR.createFromParcel(parcel) }
                } },
                readInt().let { size -> ArrayList<StringValue>(size).also { _body ->
                    repeat(size) {
                        _body += StringValue.CREATOR.createFromParcel(parcel) }
                } },
                readInt().let { size -> ArrayList<Point>(size).also { _locations ->
                    repeat(size) {
                        @Suppress("UNCHECKED_CAST")
                        (_locations as ArrayList<Any?>).add(readSerializable()) }
                } },
                readInt().let { size -> ArrayList<WhatsOnImage>(size).also { _images ->
                    repeat(size) {
                        _images += WhatsOnImage.CREATOR.createFromParcel(parcel) }
                } },
                readInt().let { size -> ArrayList<WhatsOnUri>(size).also { _websites ->
                    repeat(size) {
                        _websites += parcelCreator<WhatsOnUri>().createFromParcel(parcel) }
                } },
                readInt().let { size -> ArrayList<StringValue>(size).also { business ->
                    repeat(size) {
                        business += StringValue.CREATOR.createFromParcel(parcel) }
                } })
        }

        override fun newArray(size: Int) = arrayOfNulls<Reward>(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for the creator
         * of a Parcelable class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Reward> = Creator()
    }
}
