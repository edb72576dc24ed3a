/*
 * Holds the data nested under a Voucher's "_embedded" JSON key: an optional Topup and an optional
 * UserTicket, each null when its key is absent.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.vouchers

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket
import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup
import kotlinx.android.parcel.Parcelize

@Parcelize@JsonClass(generateAdapter = true)
class VoucherEmbeds(
        @Json(name = "topup") val topup: Topup? = null,
        @Json(name = "ticket") val ticket: UserTicket? = null
) : Parcelable
