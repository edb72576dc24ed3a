/*
 * Lazily builds and holds one replaying Observable of the user's tickets, fetched through service
 * on first read.
 */
package com.bralelio.puffin.mobileticketingapi.cache

import com.bralelio.puffin.mobileticketingapi.TicketingService
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketsResponse

import io.reactivex.Observable

class UserTicketsCache {

    lateinit var service: TicketingService

    /**
     * The getter rebuilds the request whenever the field is null, so after clear() the next
     * getTickets() fetches again and the !! never sees null.
     */
    private var cachedTickets: Observable<UserTicketsResponse>? = null
        get() {
            if (field == null) {
                field = service.getUserTickets()
                        .flatMap({ Observable.just(it) })
                        .cache()
            }
            return field
        }

    fun getTickets(): Observable<UserTicketsResponse> = cachedTickets!!

    fun clear() {
        cachedTickets = null
    }
}
