/*
 * Keeps one shared, lazily created Observable per kind of ticketing data, so repeated reads reuse
 * a single service request instead of calling TicketingService again. Each getter returns the
 * stored observable if there is one. Otherwise it builds one from the service call, passes each
 * item through an identity flatMap, wraps the result in cache() so later subscribers get the same
 * replayed result, and stores it. The matching clear method, or clearAll, sets the stored
 * observable back to null so the next get starts a fresh request. The service field must be
 * assigned before any getter runs.
 */
package com.bralelio.puffin.mobileticketingapi.cache

import com.bralelio.puffin.mobileticketingapi.TicketingService
import com.bralelio.puffin.mobileticketingapi.models.users.current.TicketingUser
import com.bralelio.puffin.mobileticketingapi.models.users.permits.PermitsResponse
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketsResponse
import com.bralelio.puffin.mobileticketingapi.models.users.topups.TopupsResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

class TicketCache {
    /**
     * Must be set before the first get call, because reading it earlier throws
     * UninitializedPropertyAccessException; the clear methods never touch it.
     */
    lateinit var service: TicketingService

    /**
     * Each field is null until its getter first runs, and again after its clear method or
     * clearAll; while it is non-null, every later caller shares that observable.
     */
    private var userTickets: Observable<UserTicketsResponse>? = null
    private var topups: Observable<TopupsResponse>? = null
    private var topupsHistory: Observable<TopupsResponse>? = null
    private var topupsSummary: Observable<TopupsResponse>? = null
    private var permits: Observable<PermitsResponse>? = null
    private var ticketByLink: Observable<UserTicket>? = null
    private var user: Observable<TicketingUser>? = null

    /**
     * Because cache() also replays a terminal error, a failed request is handed to every later
     * caller until clearUserTickets or clearAll resets the field.
     */
    fun getUserTickets(): Observable<UserTicketsResponse> =
            (userTickets ?: service.getUserTickets().flatMap(UserTicketsJust.instance).cache()).also { userTickets = it }

    fun clearUserTickets() {
        userTickets = null
    }

    fun getPermits(): Observable<PermitsResponse> =
            (permits ?: service.getUserPermits().flatMap(PermitsJust.instance).cache()).also { permits = it }

    fun clearPermits() {
        permits = null
    }

    /**
     * The link only matters when nothing is stored: after the first call, any link gets the
     * observable built for the first one until clearTicket or clearAll runs.
     */
    fun getTicket(link: String): Observable<UserTicket> =
            (ticketByLink ?: service.activateTicket(link).flatMap(UserTicketJust.instance).cache()).also { ticketByLink = it }

    fun clearTicket() {
        ticketByLink = null
    }

    fun getUser(): Observable<TicketingUser> =
            (user ?: service.getTicketingUser().flatMap(TicketingUserJust.instance).cache()).also { user = it }

    fun clearUser() {
        user = null
    }

    fun getTopups(): Observable<TopupsResponse> =
            (topups ?: service.getUserTopups().flatMap(TopupsJust.instance).cache()).also { topups = it }

    fun clearTopups() {
        topups = null
    }

    fun getTopupsHistory(): Observable<TopupsResponse> =
            (topupsHistory ?: service.getFavoriteTopups().flatMap(TopupsHistoryJust.instance).cache()).also { topupsHistory = it }

    fun clearTopupsHistory() {
        topupsHistory = null
    }

    fun getTopupsSummary(): Observable<TopupsResponse> =
            (topupsSummary ?: service.getTopups().flatMap(TopupsSummaryJust.instance).cache()).also { topupsSummary = it }

    fun clearTopupsSummary() {
        topupsSummary = null
    }

    // Shares its cached observable with getTopupsSummary()
    fun getTopupsByLink(link: String): Observable<TopupsResponse> =
            (topupsSummary ?: service.getTopupsWithLink(link).flatMap(TopupsByLinkJust.instance).cache()).also { topupsSummary = it }

    /**
     * Resets all seven stored observables, including topupsSummary, which getTopupsByLink also
     * fills; a subscription made earlier keeps receiving from the observable it already holds.
     */
    fun clearAll() {
        userTickets = null
        permits = null
        ticketByLink = null
        user = null
        topups = null
        topupsSummary = null
        topupsHistory = null
    }


    /**
     * Identity mapping used by getUserTickets: flatMap with it re-emits each response unchanged as
     * a one-item Observable. The companion holds one instance that every call reuses, and each
     * nested class below repeats this pattern for its own type.
     */
    private class UserTicketsJust : Function<UserTicketsResponse, Observable<UserTicketsResponse>> {
        companion object {
            val instance = UserTicketsJust()
        }

        override fun apply(t: UserTicketsResponse): Observable<UserTicketsResponse> {
            return Observable.just(t)
        }
    }

    private class PermitsJust : Function<PermitsResponse, Observable<PermitsResponse>> {
        companion object {
            val instance = PermitsJust()
        }

        override fun apply(t: PermitsResponse): Observable<PermitsResponse> {
            return Observable.just(t)
        }
    }

    private class TopupsJust : Function<TopupsResponse, Observable<TopupsResponse>> {
        companion object {
            val instance = TopupsJust()
        }

        override fun apply(t: TopupsResponse): Observable<TopupsResponse> {
            return Observable.just(t)
        }
    }

    private class TopupsHistoryJust : Function<TopupsResponse, Observable<TopupsResponse>> {
        companion object {
            val instance = TopupsHistoryJust()
        }

        override fun apply(t: TopupsResponse): Observable<TopupsResponse> {
            return Observable.just(t)
        }
    }

    private class TopupsByLinkJust : Function<TopupsResponse, Observable<TopupsResponse>> {
        companion object {
            val instance = TopupsByLinkJust()
        }

        override fun apply(t: TopupsResponse): Observable<TopupsResponse> {
            return Observable.just(t)
        }
    }

    private class TopupsSummaryJust : Function<TopupsResponse, Observable<TopupsResponse>> {
        companion object {
            val instance = TopupsSummaryJust()
        }

        override fun apply(t: TopupsResponse): Observable<TopupsResponse> {
            return Observable.just(t)
        }
    }

    private class UserTicketJust : Function<UserTicket, Observable<UserTicket>> {
        companion object {
            val instance = UserTicketJust()
        }

        override fun apply(t: UserTicket): Observable<UserTicket> {
            return Observable.just(t)
        }
    }

    private class TicketingUserJust : Function<TicketingUser, Observable<TicketingUser>> {
        companion object {
            val instance = TicketingUserJust()
        }

        override fun apply(t: TicketingUser): Observable<TicketingUser> {
            return Observable.just(t)
        }
    }
}
