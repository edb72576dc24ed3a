/*
 * Wraps four VerificationCache operations (downloading a document picture, uploading a
 * verification file, fetching a verification requirement and listing verifications) as Rx
 * subscriptions whose results are delivered on the Android main thread. Each outcome goes to one
 * of three caller callbacks: success, a server-side error with a parsed message and HTTP status,
 * or a network failure for any IOException. The cache property must be assigned before any method
 * is called. The three fetch methods clear their matching cache entry on both success and error,
 * while the upload does not. Callers keep the returned Disposable to cancel the pending call.
 */
package com.bralelio.puffin.mobileticketingapi.facade

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.puffin.mobileticketingapi.cache.VerificationCache
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement
import com.bralelio.puffin.mobileticketingapi.models.users.current.VerificationsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import retrofit2.HttpException
import retrofit2.Response
import okhttp3.MultipartBody
import java.io.IOException

class VerificationRequests {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, so the owner
     * must set it before the first request.
     */
    lateinit var cache: VerificationCache

    fun loadPicture(
            link: String,
            retrieved: (Bitmap) -> Unit,
            retrieveError: (String, Int) -> Unit,
            networkError: () -> Unit
    ): Disposable =
            cache.getVerificationDocument(link)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        cache.clearVerificationDocument()
                        // This runs on the main thread because observeOn comes before the
                        // subscriber, so the whole body stream is read and decoded there.
                        val bitmap = BitmapFactory.decodeStream(it.byteStream())
                        retrieved(bitmap)
                    }, {

                        cache.clearVerificationDocument()
                        it.printStackTrace()
                        // IOExceptions such as connection or read failures go to networkError.
                        // Everything else, including HttpException, is turned into a message by
                        // ApiErrorParser.
                        if (it is IOException) {
                            networkError()
                        } else {
                            val message = ApiErrorParser.getMessageFromError(it)
                            // The status is -1 whenever the throwable is not an HttpException, for
                            // example an error raised while mapping the response.
                            retrieveError(message, (it as? HttpException)?.code() ?: -1)
                        }
                    })

    /**
     * The upload uses named Consumer classes rather than lambdas, and no cache entry is cleared
     * afterward.
     */
    fun postVerification(
            file: MultipartBody.Part,
            retrieved: () -> Unit,
            retrieveError: (String, Int) -> Unit,
            networkError: () -> Unit
    ): Disposable =
            cache.uploadVerification(file)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            PostSuccessCallback(retrieved),
                            PostErrorCallback(networkError, retrieveError)
                    )

    fun getVerificationRequirement(
            link: String,
            retrieved: (VerificationRequirement, String) -> Unit,
            retrieveError: (String, Int) -> Unit,
            networkError: () -> Unit
    ): Disposable =
            cache.getVerificationRequirement(link)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        cache.clearVerificationRequirement()
                        // The original link is passed back with the requirement so the caller can
                        // tell which request produced it.
                        retrieved(it, link)
                    }, {

                        cache.clearVerificationRequirement()
                        it.printStackTrace()
                        if (it is IOException) {
                            networkError()
                        } else {
                            val message = ApiErrorParser.getMessageFromError(it)
                            retrieveError(message, (it as? HttpException)?.code() ?: -1)
                        }
                    })

    fun getVerifications(
            link: String,
            retrieved: (VerificationsResponse) -> Unit,
            retrieveError: (String, Int) -> Unit,
            networkError: () -> Unit
    ): Disposable =
            cache.getVerifications(link)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The entry is cleared on both branches, so a finished call leaves no
                        // stored verification list behind.
                        cache.clearVerifications()
                        retrieved(it)
                    }, {
                        cache.clearVerifications()
                        it.printStackTrace()
                        if (it is IOException) {
                            networkError()
                        } else {
                            val message = ApiErrorParser.getMessageFromError(it)
                            retrieveError(message, (it as? HttpException)?.code() ?: -1)
                        }
                    })

    /**
     * This drops every cached verification entry at once, unlike the per-operation clears in the
     * callbacks.
     */
    fun clear() {
        cache.clearAll()
    }

    private class PostSuccessCallback(private val retrieved: (() -> Unit)) : Consumer<Response<Void>> {
        /**
         * The body is Void, so success means only that the post completed; only the response
         * status is inspected.
         */
        override fun accept(t: Response<Void>?) {
            handleResponse(t)
        }

        /**
         * A null response skips the check and counts as success. A non-2xx status, for example
         * 413, makes isSuccessful false and throws HttpException(r), so retrieved is not called.
         */
        fun handleResponse(r: Response<Void>?) {
            if (r != null && !r.isSuccessful) {
                throw HttpException(r)
            }
            retrieved()
        }
    }

    private class PostErrorCallback(private val networkError: () -> Unit, private val retrieveError: (String, Int) -> Unit) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            handleError(t)
        }

        /**
         * This applies the same mapping as the fetch lambdas: IOException goes to networkError,
         * anything else goes to retrieveError with its HTTP code or -1.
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
