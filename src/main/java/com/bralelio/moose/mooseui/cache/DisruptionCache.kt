/*
 * Keeps the latest disruptions response and operator in memory; both can only be changed through
 * the update methods.
 */
package com.bralelio.moose.mooseui.cache

import com.bralelio.moose.mooseapi.models.disruptions.DisruptionsResponse
import com.bralelio.moose.mooseapi.models.operator.Operator

class DisruptionCache {

    var disruptions: DisruptionsResponse? = null
        private set

    @Suppress("unused")
    private var operator: Operator? = null

    /**
     * Stays 0 until the first update; either update method overwrites it, so it does not show
     * which field changed last.
     */
    var timestamp: Long = 0
        private set

    fun updateDisruptions(disruptions: DisruptionsResponse?) {
        this.disruptions = disruptions
        this.timestamp = System.currentTimeMillis()
    }

    fun updateOperator(operator: Operator?) {
        this.operator = operator
        this.timestamp = System.currentTimeMillis()
    }
}
