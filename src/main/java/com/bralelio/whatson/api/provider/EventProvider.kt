/*
 * Serves the two event lists from the WhatsOn service, one stored Single per list: the first
 * getter call creates and caches the request, later calls share it, and clear() drops both so the
 * next calls refetch.
 */
package com.bralelio.whatson.api.provider

import com.bralelio.whatson.api.WhatsOnService
import com.bralelio.whatson.api.models.Event
import io.reactivex.Single
import java.util.ArrayList

class EventProvider {

    /**
     * Must be set before either getter runs; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var service: WhatsOnService

    /**
     * Null means no request has been built yet.
     */
    private var thisMonthEvents: Single<ArrayList<Event>>? = null
    private var laterThisYearEvents: Single<ArrayList<Event>>? = null

    /**
     * Cached after the first call. cache() shares one request between subscribers and replays its
     * outcome, including a failure, until clear().
     */
    fun getEventsThisMonth(): Single<ArrayList<Event>> {
        thisMonthEvents = thisMonthEvents
                ?: service.fetchEventsThisMonth().flatMap(ThisMonthEventsSingleMapper).cache()
        return thisMonthEvents as Single<ArrayList<Event>>
    }

    fun getEventsLaterThisYear(): Single<ArrayList<Event>> {
        // Independent of the this-month list: fetching or failing one leaves the other field
        // untouched.
        laterThisYearEvents = laterThisYearEvents
                ?: service.fetchEventsLaterThisYear().flatMap(LaterEventsSingleMapper).cache()
        return laterThisYearEvents as Single<ArrayList<Event>>
    }

    /**
     * The next getter call after this issues a new network request.
     */
    fun clear() {
        laterThisYearEvents = null
        thisMonthEvents = null
    }

    /**
     * Identity mapping: emits the fetched list unchanged.
     */
    private object ThisMonthEventsSingleMapper : io.reactivex.functions.Function<ArrayList<Event>, Single<ArrayList<Event>>> {

        override fun apply(t: ArrayList<Event>): Single<ArrayList<Event>> = Single.just(t)
    }

    private object LaterEventsSingleMapper : io.reactivex.functions.Function<ArrayList<Event>, Single<ArrayList<Event>>> {

        override fun apply(t: ArrayList<Event>): Single<ArrayList<Event>> = Single.just(t)
    }

}
