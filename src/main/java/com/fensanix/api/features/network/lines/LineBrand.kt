/*
 * Describes the brand shown for a line, including display flags that decide whether the operator
 * name is shown. The brand is Parcelable, and its links are written inline after the two strings.
 */
package com.fensanix.api.features.network.lines

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LineBrand(
    @Json(name = "name") var name: String,
    @Json(name = "display") var display: String?,
    @Json(name = "_links") var links: LineBrandLinks = LineBrandLinks(),
) : Parcelable {
    /**
     * For example, a display of "compact, no-operator-name" splits into "compact" and "
     * no-operator-name". The trimmed second part matches, so this returns false. A null display
     * returns true.
     */
    fun showOperatorName(): Boolean =
        display?.let { !it.split(",").any { substr -> substr.trim() == "no-operator-name" } } ?: true

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(display)
        // Written inline rather than with writeParcelable, so the reader must call
        // LineBrandLinks.CREATOR directly.
        links.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<LineBrand> {
        override fun createFromParcel(parcel: Parcel): LineBrand {
            return LineBrand(
                parcel.readString()!!,
                parcel.readString(),
                LineBrandLinks.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<LineBrand?> {
            return arrayOfNulls(size)
        }
    }
}
