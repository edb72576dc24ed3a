package com.bralelio.moose.mooseapi.models.lines

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The brand embedded in a line: its name, its comma-separated `display` tokens
 * and its links (such as a logo).
 */
@JsonClass(generateAdapter = true)
class LineBrand(
        @Json(name = "name")
        val brandName: String,

        @Json(name = "display")
        val brandDisplay: String?,

        @Json(name = "_links")
        val brandLinks: LineBrandLinks = LineBrandLinks()
) : Parcelable {

    /**
     * Whether the line may show an operator name, per the brand's `display` tokens.
     * A `no-operator-name` token means the name is denied; an absent `display`
     * means allowed, so only an explicit token blocks a name.
     */
    fun hasOperatorName(): Boolean =
            brandDisplay?.split(",")?.none { it.trim() == "no-operator-name" } ?: true

    /**
     * Parcel layout is name, display (may be null), then the links inline; LineBrandCreator reads
     * in the same order.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brandName)
        dest.writeString(brandDisplay)
        brandLinks.writeToParcel(dest, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LineBrand> = LineBrandCreator()
    }

    class LineBrandCreator : Parcelable.Creator<LineBrand> {
        override fun createFromParcel(source: Parcel): LineBrand {
            // The display string is read without an assertion because it may have been written as
            // null.
            return LineBrand(
                    source.readString()!!,
                    source.readString(),
                    LineBrandLinks.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<LineBrand?> {
            return arrayOfNulls(size)
        }
    }
}
