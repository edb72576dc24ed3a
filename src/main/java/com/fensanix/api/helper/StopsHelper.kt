/*
 * Wraps the stops service so callers can fetch one stop by link, a batch of stops by links, or
 * stops within map bounds. Each call runs as a coroutine launched in the caller's scope, returns
 * its Job and reports the outcome through callbacks. Single and bounded fetches hand the service
 * result to handleResponse. The batch fetch waits for every request, then reports the combined
 * outcome on the main dispatcher.
 */
package com.fensanix.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.SingleHal
import com.fensanix.api.features.network.stops.Stop
import com.fensanix.api.features.network.stops.StopsApiEmbeds
import com.fensanix.api.features.network.stops.StopsApiService
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.util.handleResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Deprecated("API helper classes should be replaced by repository or service calls in a viewmodel")
@Singleton
class StopsHelper @Inject constructor(
    @HalApi private val service: StopsApiService
) {

    fun getStop(
        link: String,
        scope: CoroutineScope,
        retrieved: (Stop) -> Unit = {},
        retrieveError: ((String?, Int) -> Unit)? = null,
        networkError: (() -> Unit)? = null
    ) = scope.launch {
        service.getStop(link).handleResponse(
            retrieved, retrieveError, networkError
        )
    }

    fun getStops(
        links: ArrayList<String>,
        scope: CoroutineScope,
        response: (List<Stop>) -> Unit = {},
        networkError: (() -> Unit)? = null,
        error: ((ApiResponse.Error) -> Unit)? = null
    ) = scope.launch {

        // Fetch every stop in parallel, then report the combined result on the main dispatcher
        val tasks: List<Deferred<ApiResponse<Stop>>> = links.map {
            // Each request is started with scope.async, so it is a child of the caller's scope
            // rather than of the launched Job, and cancelling only the returned Job does not
            // cancel it.
            scope.async {
                service.getStop(it)
            }
        }

        // Resumes once all requests finish. If any request throws, it rethrows that failure and no
        // callback runs.
        val responses = tasks.awaitAll()

        withContext(DispatcherDelegate.main) {
            if (responses.any { it is ApiResponse.Error }) {
                // Only the first Error in link order is reported, even when several requests
                // failed.
                error?.invoke(responses.filterIsInstance<ApiResponse.Error>().first())
            }

            // A network error suppresses response entirely. Otherwise response gets only the
            // successful stops, so both callbacks can fire. For example, with 3 links and 1 Error,
            // error gets that Error and response gets 2 stops. An empty links list yields an empty
            // list.
            if (responses.any { it is ApiResponse.NetworkError }) {
                networkError?.invoke()
            } else {
                response(responses.filterIsInstance<ApiResponse.Success<Stop>>().map {
                    it.data
                })
            }
        }
    }

    fun getStops(
        query: String? = null,
        boundsTopLeft: String,
        boundsBottomRight: String,
        scope: CoroutineScope,
        retrieved: (SingleHal<StopsApiEmbeds>) -> Unit = {},
        retrieveError: ((String?, Int) -> Unit)? = null,
        networkError: (() -> Unit)? = null,
        error: ((ApiResponse.Error) -> Unit)? = null
    ) = scope.launch {
        // The query and bound strings go to the service unchanged, and all four callbacks are
        // passed to handleResponse.
        service.getStops(
            query,
            boundsTopLeft,
            boundsBottomRight
        ).handleResponse(
            retrieved, retrieveError, networkError, error
        )
    }
}
