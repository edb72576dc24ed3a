/*
 * Passes payment and voucher purchase requests straight to TicketingService, and every
 * subscription to a returned Observable sends a new request.
 */
package com.bralelio.puffin.mobileticketingapi.cache

import com.bralelio.puffin.mobileticketingapi.TicketingService
import com.bralelio.puffin.mobileticketingapi.models.payments.PaymentRequest
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.Voucher

import io.reactivex.Observable

class VoucherService {

    lateinit var service: TicketingService

    fun postPayment(paymentRequest: PaymentRequest): Observable<UserTicket> {
        return service.postPaymentRequest(paymentRequest)
    }

    /**
     * The flatMap re-emits each voucher unchanged, so subscribers see the same items and errors as
     * the direct service call.
     */
    fun postVoucher(paymentRequest: PaymentRequest): Observable<Voucher> {
        return service
                .postVoucherRequest(paymentRequest)
                .flatMap({ voucher -> Observable.just(voucher) })
    }

    // Nothing is cached here.
    fun clear() {

    }
}
