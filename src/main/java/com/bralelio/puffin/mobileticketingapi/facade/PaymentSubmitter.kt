/*
 * Sends a payment request through the voucher service and routes the outcome to caller-supplied
 * callbacks. The two submit methods subscribe to a request stream, pass the parsed response to a
 * success callback, and sort failures into a wrong-password error, a declined payment, a network
 * error or a general error. Each submit method returns the subscription's Disposable so the caller
 * can cancel it, and dispose() clears the shared service.
 */
package com.bralelio.puffin.mobileticketingapi.facade

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.puffin.mobileticketingapi.cache.VoucherService
import com.bralelio.puffin.mobileticketingapi.models.payments.PaymentRequest
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.Voucher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import java.io.IOException

/**
 * voucherService is lateinit, so it must be assigned before either submit method runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class PaymentSubmitter {

    /**
     * Both submit methods and dispose() use this one service instance.
     */
    lateinit var voucherService: VoucherService

    /**
     * Every callback defaults to a no-op, so an outcome whose callback is not passed is dropped
     * after its stack trace prints.
     */
    fun submitPayment(paymentRequest: PaymentRequest,
                      retrieved: ((ticket: UserTicket) -> Unit) = {},
                      retrieveError: ((error: String, code: Int) -> Unit) = { _, _ -> },
                      declineError: ((error: String, code: Int) -> Unit) = { _, _ -> },
                      wrongPasswordError: ((error: String, code: Int) -> Unit) = { _, _ -> },
                      networkError: () -> Unit = {}): Disposable {
        // Subscription is requested on the main thread, and no observeOn is applied here.
        return voucherService.postPayment(paymentRequest)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    run {
                        retrieved(it)
                    }
                },
                        Consumer {
                            run{
                                it.printStackTrace()
                                // 401 means a wrong password, 409 a declined payment
                                when{
                                    (it as? HttpException)?.code()?:-1 == 401 -> wrongPasswordError(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code()?:-1)
                                    (it as? HttpException)?.code()?:-1 == 409 -> declineError(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code()?:-1)
                                    // An IOException, such as a timeout, reaches only
                                    // networkError, with no message or code. HttpException is not
                                    // an IOException, so the order of the HTTP checks above does
                                    // not change this case.
                                    it is IOException -> networkError()
                                    else -> retrieveError(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code()?:-1)
                                }
                            }
                        }
                )
    }

    /**
     * Same flow as submitPayment, but it calls postVoucher and hands a Voucher to the success
     * callback.
     */
    fun submitVoucher(paymentRequest: PaymentRequest,
                      retrieved: ((voucher: Voucher) -> Unit) = {},
                      retrieveError: ((error: String, code: Int) -> Unit) = { _, _ -> },
                      declineError: ((error: String, code: Int) -> Unit) = { _, _ -> },
                      wrongPasswordError: ((error: String, code: Int) -> Unit) = { _, _ -> },
                      networkError: () -> Unit = {}): Disposable {
        return voucherService.postVoucher(paymentRequest)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    run {
                        retrieved(it)
                    }
                },
                        Consumer {
                            run{
                                it.printStackTrace()
                                // Elvis binds tighter than ==, so a non-HTTP error compares -1.
                                // For example, an HTTP 500 goes to retrieveError(message, 500),
                                // and a non-IO, non-HTTP error goes to retrieveError(message, -1).
                                when{
                                    (it as? HttpException)?.code()?:-1 == 401 -> wrongPasswordError(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code()?:-1)
                                    (it as? HttpException)?.code()?:-1 == 409 -> declineError(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code()?:-1)
                                    it is IOException -> networkError()
                                    else -> retrieveError(ApiErrorParser.getMessageFromError(it), (it as? HttpException)?.code()?:-1)
                                }
                            }
                        }
                )
    }

    /**
     * This disposes through the service, not through the Disposables that the submit methods
     * return.
     */
    fun dispose() = voucherService.clear()
}
