/*
 * Pairs a lang string with a url string, read from the JSON keys lang and url and passed through a
 * Parcel as two strings.
 */
package com.bralelio.whatson.api.models

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ContentLanguage(
    @Json(name = "lang") val lang: String,
    @Json(name = "url") val url: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written lang first, then url; ContentLanguageCreator reads them back in that order.
        dest.writeString(lang)
        dest.writeString(url)
    }

    class ContentLanguageCreator : Parcelable.Creator<ContentLanguage> {
        override fun createFromParcel(parcel: Parcel): ContentLanguage {
            // The !! turns a null string read from the parcel into a NullPointerException rather
            // than a null property.
            return ContentLanguage(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ContentLanguage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = ContentLanguageCreator()
    }
}
