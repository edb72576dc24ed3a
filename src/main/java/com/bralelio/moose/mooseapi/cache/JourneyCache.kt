/*
 * Stores the first journey stream built by getJourney and returns it for any link until clear. It
 * has no cache(), so each subscriber subscribes to the service stream anew.
 */
package com.bralelio.moose.mooseapi.cache

import com.bralelio.moose.mooseapi.MooseService
import com.bralelio.moose.mooseapi.models.journeys.Journey
import io.reactivex.Observable

class JourneyCache {
    lateinit var service: MooseService

    private var journey: Observable<Journey>? = null

    fun getJourney(link: String) : Observable<Journey> {
        if (journey == null) {
            journey = service.getJourney(link)
                    .flatMap { Observable.just(it) }
        }
        return journey!!
    }

    fun clear(){
        journey = null
    }
}
