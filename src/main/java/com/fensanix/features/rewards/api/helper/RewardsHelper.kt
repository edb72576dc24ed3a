/*
 * Fetches the rewards list and reports the result through callbacks.
 */
package com.fensanix.features.rewards.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.content.Reward
import com.fensanix.api.features.content.RewardsApiService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A single instance shared app-wide, holding the rewards API service.
 */
@Singleton
class RewardsHelper @Inject constructor(
    @HalApi val api: RewardsApiService
) {
    /** Loads the rewards in [scope]; hands them to [retrieved], or the failure to [error]. */
    fun getRewards(
        scope: CoroutineScope,
        retrieved: (List<Reward>) -> Unit,
        error: (ApiResponse.Error) -> Unit
    ): Job = scope.launch {
        // The callbacks run inside the coroutine launched in the given scope, so on that scope's
        // dispatcher; the returned job lets the caller cancel the load.
        when (val response = api.getRewards()) {
            is ApiResponse.Success -> retrieved(response.data)
            is ApiResponse.Error -> error(response)
        }
    }
}
