/*
 * Answers the card calls from mock data. Each method first returns whatever MockApiImpl.preApi
 * gives when it is non-null; otherwise it returns a fixed success built from CardsMockSupplier's
 * payment-method list.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.cards.AddPaymentMethodApiRequest
import com.fensanix.api.features.ticketing.cards.CardsApiService
import com.fensanix.api.features.ticketing.cards.PaymentMethodCard
import com.fensanix.api.features.ticketing.cards.PaymentMethodsApiEmbeds

import data.mock.impl.MockApiImpl
import data.mock.provider.CardsMockSupplier

internal class MockCardsApi : CardsApiService {
    override suspend fun getPaymentMethods(): ApiResponse<SingleHal<PaymentMethodsApiEmbeds>> =
        MockApiImpl.preApi() ?: ApiResponse.Success(
            // a copy: the repository adds to and removes from the list it is given
            SingleHal(PaymentMethodsApiEmbeds(ArrayList(CardsMockSupplier.cardsMockProvider.API_PAYMENT_METHODS.paymentMethods)))
        )

    /**
     * The request is ignored: the result is always the list's first card, and first() throws
     * NoSuchElementException if that list is empty.
     */
    override suspend fun addNewPaymentMethod(request: AddPaymentMethodApiRequest): ApiResponse<PaymentMethodCard> =
        MockApiImpl.preApi() ?: ApiResponse.Success(
            CardsMockSupplier.cardsMockProvider.API_PAYMENT_METHODS.paymentMethods.first()
        )

    /**
     * Only this call passes an argument to preApi; here it is the link of the card to delete.
     */
    override suspend fun deletePaymentMethod(link: String): ApiResponse<Unit> =
        MockApiImpl.preApi(link) ?: ApiResponse.Success(Unit)
}
