/*
 * Models a disruption alert that Moshi reads from JSON, with _embedded and _links mapped to nested
 * objects, and that Android can pass between components as a Parcel. writeToParcel emits the
 * fields in a fixed order, with lists prefixed by their size and nested objects written inline.
 * CREATOR.createFromParcel reads them back in exactly that order, so any change to one side must
 * be mirrored in the other.
 */
package com.fensanix.api.features.network.disruptions

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.DateRange
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.dizitart.no2.objects.Id

@JsonClass(generateAdapter = true)
data class DisruptionAlert(
        @Id
        @field:Json(name = "id") var id: String = "",
        @field:Json(name = "header") var header: String = "",
        @field:Json(name = "description") var description: String = "",
        @field:Json(name = "activePeriods") var activePeriods: ArrayList<DateRange> = arrayListOf(),
        @field:Json(name = "cause") var cause: String = "",
        @field:Json(name = "effect") var effect: String = "",
        @field:Json(name = "resolved") var resolved: Boolean = false,
        @field:Json(name = "_embedded") var embeds: DisruptionAlertEmbeds = DisruptionAlertEmbeds(),
        @field:Json(name = "_links") var links: DisruptionAlertLinks = DisruptionAlertLinks()
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(header)
        dest.writeString(description)
        // The size goes first so the reader knows how many DateRange entries follow; with two
        // periods it writes 2, then each range's fields inline, with no class name.
        dest.writeInt(activePeriods.size)
        for (activePeriod in activePeriods) {
            activePeriod.writeToParcel(dest, flags)
        }
        dest.writeString(cause)
        dest.writeString(effect)
        // Stored as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (resolved) 1 else 0)
        embeds.writeToParcel(dest, flags)
        links.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<DisruptionAlert> {

        override fun createFromParcel(source: Parcel): DisruptionAlert {
            // The !! holds for parcels made by writeToParcel, which only writes non-null strings.
            val id = source.readString()!!
            val header = source.readString()!!
            val description = source.readString()!!
            val activePeriodsSize = source.readInt()
            val activePeriods = arrayListOf<DateRange>()
            for (i in 0 until activePeriodsSize) {
                activePeriods.add(DateRange.CREATOR.createFromParcel(source))
            }
            val cause = source.readString()!!
            val effect = source.readString()!!
            val resolved = source.readInt() != 0
            val embeds = DisruptionAlertEmbeds.CREATOR.createFromParcel(source)
            val links = parcelableCreator<DisruptionAlertLinks>().createFromParcel(source)
            return DisruptionAlert(
                    id,
                    header,
                    description,
                    activePeriods,
                    cause,
                    effect,
                    resolved,
                    embeds,
                    links
            )
        }

        override fun newArray(size: Int): Array<DisruptionAlert?> {
            return arrayOfNulls(size)
        }
    }

}
