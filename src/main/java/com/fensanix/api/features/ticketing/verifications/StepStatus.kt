/*
 * Maps step statuses to and from the lowercase JSON strings "done", "next", "upcoming" and
 * "unknown".
 */
package com.fensanix.api.features.ticketing.verifications

import com.squareup.moshi.Json

/**
 * The status of a step.
 */
enum class StepStatus {

  @Json(name = "done")
  DONE,

  @Json(name = "next")
  NEXT,

  @Json(name = "upcoming")
  UPCOMING,

  @Json(name = "unknown")
  UNKNOWN
}
