/*
 * Describes a policy entry with a title, a version string, an optional effectiveFrom value and
 * nested PolicyLinks, named for JSON through Moshi annotations. It is Parcelable: writeToParcel
 * writes the three strings and then lets PolicyLinks write itself. Creator reads them back in the
 * same order.
 */
package com.fensanix.api.features.user.terms

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.features.content.parcelCreator
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Policy(
    @Json(name = "title") var title: String = "",
    @Json(name = "currentVersion") var currentVersion: String = "",
    @Json(name = "effectiveFrom") var effectiveFrom: String? = null,
    @Json(name = "_links") var links: PolicyLinks = PolicyLinks()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(currentVersion)
        out.writeString(effectiveFrom)
        links.writeToParcel(out, flags)
    }

    class Creator : Parcelable.Creator<Policy> {
        override fun createFromParcel(source: Parcel): Policy {
            // The argument order must match writeToParcel. Title and currentVersion are asserted
            // non-null because they are written from non-null properties, while effectiveFrom may
            // be null. The nested links are read by the PolicyLinks creator, matching
            // links.writeToParcel.
            return Policy(source.readString()!!, source.readString()!!, source.readString(), parcelCreator<PolicyLinks>().createFromParcel(source))
        }

        override fun newArray(size: Int): Array<Policy?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Policy> = Creator()
    }
}
