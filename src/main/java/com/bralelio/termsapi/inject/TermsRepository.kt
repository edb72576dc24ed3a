/*
 * Wraps TermsModel's Rx calls so callers get plain callbacks on the Android main thread instead of
 * Singles. Each method subscribes at once and returns the Disposable, which the caller keeps to
 * cancel the request. Both network calls split failures the same way: an IOException goes to
 * networkError, and any other error goes to retrieveError with an HTTP status or -1.
 */
package com.bralelio.termsapi.inject

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.termsapi.injection.TermsModel
import com.bralelio.termsapi.models.TermsVersion
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.io.IOException

/**
 * Responsible for providing the [TermsVersion] object from the model, this will either be an
 * object cached in the model, or fetched from the API
 */
class TermsRepository {

    /**
     * Must be assigned from outside before any method runs; reading it while unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var model: TermsModel

    /**
     * Fetches the [TermsVersion], clears the model's cache and returns it to the caller via the
     * [retrieved] callback.
     */
    fun loadTerms(
        accessToken: String,
        retrieved: (terms: TermsVersion) -> Unit,
        retrieveError: (errorMessage: String, code: Int) -> Unit,
        networkError: () -> Unit
    ): Disposable {
        // fetchTerms may hand back the model's cached Single, so callers that arrive while one
        // request is still running share its result; observeOn runs both lambdas on the main
        // thread, so they may touch UI.
        return model.fetchTerms(accessToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { termsVersion ->
                    model.clearCache()
                    retrieved(termsVersion)
                },
                { t: Throwable ->
                    model.clearCache()
                    t.printStackTrace()
                    // Transport failures arrive as IOException and go to the argument-less
                    // networkError; everything else falls through to retrieveError.
                    if (t is IOException) {
                        networkError()
                    } else {
                        // Example: an HTTP 401 reply gives code 401 through HttpException.code(),
                        // while any exception that is not an HttpException gives -1.
                        retrieveError(
                            ApiErrorParser.getMessageFromError(t),
                            (t as? HttpException)?.code() ?: -1
                        )
                    }
                }
            )
    }

    /**
     * Sends an acceptance to the TermsVersion
     */
    fun postAcceptTerms(
        link: String,
        accessToken: String,
        retrieved: () -> Unit,
        retrieveError: (errorMessage: String, code: Int) -> Unit,
        networkError: () -> Unit
    ): Disposable {
        return model.acceptTerms(link, accessToken)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                   retrieved()
                },
                { t: Throwable ->
                    t.printStackTrace()
                    // Same error split as loadTerms, but the terms cache is left untouched here.
                    if (t is IOException) {
                        networkError()
                    } else {
                        retrieveError(
                            ApiErrorParser.getMessageFromError(t),
                            (t as? HttpException)?.code() ?: -1
                        )
                    }
                }
            )
    }

    /**
     * Makes the next loadTerms call the service instead of reusing a cached Single.
     */
    fun clearCache() {
        model.clearCache()
    }
}
