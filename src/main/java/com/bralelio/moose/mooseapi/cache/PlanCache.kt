/*
 * Holds one replaying journey plan stream. Whichever of getPlan or getPlanWithOptions runs first
 * builds it, and both return it until clear.
 */
package com.bralelio.moose.mooseapi.cache

import com.bralelio.moose.mooseapi.JourneyPlanService
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanResponse
import io.reactivex.Observable

class PlanCache {
    lateinit var service: JourneyPlanService

    private var plan: Observable<PlanResponse>? = null

    fun getPlan(link: String) : Observable<PlanResponse> {
        if (plan == null) {
            plan = service.fetchPlanUrl(link)
                    .flatMap { Observable.just(it) }.cache()
        }
        return plan!!
    }

    fun getPlanWithOptions(link: String, destination: String, date: String?, time: String?) : Observable<PlanResponse> {
        // Because plan is shared with getPlan, new destination, date or time values have no effect
        // until clear is called. date and time may be null.
        if (plan == null) {
            plan = service.planJourney(link, destination, date, time)
                    .flatMap { Observable.just(it) }.cache()
        }
        return plan!!
    }


    fun clear() {
        plan = null
    }

}
