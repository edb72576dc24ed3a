/*
 * Describes one topup product. A Moshi-generated adapter parses it from JSON, and it can be passed
 * between Android components as a Parcelable. Keys missing from the JSON take the defaults
 * declared below, and the JSON names mix snake_case and camelCase.
 */
package com.fensanix.api.features.ticketing.tickets

import android.os.Parcelable
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
@Parcelize
data class Topup(
    @Json(name = "id") var id: String,
    @Json(name = "title") var title: String,
    @Json(name = "description") var description: String?,
    @Json(name = "price") var price: Int = 0,
    @Json(name = "type") var type: String = "",
    @Json(name = "coverage") var coverage: String = "",
    @Json(name = "quantity") var quantity: Int = 1,
    @Json(name = "unit") var unit: String = "",
    @Json(name = "value") var value: Int = 0,
    @Json(name = "start_date") var startDate: DateTime? = null,
    @Json(name = "end_date") var endDate: DateTime? = null,
    @Json(name = "activationExpiry") var activationExpiry: String? = null,
    @Json(name = "entitlement") var entitlement: String? = null,
    @Json(name = "voucherPurchasePrevented") var voucherPurchasePrevented: Boolean? = false,

    @Json(name = "_links") var links: TopupLinks =
        TopupLinks(),
    @Json(name = "_embedded") var embeds: TopupEmbeds =
        TopupEmbeds()
) : Parcelable {
  /**
   * Read from links on every access, so assigning a new links value changes what this returns.
   */
  val verificationRequirements: ArrayList<VerificationRequirement>
      get() = links.verificationRequirements

  /**
   * True only when both start_date and end_date were given. A single date counts as not fixed.
   */
  val isFixedDate get() = startDate != null && endDate != null
}
