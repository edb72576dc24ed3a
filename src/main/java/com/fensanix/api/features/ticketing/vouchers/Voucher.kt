/*
 * Represents a voucher with its code, purchase and claim details, recipient, embedded data and
 * links. Moshi maps it from JSON with defaults for missing keys. The companion CREATOR and
 * writeToParcel move it through an Android Parcel. Each field is stored in a format that suits its
 * type, so the read order in createFromParcel must match the write order exactly.
 */
package com.fensanix.api.features.ticketing.vouchers

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Links
import com.fensanix.api.features.ticketing.checkout.Recipient
import com.fensanix.api.serialiser.DateTimeParceler
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Voucher(
    @Json(name = "code")
    val code: String = "",

    @Json(name = "purchaseDate")
    val purchaseDate: DateTime = DateTime.now(),

    @Json(name = "purchasedBy")
    val purchasedBy: String? = "",

    @Json(name = "claimedBy")
    val claimedBy: String? = null,

    @Json(name = "claimedDate")
    val claimedDate: DateTime? = null,

    @Json(name = "recipient")
    val recipient: Recipient? = null,

    @Json(name = "_embedded")
    val embeds: VoucherEmbeds = VoucherEmbeds(),

    @Json(name = "_links")
    val links: Links = Links()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Voucher> {
        override fun createFromParcel(parcel: Parcel): Voucher {
            // The fields are read back in the exact order writeToParcel wrote them. A 0 or 1 flag
            // decides whether a Recipient follows, and the links are assumed to be present.
            return Voucher(parcel.readString()!!,
                parcel.readSerializable() as DateTime,
                parcel.readString(),
                parcel.readString(),
                DateTimeParceler.create(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<Recipient>().createFromParcel(parcel),
                parcelableCreator<VoucherEmbeds>().createFromParcel(parcel),
                parcel.readParcelable<Links>(Voucher::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<Voucher?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        // The non-null purchaseDate goes in as a Serializable, which createFromParcel casts back
        // to DateTime.
        out.writeSerializable(purchaseDate)
        out.writeString(purchasedBy)
        out.writeString(claimedBy)
        // The nullable claimedDate is written through the DateTimeParceler extension, and
        // DateTimeParceler.create reads it back.
        with(DateTimeParceler) { claimedDate.write(out, flags) }

        // This flag comes before the recipient so the reader knows whether to build a Recipient or
        // return null.
        if (recipient == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            recipient.writeToParcel(out, flags)
        }

        // The embeds are written inline with no class information, so the reader must rebuild them
        // directly with the VoucherEmbeds creator.
        embeds.writeToParcel(out, flags)
        out.writeParcelable(links, flags)
    }

}
