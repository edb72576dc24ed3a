/*
 * Memoizes the disruptions request: getDisruptions builds one replaying stream from service on the
 * first call and hands out that same stream until clear resets it.
 */
package com.bralelio.moose.mooseapi.cache

import com.bralelio.moose.mooseapi.MooseService
import com.bralelio.moose.mooseapi.models.disruptions.DisruptionsResponse
import io.reactivex.Observable

class DisruptionsCache {
    /**
     * Must be assigned before getDisruptions runs, or reading this lateinit property throws.
     */
    lateinit var service: MooseService

    private var disruptions: Observable<DisruptionsResponse>? = null

    fun getDisruptions() : Observable<DisruptionsResponse> {
        if (disruptions == null) {
            // The flatMap re-emits each response unchanged, and cache() subscribes upstream once
            // and replays the response or error to every later subscriber.
            disruptions = service.getDisruptions()
                    .flatMap { Observable.just(it) }.cache()
        }
        return disruptions!!
    }

    fun clear() {
        disruptions = null
    }

}
