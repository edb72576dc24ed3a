/*
 * Wraps three LinesCache queries (all lines, one line's details, and lines for a link) so that
 * each result or failure reaches plain Kotlin callbacks on the Android main thread. Each method
 * subscribes to the provider's stream and clears the matching cache slot when the stream ends. It
 * then routes the outcome to one of three callbacks. The provider must be assigned before any
 * call.
 */
package com.bralelio.moose.mooseapi.providers

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.moose.mooseapi.cache.LinesCache
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.lines.LinesResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import retrofit2.HttpException

class LinesService {
    /**
     * The caller sets this; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var provider: LinesCache

    fun clear() {
        provider.clear()
    }

    /**
     * The callbacks default to no-ops, so a caller can pass only the ones it needs. The returned
     * Disposable lets the caller stop delivery.
     */
    fun getLines(
        retrieved: (LinesResponse) -> Unit = { _ -> },
        retrieveError: (String, Int) -> Unit = { _, _ -> },
        networkError: () -> Unit = {}
    ): Disposable {
        return provider.getAllLines()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    provider.clearAllLines()
                    // The cache slot is cleared before the callback runs, on both the success path
                    // and the error path.
                    retrieved.invoke(result)
                },
                { error ->
                    provider.clearAllLines()
                    error.printStackTrace()
                    // An IOException (a failed connection or read) goes to networkError. Anything
                    // else, including Retrofit's HttpException, goes to retrieveError with the
                    // parsed message and the status: a 404 response gives code 404, and a non-HTTP
                    // error gives -1.
                    if (error is IOException) networkError.invoke()
                    else retrieveError.invoke(ApiErrorParser.getMessageFromError(error), (error as? HttpException)?.code() ?: -1)
                }
            )
    }

    fun getLine(
        link: String,
        retrieved: (Line) -> Unit,
        retrieveError: (String, Int) -> Unit,
        networkError: () -> Unit
    ): Disposable {
        return provider.getLineDetails(link)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    provider.clearLineDetails()
                    // As in getLines, clearLineDetails runs before the result is handed on.
                    retrieved.invoke(result)
                },
                { error ->
                    provider.clearLineDetails()
                    error.printStackTrace()
                    if (error is IOException) networkError.invoke()
                    else retrieveError.invoke(ApiErrorParser.getMessageFromError(error), (error as? HttpException)?.code() ?: -1)
                }
            )
    }

    fun getLinesWithLink(
        link: String,
        retrieved: (LinesResponse) -> Unit,
        retrieveError: (String, Int) -> Unit,
        networkError: () -> Unit
    ): Disposable {
        return provider.getLinesByLink(link)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    provider.clearLinesByLink()
                    retrieved.invoke(result)
                },
                { error ->
                    provider.clearLinesByLink()
                    error.printStackTrace()
                    // This uses the same routing as getLines, so callers see identical error codes
                    // from every method here.
                    if (error is IOException) networkError.invoke()
                    else retrieveError.invoke(ApiErrorParser.getMessageFromError(error), (error as? HttpException)?.code() ?: -1)
                }
            )
    }
}
