/*
 * Wraps a nullable operator, which equality and hashing compare.
 */
package com.bralelio.moose.mooseui.event

import com.bralelio.moose.mooseapi.models.operator.Operator

data class OperatorChangeEvent(
  private val operator: Operator?
)
