/*
 * Wraps voucher calls on TicketingService: the voucher list is kept in one stored Observable until
 * clearVouchers, while redeeming and converting go straight to the service on every call. Each
 * result passes through an identity flatMap.
 */
package com.bralelio.puffin.mobileticketingapi.cache

import com.bralelio.puffin.mobileticketingapi.TicketingService
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.TicketGiftBody
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.Voucher
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.VoucherResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

class VoucherCache {
    lateinit var service: TicketingService

    private var vouchers: Observable<VoucherResponse>? = null

    /**
     * Unlike the other caches, no cache() is applied here. The stored observable is reused, but
     * each new subscriber subscribes to the service observable again instead of receiving a
     * replayed result.
     */
    fun getVouchers(): Observable<VoucherResponse> =
            (vouchers ?: service.getUserVouchers().flatMap(VoucherResponseJust.instance)).also { vouchers = it }

    fun redeemVoucher(code: String): Observable<Voucher> =
            service.redeemVoucher(code).flatMap(RedeemedVoucherJust.instance)

    fun convertTicketToVoucher(convertHref: String, body: TicketGiftBody): Observable<Voucher> =
            service.convertTicketToVoucher(convertHref, body).flatMap(ConvertedVoucherJust.instance)

    fun clearVouchers() {
        vouchers = null
    }

    /**
     * Identity mapping with one companion instance; the two classes below follow the same pattern
     * for Voucher.
     */
    private class VoucherResponseJust : Function<VoucherResponse, Observable<VoucherResponse>> {
        companion object {
            val instance = VoucherResponseJust()
        }

        override fun apply(t: VoucherResponse): Observable<VoucherResponse> {
            return Observable.just(t)
        }
    }

    private class RedeemedVoucherJust : Function<Voucher, Observable<Voucher>> {
        companion object {
            val instance = RedeemedVoucherJust()
        }

        override fun apply(t: Voucher): Observable<Voucher> {
            return Observable.just(t)
        }
    }

    private class ConvertedVoucherJust : Function<Voucher, Observable<Voucher>> {
        companion object {
            val instance = ConvertedVoucherJust()
        }

        override fun apply(t: Voucher): Observable<Voucher> {
            return Observable.just(t)
        }
    }
}
