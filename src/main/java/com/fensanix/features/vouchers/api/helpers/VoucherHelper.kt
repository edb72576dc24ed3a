/*
 * Runs voucher API calls in a coroutine scope supplied by the caller and hands each result to
 * callbacks. Both methods follow the same path: launch in the given scope, call the service, then
 * pass the response and the four callbacks to handleResponse. The returned Job lets the caller
 * cancel or await the request. The helper keeps no state of its own beyond the injected service.
 */
package com.fensanix.features.vouchers.api.helpers

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.vouchers.Voucher
import com.fensanix.api.features.ticketing.vouchers.VoucherApiEmbeds
import com.fensanix.api.features.ticketing.vouchers.VoucherApiService
import com.fensanix.framework.util.handleResponse
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Singleton
@Deprecated("API helper classes should be replaced by repository or service calls in a viewmodel")
class VoucherHelper
@Inject constructor(@HalApi private val service: VoucherApiService) {
    fun getVouchers(
        scope: CoroutineScope,
        retrieved: (SingleHal<VoucherApiEmbeds>) -> Unit = {},
        retrieveError: ((String?, Int) -> Unit)? = null,
        networkError: (() -> Unit)? = null,
        error: ((ApiResponse.Error) -> Unit)? = null
    ): Job = scope.launch {
        val response = service.getUserVouchers()
        response.handleResponse(retrieved, retrieveError, networkError, error)
    }

    // The code is forwarded to the service unchanged, so any trimming or validation must happen
    // before calling this.
    fun redeemVoucher(
        voucherCode: String,
        scope: CoroutineScope,
        retrieved: (Voucher) -> Unit = {},
        retrieveError: ((String?, Int) -> Unit)? = null,
        networkError: (() -> Unit)? = null,
        error: ((ApiResponse.Error) -> Unit)? = null
    ): Job = scope.launch {
        val response = service.redeemVoucher(voucherCode)
        response.handleResponse(retrieved, retrieveError, networkError, error)
    }
}
