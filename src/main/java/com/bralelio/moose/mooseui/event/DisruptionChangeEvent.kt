/*
 * Wraps a nullable disruptions response, which equality and hashing compare.
 */
package com.bralelio.moose.mooseui.event

import com.bralelio.moose.mooseapi.models.disruptions.DisruptionsResponse

data class DisruptionChangeEvent(
  private val disruptions: DisruptionsResponse?
)
