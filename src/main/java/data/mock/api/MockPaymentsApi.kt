/*
 * Serves the payments API from PaymentsMockSupplier's provider, and MockApiImpl.preApi() can
 * replace any call's result by returning a non-null response. Request bodies and payment ids are
 * never read, so every create or update yields the same API_PAYMENT_INTENT.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.checkout.PaymentIntent
import com.fensanix.api.features.ticketing.checkout.PaymentsApiService
import com.fensanix.api.features.ticketing.tickets.TicketsApiEmbeds
import com.fensanix.api.features.ticketing.vouchers.VoucherApiEmbeds

import data.mock.impl.MockApiImpl
import data.mock.provider.PaymentsMockSupplier

import okhttp3.RequestBody

class MockPaymentsApi : PaymentsApiService {

    /**
     * Ticket and voucher confirmations wrap the provider's purchase object in SingleHal to match
     * the single-resource response type.
     */
    override suspend fun confirmPaymentIntent(paymentId: String): ApiResponse<SingleHal<TicketsApiEmbeds>> =
        MockApiImpl.preApi() ?: ApiResponse.Success(SingleHal(PaymentsMockSupplier.paymentsMockProvider.API_PURCHASE_TICKET))

    override suspend fun confirmGiftPaymentIntent(paymentId: String): ApiResponse<SingleHal<VoucherApiEmbeds>> =
        MockApiImpl.preApi() ?: ApiResponse.Success(SingleHal(PaymentsMockSupplier.paymentsMockProvider.API_PURCHASE_VOUCHER))

    override suspend fun createPaymentIntent(postBody: RequestBody): ApiResponse<PaymentIntent> =
        MockApiImpl.preApi() ?: ApiResponse.Success(PaymentsMockSupplier.paymentsMockProvider.API_PAYMENT_INTENT)

    /**
     * Only this call passes its href into preApi. The body is ignored, as in createPaymentIntent.
     */
    override suspend fun updatePaymentIntent(href: String, postBody: RequestBody): ApiResponse<PaymentIntent> =
        MockApiImpl.preApi(href) ?: ApiResponse.Success(PaymentsMockSupplier.paymentsMockProvider.API_PAYMENT_INTENT)
}
