/*
 * Parcelable holder for a self link, declared var so that VerificationRequirement.setSelfHref can
 * replace it after parsing.
 */
package com.bralelio.puffin.mobileticketingapi.models.shared

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.bralelio.android.baseapi.models.Link
import kotlinx.android.parcel.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
class VerificationRequirementLinks(
    @Json(name = "self") var self: Link = Link("")
) : Parcelable
