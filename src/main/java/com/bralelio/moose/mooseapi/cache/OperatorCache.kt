/*
 * Fetches the operator once per cache lifetime. getOperator wraps the service call in cache() so
 * all subscribers share one response, and clear forces a new request on the next call.
 */
package com.bralelio.moose.mooseapi.cache

import com.bralelio.moose.mooseapi.MooseService
import com.bralelio.moose.mooseapi.models.operator.Operator
import io.reactivex.Observable

class OperatorCache {
    lateinit var service: MooseService

    private var operator: Observable<Operator>? = null

    fun getOperator() : Observable<Operator> {
        if (operator == null) {
            operator = service.getOperator()
                    .flatMap { Observable.just(it) }.cache()
        }
        return operator!!
    }

    fun clear() {
        operator = null
    }
}
