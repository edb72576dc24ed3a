/*
 * Keeps one shared stream of disruption alerts and derives per-alert, network-wide and
 * line-filtered views from it. Refresh requests pushed into a state flow drive the stream: each
 * request either fetches the alert list or reuses the in-memory cache, then emits a success or
 * error result. Every public flow maps that one shared result, so collectors share each fetch, and
 * new collectors get the latest result replayed. Errors pass through the filters unchanged.
 */
package com.fensanix.features.disruptions.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.disruptions.DisruptionsApiResponse
import com.fensanix.api.features.network.disruptions.DisruptionsApiResponseEmbeds
import com.fensanix.api.features.network.disruptions.DisruptionsDataSource
import com.fensanix.api.features.network.lines.Line
import com.fensanix.framework.api.Nonce
import com.fensanix.moose.util.filterActive
import com.fensanix.moose.util.filterHref

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn

import org.joda.time.DateTime

@Singleton
class DisruptionsRepository @Inject constructor(
    @HalApi val apiSource: DisruptionsDataSource
) : CoroutineScope by MainScope() {

    /**
     * Starts as a forced refresh, so the first collector triggers a fetch. A state flow skips a
     * value equal to its current one, so repeated reloads are emitted only when their nonces
     * differ.
     */
    private val _refreshTrigger = MutableStateFlow<Request>(Request.Refresh(force = true))
    /**
     * Null means nothing has been fetched yet; after any successful fetch it holds a list,
     * possibly empty.
     */
    private var _cached: List<DisruptionAlert>? = null
    private var _singleCache: DisruptionAlert? = null

    fun saveDisruptions(embeds: DisruptionsApiResponseEmbeds?) {
        // A missing embeds or alerts list is stored as empty, so later non-forced refreshes reuse
        // it instead of fetching.
        _cached = (embeds?.alerts ?: arrayListOf())
    }

    /**
     * A newer request cancels an in-flight fetch. When sharing restarts after all subscribers
     * leave, the state flow re-delivers its current request, so that request runs again.
     */
    private val _disruptionFlow: SharedFlow<Result> = _refreshTrigger
        .flatMapLatest { request ->
            if (request is Request.Refresh) {
                flow<Result> {
                    if (request.force || _cached == null) {
                        val response = apiSource.getDisruptions()
                        if (response is ApiResponse.Success) {
                            val data = response.data
                            saveDisruptions(data.embeds)
                        } else {
                            // A failed fetch emits the error instead of any cached data
                            emit(Result.Error(response as? ApiResponse.Error))
                            return@flow
                        }
                    }

                    _cached?.apply {
                        this.let { alerts ->
                            emit(Result.Success(alerts))
                        }
                    }
                }
            } else {
                emptyFlow()
            }
        }.shareIn(this, started = SharingStarted.WhileSubscribed(), replay = 1)

    fun getDisruptionFlow(id: String): Flow<Result> = _disruptionFlow.mapLatest { result ->
        (result as? Result.Success)?.disruptions?.let { disruptions ->
            var filtered = disruptions.filter { it.id == id }
            if (filtered.isEmpty()) { // Not in the shared list, fetch it on its own
                // Refetches only when the held alert has another id; a failed fetch leaves it
                // null, so the next emission retries.
                if (_singleCache?.id != id) {
                    _singleCache = (apiSource.getDisruption(id) as? ApiResponse.Success)?.data
                }
                _singleCache?.also { filtered = listOf(it) }
            }
            // An id found in neither place yields a success with an empty list, not an error.
            Result.Success(filtered)
        } ?: result
    }

    val disruptionsFlow: Flow<Result>
        get() = _disruptionFlow

    /**
     * The default date is taken once per call, so a long-lived collector keeps filtering by that
     * moment.
     */
    fun getNetworkDisruptionFlow(date: DateTime = DateTime.now()): Flow<Result> =
        _disruptionFlow.mapLatest {
            (it as? Result.Success)?.let { success ->
                Result.Success(success.disruptions.filterActive(date).toList())
            } ?: it
        }

    fun getFilteredDisruptionFlow(href: String, linkedLines: ArrayList<Line> = ArrayList(), date: DateTime = DateTime.now()): Flow<Result> =
        _disruptionFlow.mapLatest {
            (it as? Result.Success)?.let { success ->
                Result.Success(success.disruptions.filterActive(date).filterHref(href, linkedLines).toList())
            } ?: it
        }

    fun reload(fromApi: Boolean = false) {
        // With fromApi false, the cache is reused when present, and a fetch happens only if
        // nothing is cached yet.
        _refreshTrigger.tryEmit(Request.Refresh(fromApi))
    }

    sealed class Request {
        data class Refresh(
            val force: Boolean,
            val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce.invoke()
        ) : Request()
    }

    sealed class Result {
        data class Success(val disruptions: List<DisruptionAlert>) : Result()
        /**
         * Null when a failed response is not an ApiResponse.Error.
         */
        data class Error(val error: ApiResponse.Error? = null) : Result()
    }
}
