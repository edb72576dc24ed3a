/*
 * Wraps three attraction API calls so callers get results through callbacks instead of suspending:
 * each method launches a coroutine in the caller's scope and returns its Job, so cancelling the
 * scope or Job stops the request coroutine. The SVG call hands the icon's bytes to its callback on
 * the main dispatcher. It gives no callback for non-success responses. The translation and list
 * calls pass their response, with the caller's success, error and network callbacks, to
 * handleResponse.
 */
package com.fensanix.features.attractions.api.helper

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.AttractionsApiService
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.util.handleResponse
import java.io.InputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Deprecated("API helper classes should be replaced by repository or service calls in a viewmodel")
@Singleton
class AttractionsHelper @Inject constructor(
    @HalApi val api: AttractionsApiService
) {
    fun getSvgIcon(
        link: String, scope: CoroutineScope,
        retrieved: (InputStream) -> Unit
    ): Job {
        return scope.launch {
            when (val response = api.getSvgIcon(link)) {
                is ApiResponse.Success -> {
                    // Switches to the main dispatcher before invoking the callback, whatever
                    // dispatcher the launching scope uses.
                    withContext(DispatcherDelegate.main) {
                        retrieved(response.data.byteStream())
                    }
                }
                else -> null
            }
        }
    }

    /**
     * Only retrieved has a non-null default; every error handler defaults to null.
     */
    fun getAttractionTranslation(
        link: String,
        scope: CoroutineScope,
        retrieved: (Attraction) -> Unit = {},
        retrieveError: ((title: String?, text: Int) -> Unit)? = null,
        networkError: (() -> Unit)? = null,
        error: ((ApiResponse.Error) -> Unit)? = null
    ): Job {

        return scope.launch {
            val response = api.getTranslation(link)

            response.handleResponse(
                retrieved,
                retrieveError,
                networkError,
                error
            )
        }
    }

    fun getAttractions(
        scope: CoroutineScope,
        retrieved: (List<Attraction>) -> Unit = {},
        retrieveError: ((title: String?, text: Int) -> Unit)? = null,
        networkError: (() -> Unit)? = null,
        error: ((ApiResponse.Error) -> Unit)? = null
    ): Job {

        // Takes no link and requests the whole attraction list.
        return scope.launch {
            val response = api.getAttractions()

            response.handleResponse(
                retrieved,
                retrieveError,
                networkError,
                error
            )
        }
    }
}
