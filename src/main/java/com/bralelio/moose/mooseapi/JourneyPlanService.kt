/*
 * Retrofit calls for journey plans, each returning an RxJava Observable. One builds a /plan query
 * and the other fetches a plan from a given URL.
 */
package com.bralelio.moose.mooseapi

import com.bralelio.moose.mooseapi.models.journeyplanner.PlanResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface JourneyPlanService {
    @GET("/plan")
    fun planJourney(
        @Query("origin") origin: String,
        @Query("destination") destination: String,
        @Query("leaveAfter") leaveAfter: String?,
        @Query("arriveBy") arriveBy: String?
    ): Observable<PlanResponse>

    @GET
    fun fetchPlanUrl(
        @Url url: String
    ): Observable<PlanResponse>
}
