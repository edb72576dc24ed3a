/*
 * Carries a person's email and name through JSON and Android parcels.
 */
package com.bralelio.puffin.mobileticketingapi.models.users.vouchers

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.android.parcel.Parcelize

/**
 * Both fields default to empty strings but also accept explicit JSON nulls.
 */
@Parcelize@JsonClass(generateAdapter = true)
class Recipient(
        @Json(name = "email") val email: String? = "",
        @Json(name = "name") val name: String? = ""
) : Parcelable
