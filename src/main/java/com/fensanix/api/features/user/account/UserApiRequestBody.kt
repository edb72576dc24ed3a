/*
 * Request body with an optional email and password, both null by default and written under those
 * keys.
 */
package com.fensanix.api.features.user.account

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserApiRequestBody(
  @field:Json(name = "email")
  val email: String? = null,
  @field:Json(name = "password")
  val password: String? = null
)
