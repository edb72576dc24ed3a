package com.bralelio.moose.mooseapi.models.lines

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Colours
import com.bralelio.moose.mooseapi.models.shared.TimetableLink

/**
 * A line as returned by the API; every property has a default, so an absent JSON field yields an
 * empty string or an empty nested object rather than null.
 */
@JsonClass(generateAdapter = true)
class Line(
        @Json(name = "id")
        val lineId: String = "",

        @Json(name = "name")
        val lineName: String = "",

        @Json(name = "title")
        val lineTitle: String = "",

        @Json(name = "description")
        val lineDescription: String = "",

        @Json(name = "colors")
        val lineColours: Colours = Colours(),

        @Json(name = "_embedded")
        val lineEmbeds: LineEmbeds = LineEmbeds(),

        @Json(name = "_links")
        val lineLinks: LineLinks = LineLinks(),

        @Json(name = "href")
        val lineHref: String = ""

) : Parcelable {

    /** Returns the line's own href, whether it was supplied as a top-level `href`
     *  on the line object or nested under `_links.self`. */
    fun resolveHref(): String = if (lineHref.isNotEmpty()) lineHref else lineLinks.self.href

    /**
     * Appends the names of related lines after the title, e.g. title "X1" with related "X2" and
     * "X3" gives "X1, X2, X3"; with no related lines the title stands alone.
     */
    fun buildDisplayTitle(): String =
        if (lineLinks.lines.isNotEmpty())
            "${lineTitle}, ${lineLinks.lines.joinToString(", ") { it.lineName }}"
        else
            lineTitle

    /** The line's timetable link. */
    fun getTimetableLink(): TimetableLink? {
        return lineLinks.timetable
    }

    /** The href of the line's vehicles link, if the line has one. */
    val primaryUrl: String?
        get() = lineLinks.vehicles?.href

    /** The href of the line's shapes link, if the line has one. */
    val secondaryUrl: String?
        get() = lineLinks.shapes?.href

    /**
     * The operator name to display for the line: only when the embedded brand
     * allows an operator name and the embedded operator has a non-empty name.
     */
    val operatorName: String?
        get() {
            // The name is shown only when a brand is embedded and permits it; with no brand the
            // result is always null.
            val brand = lineEmbeds.brand
            val allowed = brand?.hasOperatorName() ?: false
            val name = lineEmbeds.operator?.name
            return if (allowed && !name.isNullOrEmpty()) name else null
        }

    /** The brand's logo link href, if one is embedded (null when absent). */
    val brandLogoUrl: String?
        get() = lineEmbeds.brand?.brandLinks?.logo?.href

    /** Related lines from the line's links (empty when none). */
    val relatedLines: ArrayList<Line> get() = lineLinks.lines

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in LineCreator exactly, since a parcel has no
     * field names; adding or moving a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(lineId)
        dest.writeString(lineName)
        dest.writeString(lineTitle)
        dest.writeString(lineDescription)
        dest.writeParcelable(lineColours, flags)
        // Embeds and links are written inline rather than as parcelables, so the creator reads
        // them back through their own CREATORs with no class name in between.
        lineEmbeds.writeToParcel(dest, 0)
        lineLinks.writeToParcel(dest, 0)
        dest.writeString(lineHref)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Line> = LineCreator()
    }

    class LineCreator : Parcelable.Creator<Line> {
        override fun createFromParcel(source: Parcel): Line {
            // Strings are never null on write because the properties are non-null, which is what
            // makes the non-null assertions on read hold.
            return Line(
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readParcelable(Line::class.java.classLoader)!!,
                    LineEmbeds.CREATOR.createFromParcel(source),
                    LineLinks.CREATOR.createFromParcel(source),
                    source.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Line?> {
            return arrayOfNulls(size)
        }
    }
}
