/*
 * Holds a line brand's optional logo link and stores it in a Parcel as one nullable Parcelable, so
 * a null logo comes back as null.
 */
package com.bralelio.moose.mooseapi.models.lines

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link

@JsonClass(generateAdapter = true)
class LineBrandLinks(
        @Json(name = "logo")
        val logo: Link? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(logo, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineBrandLinks> = LineBrandLinksCreator()
    }

    class LineBrandLinksCreator : Parcelable.Creator<LineBrandLinks> {
        override fun createFromParcel(source: Parcel): LineBrandLinks {
            // Reads the single value written by writeToParcel, using this class's loader to create
            // the Link.
            return LineBrandLinks(source.readParcelable(LineBrandLinks::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<LineBrandLinks?> {
            return arrayOfNulls(size)
        }
    }
}
