/*
 * Models the top-level voucher response, mapping the JSON "_embedded" and "_links" objects to two
 * nested models and flattening both into one Parcel. writeToParcel writes embeds and then links,
 * and VoucherResponseCreator reads them back in that same order. If either order changes, fields
 * are read from the wrong part of the parcel.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.vouchers

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VoucherResponse (
        @Json(name = "_embedded") val embeds: VoucherResponseEmbeds = VoucherResponseEmbeds(),
        @Json(name = "_links") val links: VoucherResponseLinks = VoucherResponseLinks()
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Both nested objects are written inline with no class name before them, so the creator
        // must call each nested CREATOR directly rather than use readParcelable.
        embeds.writeToParcel(parcel, 0)
        links.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR = VoucherResponseCreator()
    }

    class VoucherResponseCreator : Parcelable.Creator<VoucherResponse> {
        override fun createFromParcel(source: Parcel): VoucherResponse {
            return VoucherResponse(
                    VoucherResponseEmbeds.CREATOR.createFromParcel(source),
                    VoucherResponseLinks.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<VoucherResponse?> {
            return arrayOfNulls(size)
        }
    }
}
