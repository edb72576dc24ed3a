/*
 * Loads subscriptions from the API and cancels them, keeping the last loaded list in memory.
 * refresh pushes a new Request into a state flow, and subscriptionsFlow turns each request into
 * either the cached list or a fresh API fetch. transformLatest cancels work for a request as soon
 * as a newer one arrives.
 */
package com.fensanix.features.subscriptions.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionsApiService
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.SharedAppScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@Singleton
class SubscriptionsRepository @Inject constructor(
    @HalApi val api: SubscriptionsApiService,
    @SharedAppScope private val externalScope: CoroutineScope,
) {
    private var cached: List<Subscription> = emptyList()
    private val requestTrigger: MutableStateFlow<Request> = MutableStateFlow(Request())

    /**
     * Runs in the shared app scope, so the emit is not tied to the caller; the default force=false
     * only replays the cache.
     */
    fun refresh(force: Boolean = false): Job = externalScope.launch {
        requestTrigger.emit(Request(force))
    }

    fun subscriptionsFlow(): Flow<Result> {
        return requestTrigger.transformLatest {
            val flow = if (!it.fromApi) {
                flowOf(Result.Subscriptions(cached))
            } else {
                // On an API error the cache keeps its previous contents.
                when (val response = api.getSubscriptions()) {
                    is ApiResponse.Success -> {
                        // A success with no embedded subscriptions clears the cache to an empty
                        // list.
                        cached = response.data.embeds?.subscriptions ?: emptyList()
                        flowOf(Result.Subscriptions(cached))
                    }

                    is ApiResponse.Error -> flowOf(Result.Error(response))
                }
            }
            emitAll(flow)
        }
    }

    fun cancelSubscription(subscription: Subscription): Flow<Result> {
        return flow {
            // Deletes by the subscription's self link and leaves the cached list unchanged until a
            // later forced refresh.
            when (val response = api.deleteSubscription(subscriptionLink = subscription.links.self.href)) {
                is ApiResponse.Success -> emit(Result.Success())
                is ApiResponse.Error -> emit(Result.Error(response))
            }
        }
    }

    /**
     * A state flow skips a value equal to its current one, so differing nonces let repeated
     * identical refreshes still be emitted.
     */
    data class Request(
        val fromApi: Boolean = false,
        val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce(),
    )

    /**
     * Outcome of a subscriptions request.
     */
    sealed class Result {
        open class Success : Result()
        data class Subscriptions(val subscriptions: List<Subscription>) : Success()

        data class Error(val error: ApiResponse.Error? = null): Result()
    }

    /**
     * Expose internal state so tests can inspect it.
     */
    fun testRequestTrigger() = requestTrigger
    fun testCached() = cached
}
