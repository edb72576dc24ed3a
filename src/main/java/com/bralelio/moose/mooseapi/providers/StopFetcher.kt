package com.bralelio.moose.mooseapi.providers

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.moose.mooseapi.cache.StopCache
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseapi.models.stops.StopsResponse
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisitsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import retrofit2.HttpException

/**
 * Manages retrieving [Stop]s and [StopVisit]s from the network via the [provider], handles a
 * number of callbacks for when both success/error have been called.
 *
 * [cancelRequests] should be called when you finish with the view or activity when the class has
 * accepted requests.
 */
class StopFetcher {
    /**
     * Must be assigned before any fetch or cancelRequests call, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var provider: StopCache

    /**
     * Fetches a stop from the supplied link and triggers appropriate callbacks.
     *
     * @param link The link to fetch from the API
     * @param retrieved Callback for when the stop has been successfully fetched.
     * @param retrieveError Callback for when an error has occurred when fetching data from the
     * endpoint.
     * @param networkError Callback when an [IOException] has been thrown from Network call.
     */
    fun fetchStop(link: String,
                   retrieved: (data: Stop) -> Unit,
                   retrieveError: (message: String, code: Int) -> Unit,
                   networkError: () -> Unit): Disposable {
        // Unlike fetchShape, this does not cancel earlier requests first, so several stop requests
        // can be in flight together.
        return provider
            .getStop(link).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                provider.clear()
                // The provider is cleared before the callback so a follow-up fetch started inside
                // it is left running.
                retrieved.invoke(data)
            }, { error ->
                provider.clear()
                error.printStackTrace()
                // Only an IOException is treated as a network problem; every other error,
                // including HTTP failures, goes to retrieveError.
                if (error is IOException) {
                    networkError.invoke()
                } else {
                    // The code is the HTTP status when the error is an HttpException and -1
                    // otherwise, for example a parse failure.
                    retrieveError.invoke(ApiErrorParser.getMessageFromError(error), (error as? HttpException)?.code() ?: -1)
                }
            })
    }

    /**
     * Fetches stops within the bounds given by the top left and bottom right corners and triggers
     * appropriate callbacks.
     *
     * @param boundsTopLeft Top left corner of the search bounds
     * @param boundsBottomRight Bottom right corner of the search bounds
     * @param retrieved Callback for when the stops have been successfully fetched.
     * @param retrieveError Callback for when an error has occurred when fetching data from the
     * endpoint.
     * @param networkError Callback when an [IOException] has been thrown from Network call.
     */
    fun fetchStops (boundsTopLeft: String,
                    boundsBottomRight: String,
                    retrieved: (data: StopsResponse) -> Unit,
                    retrieveError: (message: String, code: Int) -> Unit,
                    networkError: () -> Unit): Disposable {

        // The first searchStops argument is null, so the query is limited only by the two corner
        // strings.
        return provider
            .searchStops(null, boundsTopLeft, boundsBottomRight)
            .observeOn(AndroidSchedulers.mainThread()).subscribe ({ data ->
                provider.clear()
                retrieved.invoke(data)
            }, { error ->
                provider.clear()
                error.printStackTrace()
                // As with the other fetches, network failures are routed away from retrieveError.
                if (error is IOException) {
                    networkError.invoke()
                } else {
                    retrieveError.invoke(ApiErrorParser.getMessageFromError(error), (error as? HttpException)?.code() ?: -1)
                }
            })
    }

    /**
     * Fetches stopVisits from the supplied link and triggers appropriate callbacks.
     *
     * @param link The link to fetch from the API
     * @param retrieved Callback for when the stopVisits have been successfully fetched.
     * @param retrieveError Callback for when an error has occurred when fetching data from the
     * endpoint.
     * @param networkError Callback when an [IOException] has been thrown from Network call.
     */
    fun fetchStopVisits(link: String,
                        retrieved: (data: StopVisitsResponse) -> Unit,
                        retrieveError: (message: String, code: Int) -> Unit,
                        networkError: () -> Unit): Disposable {
        // The result is on the main thread, so callbacks may touch views directly.
        return provider
            .getStopVisits(link).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                provider.clear()
                retrieved.invoke(data)
            }, { error ->
                provider.clear()
                error.printStackTrace()
                if (error is IOException) {
                    networkError.invoke()
                } else {
                    // The -1 code marks an error that carried no HTTP status.
                    retrieveError.invoke(ApiErrorParser.getMessageFromError(error), (error as? HttpException)?.code() ?: -1)
                }
            })
    }

    /**
     * Clears any stop or stopVisit requests made by the provider.
     */
    fun cancelRequests() {
        // Clearing the shared provider cancels every outstanding stop, stops and stop visits
        // request at once, not just the latest.
        provider.clear()
    }
}
