/*
 * Memoizes the stop requests made through service: each Rx observable is built once, and cache()
 * replays its result to later subscribers until clear() drops it. Searches and visits keep one
 * slot each, while single stops keep one per link. The mappers pass each value through flatMap
 * unchanged by wrapping it in Observable.just. service must be set before any fetch.
 */
package com.bralelio.moose.mooseapi.cache

import com.bralelio.moose.mooseapi.MooseService
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseapi.models.stops.StopsResponse
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisitsResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

class StopCache {

  lateinit var service: MooseService

  // Each request is built once and shared until clear() is called
  private var stopsCache: Observable<StopsResponse>? = null
  private val stopCache = HashMap<String, Observable<Stop>>()
  private var stopVisitsCache: Observable<StopVisitsResponse>? = null

  fun searchStops(keyword: String?, longitude: String?, latitude: String?): Observable<StopsResponse> {
    // A search needs a keyword or both coordinates. A null keyword with longitude "1.0" and a null
    // latitude throws, while a null keyword with both coordinates passes.
    if (keyword == null && (longitude == null || latitude == null)) {
      throw IllegalArgumentException("At least one parameter must be non-null for stop search")
    }

    // The elvis keeps an existing observable, and cache() subscribes upstream only once, at the
    // first subscriber.
    stopsCache = stopsCache ?: service.getStops(keyword, longitude, latitude).flatMap(StopsMapper).cache()

    return stopsCache!!
  }

  fun getStop(link: String): Observable<Stop> {
    // One request per link, so stops fetched side by side each get their own.
    return stopCache.getOrPut(link) { service.getStop(link).flatMap(StopMapper).cache() }
  }

  fun getStopVisits(link: String): Observable<StopVisitsResponse> {
    stopVisitsCache = stopVisitsCache ?: service.getStopVisits(link).flatMap(StopVisitsMapper).cache()
    return stopVisitsCache!!
  }

  /**
   * Observables already handed out keep replaying their results; only calls made after this build
   * new ones.
   */
  fun clear() {
    stopsCache = null
    stopCache.clear()
    stopVisitsCache = null
  }

  private object StopsMapper : Function<StopsResponse, Observable<StopsResponse>> {
    override fun apply(t: StopsResponse) = toObservable(t)
    private fun toObservable(it: StopsResponse): Observable<StopsResponse> = Observable.just(it)
  }

  private object StopMapper : Function<Stop, Observable<Stop>> {
    override fun apply(t: Stop) = toObservable(t)
    private fun toObservable(it: Stop): Observable<Stop> = Observable.just(it)
  }

  private object StopVisitsMapper : Function<StopVisitsResponse, Observable<StopVisitsResponse>> {
    override fun apply(t: StopVisitsResponse) = toObservable(t)
    private fun toObservable(it: StopVisitsResponse): Observable<StopVisitsResponse> = Observable.just(it)
  }
}
