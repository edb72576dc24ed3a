/*
 * Fetches the user's tickets through UserTicketsCache and delivers them on the Android main thread
 * through callbacks. retrieveTickets subscribes at once and returns the Disposable for cancelling.
 * On both success and failure it clears the cache before calling back. An IOException goes to
 * networkError, and any other error goes to retrieveError with the parsed message and the HTTP
 * status, or -1.
 */
package com.bralelio.puffin.mobileticketingapi.facade

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.puffin.mobileticketingapi.cache.UserTicketsCache
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.io.IOException

class TicketsRequest {

    /**
     * Must be assigned before any request method runs; an unset cache throws when the request
     * starts.
     */
    lateinit var cache: UserTicketsCache

    fun retrieveTickets(retrieved: (UserTicketsResponse) -> Unit,
                        retrieveError: (String?, Int) -> Unit,
                        networkError: () -> Unit): Disposable {
        return cache.getTickets()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // This clears the whole cache rather than one entry, and it runs before
                    // retrieved, so the callback sees the cache already emptied.
                    cache.clear()
                    retrieved(it)
                }
                ) {
                    cache.clear()

                    it.printStackTrace()

                    if (it is IOException) {
                        networkError()

                    } else {
                        // A throwable that is neither an IOException nor an HttpException reports
                        // code -1 here.
                        retrieveError(ApiErrorParser.getMessageFromError(it),
                                if (it is HttpException) it.code() else -1)
                    }
                }
    }
}
