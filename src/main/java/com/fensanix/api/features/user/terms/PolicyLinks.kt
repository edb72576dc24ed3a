/*
 * Parcelable link pair for a policy: self is non-null with a default value, and current is
 * optional and defaults to null.
 */
package com.fensanix.api.features.user.terms

import android.os.Parcelable
import com.fensanix.api.features.common.Link
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class PolicyLinks(
  @Json(name = "self")
  var self : Link = Link(""),

  @Json(name = "current")
  var current : Link? = null
): Parcelable
