/*
 * Holds the self and accept links of a terms version, readable from JSON and passable through an
 * Android Parcel; self defaults to Link("") while acceptLink may be null.
 */
package com.fensanix.api.features.user.terms

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsVersionLinks(
    @Json(name = "self")
    var self: Link = Link(""),
    @Json(name = "accept")
    var acceptLink: Link? = null
): Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes self then acceptLink; createFromParcel reads them in the same order, so the two must
     * change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(self, flags)
        dest.writeParcelable(acceptLink, flags)
    }

    companion object CREATOR : Parcelable.Creator<TermsVersionLinks> {
        override fun createFromParcel(`in`: Parcel) = TermsVersionLinks(
            self = `in`.readParcelable<Link>(TermsVersionLinks::class.java.classLoader)!!,
            acceptLink = `in`.readParcelable(TermsVersionLinks::class.java.classLoader),
        )

        override fun newArray(size: Int): Array<TermsVersionLinks?> = arrayOfNulls(size)
    }
}
