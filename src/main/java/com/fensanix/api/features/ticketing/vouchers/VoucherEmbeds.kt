/*
 * Holds the optional top-up and user ticket embedded in a voucher, both defaulting to null; Moshi
 * codegen and Parcelize generate its JSON adapter and Parcelable code.
 */
package com.fensanix.api.features.ticketing.vouchers

import android.os.Parcel
import android.os.Parcelable
import com.fensanix.api.Embeds
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class VoucherEmbeds(
  @Json(name = "topup") var topup: Topup? = null,
  @Json(name = "ticket") var ticket: UserTicket? = null
) : Embeds()
