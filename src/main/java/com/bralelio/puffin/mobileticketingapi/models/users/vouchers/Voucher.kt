/*
 * Describes a voucher by its code, purchase and claim details and recipient, plus nested data from
 * the "_embedded" and "_links" JSON keys. It converts through a generated Moshi adapter and
 * parcels through Parcelize.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.vouchers

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.parcelers.DateTimeParceler
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.WriteWith
import org.joda.time.DateTime

/**
 * claimedDate is written to parcels through DateTimeParceler, and a missing purchaseDate defaults
 * to the time of construction.
 */
@Parcelize@JsonClass(generateAdapter = true)
class Voucher(
        @Json(name = "code") val code: String = "",
        @Json(name = "purchaseDate") val purchaseDate: DateTime = DateTime.now(),
        @Json(name = "purchasedBy") val purchasedBy: String? = "",
        @Json(name = "claimedBy") val claimedBy: String? = null,
        @Json(name = "claimedDate") val claimedDate: @WriteWith<DateTimeParceler> DateTime? = null,
        @Json(name = "recipient") val recipient: Recipient? = null,
        @Json(name = "_embedded") val embeds: VoucherEmbeds = VoucherEmbeds(),
        @Json(name = "_links") val links: VoucherLinks = VoucherLinks()
) : Parcelable
