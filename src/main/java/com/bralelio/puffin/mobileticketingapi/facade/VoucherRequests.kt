/*
 * Offers three voucher operations over VoucherCache: listing the user's vouchers, converting a
 * ticket into a gift voucher, and redeeming a voucher code. Each subscription observes on the
 * Android main thread and reports through the same three callbacks: success, retrieveError with a
 * parsed message and HTTP status (or -1), and networkError for IOExceptions. Only the voucher list
 * clears its cache entry after completing. Gifting checks the ticket first and can fail
 * synchronously without a request, which is why it alone returns a nullable Disposable. The cache
 * property must be set before any call.
 */
package com.bralelio.puffin.mobileticketingapi.facade

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.puffin.mobileticketingapi.cache.VoucherCache
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.Recipient
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.TicketGiftBody
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.Voucher
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.VoucherResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import java.io.IOException

class VoucherRequests {
    lateinit var cache: VoucherCache

    fun getVouchers(retrieved: (VoucherResponse) -> Unit, retrieveError: (String, Int) -> Unit, networkError: () -> Unit): Disposable =
            cache.getVouchers()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The voucher list entry is cleared on both success and error, so nothing
                        // from this call stays in the cache.
                        cache.clearVouchers()
                        retrieved(it)
                    }, {
                        cache.clearVouchers()
                        it.printStackTrace()
                        if(it is IOException) {
                           networkError()
                        } else {
                            val message = ApiErrorParser.getMessageFromError(it)
                            retrieveError(message, (it as? HttpException)?.code() ?: -1)
                        }
                    })

    /**
     * This returns null only on the early exit below. In that case retrieveError has already run
     * synchronously, before this method returns.
     */
    fun giftTicket(ticket : UserTicket, receiptAddress : String?, retrieved: (Voucher) -> Unit, retrieveError: (String, Int) -> Unit, networkError: () -> Unit): Disposable? {
        // Tickets without a gift link cannot be converted; no request is made
        if (ticket.secondaryLinkHref.isNullOrEmpty()) {
            retrieveError("This ticket can not be gifted", -1)
            return null
        }
        val gift = TicketGiftBody()
        // With a null address, recipient is never assigned, and the body goes out as
        // TicketGiftBody's constructor left it.
        if (receiptAddress != null) {
            gift.recipient = Recipient(receiptAddress)
        }
        // The non-null assertion holds here because the check above returned for both null and
        // empty links.
        return cache.convertTicketToVoucher(ticket.secondaryLinkHref!!, gift)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        GiftSuccessCallback(retrieved),
                        GiftErrorCallback(networkError, retrieveError)
                )
    }

    /**
     * voucherCode is passed to the cache without any local check, so an empty or malformed code is
     * rejected only by the server's response.
     */
    fun redeemVoucher(voucherCode : String, retrieved: (Voucher) -> Unit, retrieveError: (String, Int) -> Unit, networkError: () -> Unit) : Disposable =
            cache.redeemVoucher(voucherCode)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            RedeemSuccessCallback(retrieved),
                            RedeemErrorCallback(networkError, retrieveError)
                    )

    /**
     * This forwards the converted voucher unchanged. It is kept apart from the redeem callback
     * even though the two have identical bodies.
     */
    private class GiftSuccessCallback(private val retrieved: (Voucher) -> Unit) : Consumer<Voucher> {
        override fun accept(t: Voucher) {
            handleVoucher(t)
        }

        fun handleVoucher(voucher : Voucher) {
            retrieved(voucher)
        }
    }

    private class GiftErrorCallback(private val networkError: () -> Unit, private val retrieveError: (String, Int) -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleError(t)
        }

        /**
         * Network-level IOExceptions call networkError. Any other throwable gets a parsed message
         * and its HTTP status, or -1 when the throwable is not an HttpException.
         */
        fun handleError(t: Throwable) {
            t.printStackTrace()
            if (t is IOException) {
                networkError()
            } else {
                val message = ApiErrorParser.getMessageFromError(t)
                retrieveError(message, (t as? HttpException)?.code() ?: -1)
            }
        }
    }

    private class RedeemSuccessCallback(private val retrieved: (Voucher) -> Unit) : Consumer<Voucher> {
        override fun accept(t: Voucher) {
            handleVoucher(t)
        }

        /**
         * The redeemed voucher goes straight to the caller, with no cache clearing, unlike
         * getVouchers.
         */
        fun handleVoucher(voucher : Voucher) {
            retrieved(voucher)
        }
    }

    private class RedeemErrorCallback(private val networkError: () -> Unit, private val retrieveError: (String, Int) -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleError(t)
        }

        /**
         * This uses the same error split as the gift path, so a failed redeem is reported in the
         * same way as a failed gift.
         */
        fun handleError(t: Throwable) {
            t.printStackTrace()
            if (t is IOException) {
                networkError()
            } else {
                val message = ApiErrorParser.getMessageFromError(t)
                retrieveError(message, (t as? HttpException)?.code() ?: -1)
            }
        }
    }
}
