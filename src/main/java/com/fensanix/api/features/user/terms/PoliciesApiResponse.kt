/*
 * Holds a map of named Link values that the generated Moshi adapter reads from "_links", and makes
 * it Parcelable. writeToParcel writes the entry count followed by each key and link. Creator reads
 * the entries back in the same order into a LinkedHashMap, so the parcel order is kept.
 */
package com.fensanix.api.features.user.terms

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PoliciesApiResponse (
    @Json(name = "_links") var links: Map<String, Link> = mapOf()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        val size = links.size
        // The count comes first so that createFromParcel knows how many key/link pairs to read.
        // Each key must precede its value to match the read side.
        out.writeInt(size)
        links.entries.forEach{(key, value) ->
            out.writeString(key)
            out.writeParcelable(value, flags)
        }
    }

    class Creator : Parcelable.Creator<PoliciesApiResponse> {
        override fun createFromParcel(source: Parcel): PoliciesApiResponse {
            val size = source.readInt()
            val linksMap = LinkedHashMap<String?, Link?>(size)
            repeat(size){
                // Link is resolved with this class's class loader. Null keys or values read from
                // the parcel are not rejected and pass through the unchecked cast below.
                linksMap[source.readString()] = source.readParcelable(PoliciesApiResponse::class.java.classLoader)
            }
            @Suppress("UNCHECKED_CAST")
            return PoliciesApiResponse(linksMap as Map<String, Link>)
        }

        override fun newArray(size: Int): Array<PoliciesApiResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PoliciesApiResponse> = Creator()
    }
}
