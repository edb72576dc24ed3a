/*
 * Wraps a single Recipient under the "recipient" JSON key; the field is a var, so it can be set
 * after construction.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.vouchers

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

@Parcelize@JsonClass(generateAdapter = true)
class TicketGiftBody(
        @Json(name = "recipient") var recipient: Recipient? = null
) : Parcelable
