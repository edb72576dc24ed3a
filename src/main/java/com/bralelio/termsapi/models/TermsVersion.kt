/*
 * Holds a terms document's version, text and accept link, which Moshi fills from JSON and Android
 * passes between components as a Parcelable. The parcel layout is version, then text, then the
 * links' own fields, and createFromParcel must read them back in exactly that order.
 */
package com.bralelio.termsapi.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a TermsVersion retrieved from the Api
 */

@JsonClass(generateAdapter = true)
class TermsVersion(
    @Json(name = "version")
    val version: String = "",

    @Json(name = "text")
    val text: String = "",

    @Json(name = "_links")
    val links: TermsVersionLinks = TermsVersionLinks()
) : Parcelable {


    /**
     * Reads through links, so a TermsVersion built with defaults returns the href of the default
     * Link.
     */
    fun getAcceptUrl() = links.acceptLink.href

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        dest.writeString(text)
        // Called directly rather than through writeParcelable, so no class name is written;
        // createFromParcel matches this by calling TermsVersionLinks.CREATOR itself.
        links.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TermsVersion> = TermsVersionCreator()
    }

    class TermsVersionCreator : Parcelable.Creator<TermsVersion> {
        override fun createFromParcel(source: Parcel): TermsVersion {
            return TermsVersion(
                version = source.readString()!!,
                text = source.readString()!!,
                links = TermsVersionLinks.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<TermsVersion?> {
            return arrayOfNulls(size)
        }
    }
}
