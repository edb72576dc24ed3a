/*
 * Models a disruption alert that a Moshi-generated adapter builds from JSON and that Android
 * components pass around as a Parcelable. writeToParcel writes the text fields, then the active
 * periods as a count-prefixed list, then the nested embeds and links objects. CREATOR reads them
 * back in the same order to rebuild the alert.
 */
package com.bralelio.moose.mooseapi.models.disruptions

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.moose.mooseapi.models.shared.DateRange

/**
 * Every property has a default, so a JSON object that omits a key still produces a non-null value.
 */
@JsonClass(generateAdapter = true)
class DisruptionAlert(
    @field:Json(name = "id") var id: String = "",
    @field:Json(name = "header") var header: String = "",
    @field:Json(name = "description") var description: String = "",
    @field:Json(name = "activePeriods") var activePeriods: ArrayList<DateRange> = arrayListOf(),
    @field:Json(name = "cause") var cause: String = "",
    @field:Json(name = "effect") var effect: String = "",
    @field:Json(name = "_embedded") var embeds: DisruptionAlertEmbeds = DisruptionAlertEmbeds(),
    @field:Json(name = "_links") var links: DisruptionAlertLinks = DisruptionAlertLinks()): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(header)
            writeString(description)
            // The size goes first so the reader knows how many DateRange blocks follow; two
            // periods write 2 and then two blocks.
            writeInt(activePeriods.size)
            activePeriods.forEach { it.writeToParcel(parcel, 0) }
            writeString(cause)
            writeString(effect)
            // Nested objects are written inline without a class name, so the reader must call
            // their CREATORs at this exact position.
            embeds.writeToParcel(parcel, 0)
            links.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable lookup
         * expects to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DisruptionAlert> = object : Parcelable.Creator<DisruptionAlert> {
            override fun createFromParcel(source: Parcel): DisruptionAlert = source.run {
                val id = readString()
                val header = readString()
                val description = readString()
                val periodCount = readInt()
                val activePeriods = arrayListOf<DateRange>()
                repeat(periodCount) {
                    activePeriods.add(DateRange.CREATOR.createFromParcel(source))
                }

                val cause = readString()
                val effect = readString()
                val embeds = DisruptionAlertEmbeds.CREATOR.createFromParcel(source)
                val links = DisruptionAlertLinks.CREATOR.createFromParcel(source)
                DisruptionAlert(id, header, description, activePeriods, cause, effect, embeds, links)
            }

            override fun newArray(size: Int): Array<DisruptionAlert?> = arrayOfNulls(size)
        }
    }

}
