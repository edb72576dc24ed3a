/*
 * Launches a coroutine in the caller's scope that fetches one topup's details, picking the public
 * or the user endpoint, and passes the outcome to the given callbacks through handleResponse.
 */
package com.fensanix.features.tickets.api.helpers

import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.tickets.TopupsApiResponse
import com.fensanix.api.features.ticketing.tickets.TopupsApiService
import com.fensanix.framework.util.handleResponse

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Singleton
@Deprecated("API helper classes should be replaced by repository or service calls in a viewmodel")
class TopupsHelper @Inject constructor(
    @HalApi internal val service: TopupsApiService
) {

	/**
	 * The returned Job lets the caller cancel the request; when only the default arguments are
	 * used, a successful result is ignored and both error callbacks are null.
	 */
	fun getTopupDetails(
		topupId: String,
		scope: CoroutineScope,
		loggedIn: Boolean = false,
		retrieved: (TopupsApiResponse) -> Unit = {},
		retrieveError: ((String?, Int) -> Unit)? = null,
		networkError: (() -> Unit)? = null
	): Job = scope.launch {
		with(service) {
			(if (!loggedIn) getTopupDetails(topupId) else getUserTopupDetails(topupId)).handleResponse(retrieved, retrieveError, networkError)
		}
	}

}
