/*
 * Wraps the single accept Link of a terms document, which is read from the JSON "accept" key and
 * parcelled as part of a TermsVersion.
 */
package com.bralelio.termsapi.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link

/**
 * Represents the link for accepting the terms
 */

@JsonClass(generateAdapter = true)
class TermsVersionLinks(

    @Json(name = "accept")
    val acceptLink: Link = Link("")

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the Link together with its class name, so reading it needs readParcelable and a
        // class loader that can resolve Link.
        dest.writeParcelable(acceptLink, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TermsVersionLinks> = TermsVersionLinksCreator()
    }

    class TermsVersionLinksCreator : Parcelable.Creator<TermsVersionLinks> {
        override fun createFromParcel(source: Parcel): TermsVersionLinks {
            // Uses this class's loader to load Link, and the !! throws if the parcel held a null.
            return TermsVersionLinks(
                acceptLink = source.readParcelable<Link>(TermsVersionLinks::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<TermsVersionLinks?> {
            return arrayOfNulls(size)
        }

    }
}
