/*
 * Keeps shared, replaying Observables for the payment-method list and for one added card, so
 * repeated callers reuse a single request. service must be assigned before any fetch, and the
 * clear methods drop the stored streams so the next call starts a fresh request.
 */
package com.bralelio.puffin.mobileticketingapi.cache

import com.bralelio.puffin.mobileticketingapi.TicketingService
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.AddPaymentMethodRequest
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodCard
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodsResponse

import retrofit2.Response

import io.reactivex.Observable

class PaymentMethodsCache {

    lateinit var service: TicketingService

    private var cachedPaymentMethods: Observable<PaymentMethodsResponse>? = null
    private var cachedPaymentMethodCard: Observable<PaymentMethodCard>? = null

    fun getPaymentMethods(): Observable<PaymentMethodsResponse> {
        if (cachedPaymentMethods == null) {
            // cache() subscribes once and replays the item or the error to every later subscriber,
            // so a failed fetch keeps failing until clearPaymentMethods or clear runs.
            cachedPaymentMethods = service.getPaymentMethods()
                    .flatMap { Observable.just(it) }
                    .cache()
        }
        return cachedPaymentMethods!!
    }

    fun getPaymentMethodCard(tokenId: String): Observable<PaymentMethodCard> {
        // tokenId is read only when nothing is cached, so a later call with another token gets the
        // first card back until clearPaymentMethodCard or clear is called.
        if (cachedPaymentMethodCard == null) {
            cachedPaymentMethodCard = service.addNewPaymentMethod(AddPaymentMethodRequest(tokenId))
                    .flatMap { Observable.just(it) }
                    .cache()
        }

        return cachedPaymentMethodCard!!
    }

    /**
     * This call leaves cachedPaymentMethods untouched, so a previously fetched list still includes
     * the deleted method until it is cleared.
     */
    fun deletePaymentMethod(link: String): Observable<Response<Void>> {
        return service.deletePaymentMethod(link)
    }

    fun clear() {
        cachedPaymentMethodCard = null
        cachedPaymentMethods = null
    }

    fun clearPaymentMethods() {
        cachedPaymentMethods = null
    }

    fun clearPaymentMethodCard() {
        cachedPaymentMethodCard = null
    }
}
