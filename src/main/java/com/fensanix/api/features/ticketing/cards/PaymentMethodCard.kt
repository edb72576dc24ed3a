/*
 * Models a saved payment card from the API and passes it between components as a Parcelable.
 * isExpired works out expiry from the month and year fields, and href exposes the self link.
 * writeToParcel and createFromParcel must keep the same order of eight values.
 */
package com.fensanix.api.features.ticketing.cards

import android.os.Parcel
import android.os.Parcelable

import com.fensanix.api.Links
import com.fensanix.api.features.ticketing.checkout.CardType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import org.joda.time.LocalDate

@JsonClass(generateAdapter = true)
open class PaymentMethodCard(

    @Json(name = "id")
    var id: String,

    @Json(name = "token")
    var token: String,

    @Json(name = "brand")
    var brand: CardType = CardType.UNKNOWN,

    @Json(name = "expiryMonth")
    var expiryMonth: Int,

    @Json(name = "expiryYear")
    var expiryYear: Int,

    @Json(name = "last4")
    var last4: String,

    @Json(name = "providerId")
    var paymentProvider: String,

    @Json(name = "_links")
    var links: Links = Links()
) : Parcelable {

    /**
     * Expiry is the first day of the month after expiryMonth. Month 3 of year Y gives the first of
     * month 4, so the card counts as expired from the second day of that month. Month 12 rolls
     * over to January of Y+1. A month such as 13 makes Joda throw, and the card then counts as
     * expired.
     */
    open val isExpired: Boolean get() = try {
        val expiry = LocalDate.now()
            .withYear(expiryYear)
            .withMonthOfYear(expiryMonth)
            .withDayOfMonth(1)
            .plusMonths(1)

        expiry.isBefore(LocalDate.now())
    } catch (e: Exception) {
        true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(token)
        // The brand is stored by enum name and read back with valueOf, so renaming a CardType
        // constant breaks parcels that carry the old name.
        out.writeString(brand.name)
        out.writeInt(expiryMonth)
        out.writeInt(expiryYear)
        out.writeString(last4)
        out.writeString(paymentProvider)
        out.writeParcelable(links, flags)
    }

    companion object CREATOR : Parcelable.Creator<PaymentMethodCard> {
        override fun createFromParcel(parcel: Parcel): PaymentMethodCard {
            return PaymentMethodCard(
                id = parcel.readString()!!,
                token = parcel.readString()!!,
                brand = CardType.valueOf(parcel.readString()!!),
                expiryMonth = parcel.readInt(),
                expiryYear = parcel.readInt(),
                last4 = parcel.readString()!!,
                paymentProvider = parcel.readString()!!,
                links = parcel.readParcelable<Links>(PaymentMethodCard::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<PaymentMethodCard?> {
            return arrayOfNulls(size)
        }
    }

    val href: String get() = links.self.href
}
