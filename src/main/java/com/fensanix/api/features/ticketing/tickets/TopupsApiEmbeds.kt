/*
 * Carries the embedded data found in JSON under the keys topup, operator, coverage and render, and
 * extends Embeds. The topup list defaults to empty and the other three fields default to null, so
 * any key that is absent keeps its default.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcelable
import com.fensanix.api.Embeds
import com.fensanix.api.features.common.ApiRender
import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class TopupsApiEmbeds(
    @Json(name = "topup") var topups: ArrayList<Topup> = arrayListOf(),
    @Json(name = "operator") var operator: Operator? = null,
    @Json(name = "coverage") var coverage: Coverage? = null,
    @Json(name = "render") var render: ApiRender? = null
) : Embeds(), Parcelable
