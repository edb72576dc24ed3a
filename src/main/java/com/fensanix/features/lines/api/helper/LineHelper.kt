/*
 * Fetches the list of lines from the HalApi lines service for callers that supply their own
 * coroutine scope and result callbacks.
 */
package com.fensanix.features.lines.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.api.HalApi
import com.fensanix.api.features.network.lines.LinesApiEmbeds
import com.fensanix.api.features.network.lines.LinesApiLinks
import com.fensanix.api.features.network.lines.LinesApiService
import com.fensanix.framework.util.handleResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Deprecated("API helper classes should be replaced by repository or service calls in a viewmodel")
@Singleton
class LineHelper @Inject constructor(
    @HalApi private val service: LinesApiService
) {

    /**
     * Launches in the caller's scope and returns the Job, so the request ends when that scope is
     * cancelled. The result goes only to the callback that handleResponse picks, and retrieved
     * does nothing unless one is passed.
     */
    fun getLines(
        scope: CoroutineScope,
        retrieveError: ((String?, Int) -> Unit)? = null,
        networkError: (() -> Unit)? = null,
        error: ((ApiResponse.Error) -> Unit)? = null,
        retrieved: (Hal<LinesApiEmbeds, LinesApiLinks>) -> Unit = {}
    ) = scope.launch {
        service.getLines().handleResponse(retrieved, retrieveError, networkError, error)
    }
}
