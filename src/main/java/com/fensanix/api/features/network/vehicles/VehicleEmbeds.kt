/*
 * Makes VehicleEmbeds Parcelable by hand. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order, so adding or reordering a field
 * means changing both together. Nullable nested objects are written as a 0/1 presence flag,
 * followed by their body only when present.
 */
package com.fensanix.api.features.network.vehicles

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds
import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.lines.LineBrand
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VehicleEmbeds(
    @field:Json(name = "line")
    var line: Line? = null,

    @field:Json(name = "operator")
    var operator: Operator? = null,

    @field:Json(name = "brand")
    var brand: LineBrand? = null,

    @field:Json(name = "meta")
    var meta: Map<String, Any?> = HashMap(),

    @field:Json(name = "occupancy")
    var occupancy: VehicleOccupancy? = null,

    @field:Json(name = "livery")
    var livery: VehicleLivery? = null
) : Embeds() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records null on its own, so line needs no presence flag.
        parcel.writeParcelable(line, flags)
        operator.let {
            parcel.writeInt(if (it == null) 0 else 1)
            it?.writeToParcel(parcel, flags)
        }
        brand.let {
            parcel.writeInt(if (it == null) 0 else 1)
            it?.writeToParcel(parcel, flags)
        }
        meta.let {
            // meta is written as an entry count followed by key/value pairs; values go through
            // writeValue, so each must be a type that Parcel can marshal.
            parcel.writeInt(it.size)
            it.forEach { (vKey, vValue) ->
                parcel.writeString(vKey)
                parcel.writeValue(vValue)
            }
        }
        occupancy.let {
            parcel.writeInt(if (it == null) 0 else 1)
            it?.writeToParcel(parcel, flags)
        }

        livery.let {
            parcel.writeInt(if (it == null) 0 else 1)
            it?.writeToParcel(parcel, flags)
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any mismatch shifts every
     * later read.
     */
    class Creator : Parcelable.Creator<VehicleEmbeds> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel) = VehicleEmbeds(
            line = parcel.readParcelable(VehicleEmbeds::class.java.classLoader),
            operator = parcel.readInt().let {
                // A zero flag means no body follows, so nothing is read and the next field's data
                // stays in place.
                if (it == 0) null
                else parcelableCreator<Operator>().createFromParcel(parcel)
            },
            brand = parcel.readInt().let {
                if (it == 0) null
                else LineBrand.CREATOR.createFromParcel(parcel)
            },
            meta = parcel.readInt().let { length ->
                LinkedHashMap<String?, Any?>(length).also { map ->
                    for (i in 0 until length)
                        // readString may return null, so the map is built with nullable keys and
                        // then cast unchecked to Map<String, Any?>.
                        map[parcel.readString()] = parcel.readValue(VehicleEmbeds::class.java.classLoader)
                } as Map<String, Any?>
            },
            occupancy = parcel.readInt().let {
                if (it == 0) null
                else {
                    VehicleOccupancy.CREATOR.createFromParcel(parcel)
                }
            },

            livery = parcel.readInt().let {
                if (it == 0) null
                else {
                    parcelableCreator<VehicleLivery>().createFromParcel(parcel)
                }
            })

        override fun newArray(size: Int) = arrayOfNulls<VehicleEmbeds>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleEmbeds> = Creator()
    }
}
