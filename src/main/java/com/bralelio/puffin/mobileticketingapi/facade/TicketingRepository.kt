/*
 * Wraps cached ticketing requests in one callback pattern: each method subscribes to a source
 * taken from the shared cache, moves delivery to the Android main thread, and routes the outcome
 * to one of three callbacks. On success or failure the matching cache entry is cleared before the
 * callback runs. Failures are split into network problems (IOException) and everything else, which
 * gets a parsed message and an HTTP status. Callers hold the returned Disposable, and cache must
 * be set before any call.
 */
package com.bralelio.puffin.mobileticketingapi.facade

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.puffin.mobileticketingapi.cache.TicketCache
import com.bralelio.puffin.mobileticketingapi.models.users.current.TicketingUser
import com.bralelio.puffin.mobileticketingapi.models.users.permits.PermitsResponse
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketsResponse
import com.bralelio.puffin.mobileticketingapi.models.users.topups.TopupsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.io.IOException

/**
 * Keeps no state of its own beyond the cache reference; every method reads from and clears entries
 * on that one object.
 */
class TicketingRepository {

    /**
     * Must be assigned before any fetch or dispose call, otherwise Kotlin throws
     * UninitializedPropertyAccessException on first access.
     */
    lateinit var cache: TicketCache

    fun fetchUserTickets(retrieved: (UserTicketsResponse) -> Unit,
                         retrieveError: (String, Int) -> Unit,
                         networkError: () -> Unit): Disposable {

        // Callbacks run on the main thread, so they may touch views directly; the thread that does
        // the loading is set by whatever getUserTickets returns.
        return cache.getUserTickets()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Clearing before handing over the result means a later fetch does not get
                    // this response back from the cache entry.
                    cache.clearUserTickets()
                    retrieved(it)
                }, {
                    cache.clearUserTickets()
                    // The stack trace is printed for every error, network failures included,
                    // before the callback is chosen.
                    it.printStackTrace()
                    // An IOException gets no message and calls networkError. Any other error calls
                    // retrieveError: an HttpException with status 404 gives retrieveError(message,
                    // 404), and a non-HTTP error gives code -1.
                    when (it) {
                        is IOException -> networkError.invoke()
                        else -> retrieveError.invoke(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code() ?: -1)
                    }
                })
    }

    /**
     * The link is passed to the cache unchanged. The activated ticket comes back through
     * retrieved, and the single ticket entry is cleared on either outcome.
     */
    fun activateTicket(link: String,
                         retrieved: (UserTicket) -> Unit,
                         retrieveError: (String, Int) -> Unit,
                         networkError: () -> Unit): Disposable {

        return cache.getTicket(link).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cache.clearTicket()
                    retrieved(it)
                }, {
                    cache.clearTicket()
                    it.printStackTrace()
                    when (it) {
                        is IOException -> networkError.invoke()
                        else -> retrieveError.invoke(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code() ?: -1)
                    }
                })
    }

    fun fetchTicketingUser(retrieved: (TicketingUser) -> Unit,
                           retrieveError: (String, Int) -> Unit,
                           networkError: () -> Unit): Disposable {
        // Uses the same success and error routing as fetchUserTickets, and clears the user entry
        // on both outcomes.
        return cache.getUser()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cache.clearUser()
                    retrieved(it)
                }, {
                    cache.clearUser()
                    it.printStackTrace()
                    when (it) {
                        is IOException -> networkError.invoke()
                        else -> retrieveError.invoke(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code() ?: -1)
                    }
                })
    }

    fun fetchUserPermits(retrieved: (PermitsResponse) -> Unit,
                         retrieveError: (String, Int) -> Unit,
                         networkError: () -> Unit): Disposable {

        return cache.getPermits()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cache.clearPermits()
                    retrieved(it)
                }, {
                    cache.clearPermits()
                    it.printStackTrace()
                    when (it) {
                        is IOException -> networkError.invoke()
                        else -> retrieveError.invoke(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code() ?: -1)
                    }
                })
    }

    fun fetchUserTopups(retrieved: (TopupsResponse) -> Unit,
                        retrieveError: (String, Int) -> Unit,
                        networkError: () -> Unit): Disposable {

        return cache.getTopups()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cache.clearTopups()
                    retrieved(it)
                }, {
                    cache.clearTopups()
                    it.printStackTrace()
                    when (it) {
                        is IOException -> networkError.invoke()
                        else -> retrieveError.invoke(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code() ?: -1)
                    }
                })
    }

    fun fetchUserFavourites(retrieved: (TopupsResponse) -> Unit,
                        retrieveError: (String, Int) -> Unit,
                        networkError: () -> Unit): Disposable {

        // Reads and clears the topups history entry, and delivers the result as a TopupsResponse.
        return cache.getTopupsHistory()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cache.clearTopupsHistory()
                    retrieved(it)
                }, {
                    cache.clearTopupsHistory()
                    it.printStackTrace()
                    when (it) {
                        is IOException -> networkError.invoke()
                        else -> retrieveError.invoke(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code() ?: -1)
                    }
                })
    }

    fun fetchTopups(retrieved: (TopupsResponse) -> Unit,
                    retrieveError: (String, Int) -> Unit,
                    networkError: () -> Unit): Disposable {
        // Reads and clears the topups summary entry on either outcome.
        return cache.getTopupsSummary()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cache.clearTopupsSummary()
                    retrieved(it)
                }, {
                    cache.clearTopupsSummary()
                    it.printStackTrace()
                    when (it) {
                        is IOException -> networkError.invoke()
                        else -> retrieveError.invoke(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code() ?: -1)
                    }
                })
    }

    fun fetchTopupsForLink(link: String, retrieved: (TopupsResponse) -> Unit,
                    retrieveError: (String, Int) -> Unit,
                    networkError: () -> Unit): Disposable {
        // The link is passed to the cache unchanged. On either outcome this clears the topups
        // summary entry, the same entry that fetchTopups clears.
        return cache.getTopupsByLink(link)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cache.clearTopupsSummary()
                    retrieved(it)
                }, {
                    cache.clearTopupsSummary()
                    it.printStackTrace()
                    when (it) {
                        is IOException -> networkError.invoke()
                        else -> retrieveError.invoke(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code() ?: -1)
                    }
                })
    }

    /**
     * Only empties the cache entries; subscriptions returned by the fetch methods are not
     * cancelled here, so callers dispose of those themselves.
     */
    fun dispose() {
        cache.clearAll()
    }
}
