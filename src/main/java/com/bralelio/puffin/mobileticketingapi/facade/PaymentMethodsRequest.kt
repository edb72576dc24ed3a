/*
 * Wraps PaymentMethodsCache streams for adding, deleting and listing payment methods into
 * callbacks that run on the Android main thread. Each request method subscribes at once and
 * returns the Disposable so the caller can cancel it. Success goes to retrieved, an IOException
 * goes to networkError, and any other error goes to retrieveError with the parsed message and the
 * HTTP status, or -1. Adding and listing clear their own cache entry on both success and failure
 * before any callback runs.
 */
package com.bralelio.puffin.mobileticketingapi.facade

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.puffin.mobileticketingapi.cache.PaymentMethodsCache
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodCard
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException

class PaymentMethodsRequest {

    /**
     * Must be assigned before any request method runs; an unset cache throws when the request
     * starts.
     */
    lateinit var cache: PaymentMethodsCache

    /**
     * The outcome depends on the error. An HttpException with 409 calls declineError(message,
     * 409), one with 500 calls retrieveError(message, 500), and an IOException calls networkError.
     */
    fun addPaymentMethod(token: String,
                         retrieved: (PaymentMethodCard) -> Unit,
                         retrieveError: (String?, Int) -> Unit,
                         declineError: (String?, Int) -> Unit,
                         networkError: () -> Unit): Disposable {
        return cache.getPaymentMethodCard(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cache.clearPaymentMethodCard()
                    retrieved(it)
                }
                ) {

                    cache.clearPaymentMethodCard()
                    it.printStackTrace()

                    // Any throwable that is not an HttpException gets -1, so an IOException
                    // arrives here as -1 and falls through to the network check below.
                    val code = if (it is HttpException) it.code() else -1

                    when (code) {
                        // A 409 status is the only one kept apart from other failures, going to
                        // its own decline callback instead of retrieveError.
                        409 -> declineError(ApiErrorParser.getMessageFromError(it), code)
                        else ->
                            if (it is IOException) {
                                networkError()
                            } else {
                                retrieveError(ApiErrorParser.getMessageFromError(it), code)
                            }
                    }
                }
    }

    fun deletePaymentMethod(link: String,
                            retrieved: () -> Unit,
                            retrieveError: (String?, Int) -> Unit,
                            networkError: () -> Unit): Disposable {

        // Deleting touches no cached value, so neither handler clears the cache.
        val request = cache.deletePaymentMethod(link).observeOn(AndroidSchedulers.mainThread())

        // Named Consumer classes are used instead of lambdas here, but they classify errors the
        // same way as the lambdas in the other methods.
        return request.subscribe(DeleteSuccessHandler(retrieved),
                DeleteErrorHandler(networkError, retrieveError))
    }

    fun retrievePaymentMethods(retrieved: (PaymentMethodsResponse) -> Unit,
                               retrieveError: (String?, Int) -> Unit,
                               networkError: () -> Unit): Disposable {
        return cache.getPaymentMethods()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    cache.clearPaymentMethods()
                    retrieved(it)
                }
                ) {
                    // The cache is cleared on failure as well as success, so no outcome skips the
                    // clear.
                    cache.clearPaymentMethods()

                    it.printStackTrace()

                    if (it is IOException) {
                        networkError()

                    } else {
                        retrieveError(ApiErrorParser.getMessageFromError(it), if (it is HttpException) it.code() else -1)
                    }
                }
    }

    /**
     * This delegates to the whole-cache clear, and like the other methods it throws if cache was
     * never assigned.
     */
    fun clear() {
        cache.clear()
    }

    private class DeleteSuccessHandler(val retrieved: () -> Unit) : Consumer<Response<Void>> {
        /**
         * The Response is ignored, including its status, so the caller learns only that the stream
         * emitted.
         */
        override fun accept(response: Response<Void>) {
            retrieved()
        }
    }

    private class DeleteErrorHandler(val networkError: () -> Unit, val retrieveError: (String?, Int) -> Unit) : Consumer<Throwable> {
        /**
         * Unlike addPaymentMethod, this handler gives 409 no special treatment, and every
         * HttpException goes to retrieveError with its code.
         */
        override fun accept(error: Throwable) {

            error.printStackTrace()

            if (error is IOException) {
                networkError()

            } else {
                retrieveError(ApiErrorParser.getMessageFromError(error), if (error is HttpException) error.code() else -1)
            }
        }
    }
}
