package com.bralelio.moose.mooseapi.cache

import com.bralelio.moose.mooseapi.MooseService
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseapi.models.stops.StopsResponse
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisitsResponse
import io.a.e_2
import io.reactivex.functions.Function

/**
 * The service must be assigned before any lookup, or reading the lateinit property throws.
 */
class StopCache {

  lateinit var service: MooseService

  // Each request is built once and shared until clear() is called
  private var stopsCache: e_2<StopsResponse>? = null
  private var stopCache: e_2<Stop>? = null
  private var stopVisitsCache: e_2<StopVisitsResponse>? = null

  /**
   * A search needs a keyword, or both longitude and latitude; one coordinate alone is rejected.
   */
  fun searchStops(keyword: String?, longitude: String?, latitude: String?): e_2<StopsResponse> {
    if (keyword == null && (longitude == null || latitude == null)) {
      throw IllegalArgumentException("At least one parameter must be non-null for stop search")
    }

    // Once set, this request is returned for every later search until clear(), even if the
    // arguments differ.
    stopsCache = stopsCache ?: service.getStops(keyword, longitude, latitude).a(StopsMapper).c()

    return stopsCache!!
  }

  fun getStop(link: String): e_2<Stop> {
    // As with searches, a different link returns the first stop's request until clear() resets it.
    stopCache = stopCache ?: service.getStop(link).a(StopMapper).c()
    return stopCache!!
  }

  fun getStopVisits(link: String): e_2<StopVisitsResponse> {
    stopVisitsCache = stopVisitsCache ?: service.getStopVisits(link).a(StopVisitsMapper).c()
    return stopVisitsCache!!
  }

  /**
   * Resetting all three fields forces the next call of each lookup to build a new service request.
   */
  fun clear() {
    stopsCache = null
    stopCache = null
    stopVisitsCache = null
  }

  private object StopsMapper : Function<StopsResponse, e_2<StopsResponse>> {
    override fun apply(t: StopsResponse) = toObservable(t)
    private fun toObservable(it: StopsResponse): e_2<StopsResponse> = e_2.a(it)
  }

  private object StopMapper : Function<Stop, e_2<Stop>> {
    override fun apply(t: Stop) = toObservable(t)
    private fun toObservable(it: Stop): e_2<Stop> = e_2.a(it)
  }

  private object StopVisitsMapper : Function<StopVisitsResponse, e_2<StopVisitsResponse>> {
    override fun apply(t: StopVisitsResponse) = toObservable(t)
    private fun toObservable(it: StopVisitsResponse): e_2<StopVisitsResponse> = e_2.a(it)
  }
}
