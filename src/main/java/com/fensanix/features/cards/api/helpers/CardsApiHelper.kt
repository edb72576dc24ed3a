/*
 * One instance per feature scope wraps CardsApiService. getPaymentMethods launches the call in the
 * caller's scope and hands the response, with both callbacks, to handleResponse.
 */
package com.fensanix.features.cards.api.helpers

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.cards.CardsApiService
import com.fensanix.api.features.ticketing.cards.PaymentMethodsApiEmbeds
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.handleResponse
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@FeatureScope
class CardsApiHelper @Inject constructor(
    @HalApi internal val service: CardsApiService
) {

    /**
     * Loads the user's saved cards in the given scope; the returned Job cancels the request.
     */
    fun getPaymentMethods(
        scope: CoroutineScope,
        success: (SingleHal<PaymentMethodsApiEmbeds>) -> Unit,
        error: (ApiResponse.Error) -> Unit
    ): Job = scope.launch {
        // The callbacks run inside the launched coroutine, in the caller's scope.
        service.getPaymentMethods().handleResponse(retrieved = success, error = error)
    }
}
