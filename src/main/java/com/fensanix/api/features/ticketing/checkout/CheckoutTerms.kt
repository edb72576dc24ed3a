/*
 * Holds a checkout terms record (title, numeric version, effective-from text and its links) that
 * Moshi maps from JSON and that Android can pass through a Parcel. In the Parcel form the four
 * fields follow declaration order, and the links object is written inline after the three scalars
 * without a class-name tag.
 */
package com.fensanix.api.features.ticketing.checkout

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CheckoutTerms(
    @Json(name = "title") var title: String,
    @Json(name = "currentVersion") var currentVersion: Long,
    @Json(name = "effectiveFrom") var effectiveFrom: String,
    @Json(name = "_links") var links: CheckoutTermsLinks = CheckoutTermsLinks()
): Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutTerms> = object: Parcelable.Creator<CheckoutTerms> {

            override fun createFromParcel(`in`: Parcel): CheckoutTerms {
                return CheckoutTerms(
                    `in`.readString()!!,
                    `in`.readLong(),
                    `in`.readString()!!,
                    CheckoutTermsLinks.CREATOR.createFromParcel(`in`))
            }

            override fun newArray(size: Int): Array<CheckoutTerms?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the read order in createFromParcel, because swapping two
     * writes would shift every later read; title and effectiveFrom are non-null properties, so the
     * readString assertions there hold.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeLong(currentVersion)
        out.writeString(effectiveFrom)
        links.writeToParcel(out, flags)
    }
}
