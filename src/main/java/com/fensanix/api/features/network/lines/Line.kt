/*
 * Models a transit line that Moshi reads from JSON and that Android passes between components as a
 * Parcelable. The underscore fields keep the raw JSON values, and the derived getters fill gaps
 * from the nested embeds and links. writeToParcel and CREATOR.createFromParcel must handle fields
 * in exactly the same order. Nested LineEmbeds and LineLinks write themselves inline, so their
 * CREATORs are called directly rather than through readParcelable.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Colours
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class Line(
    @Json(name = "id") var id: String = "",
    @Json(name = "name") var shortName: String = "",
    @Json(name = "title") var _title: String? = null,
    @Json(name = "description") var description: String = "",
    @Json(name = "detail") var detail: String? = null,
    @Json(name = "colors") var colors: Colours = Colours(),
    @Json(name = "_embedded") var embeds: LineEmbeds = LineEmbeds(),
    @Json(name = "_links") var links: LineLinks = LineLinks(),
    @Json(name = "href") var _href: String = "",
    @Json(name = "operator") var _operator: String? = null,
) : Parcelable {

    /**
     * Evaluated once at construction, so later assignments to _title or shortName do not change
     * it.
     */
    val longName = _title ?: shortName
    /**
     * An empty _href means the line's own self link is used instead.
     */
    val href get() = if (_href.isNotEmpty()) _href else links.self.href
    /**
     * For example, a longName of "A" with linked lines "B" and "C" gives "A, B, C".
     */
    val longNameWithLinkedLines get() = listOf(
        longName,
        *links.lines.map { it.longName }.toTypedArray()
    ).joinToString()
    val operator get() =
        _operator ?: embeds.operator?.code ?: ""
    /**
     * Null when the brand's display flags hide the operator name, or when the operator name is
     * missing or empty. A line with no brand shows the name.
     */
    val operatorName get() =
        if (embeds.brand?.showOperatorName() ?: true)
            embeds.operator?.name.orEmpty().ifEmpty { null }
        else null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(shortName)
        parcel.writeString(_title)
        parcel.writeString(description)
        parcel.writeString(detail)
        // Colours is written as a Parcelable here, so it must be read back with readParcelable in
        // the same position.
        parcel.writeParcelable(colors, flags)
        embeds.writeToParcel(parcel, flags)
        links.writeToParcel(parcel, flags)
        parcel.writeString(_href)
        parcel.writeString(_operator)
    }

    companion object CREATOR : Parcelable.Creator<Line> {
        override fun createFromParcel(parcel: Parcel): Line {
            // The non-null asserts rely on those strings never being written as null, while
            // _title, detail and _operator may be null.
            return Line(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readParcelable<Colours>(Line::class.java.classLoader)!!,
                LineEmbeds.CREATOR.createFromParcel(parcel),
                LineLinks.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<Line?> {
            return arrayOfNulls(size)
        }
    }
}
