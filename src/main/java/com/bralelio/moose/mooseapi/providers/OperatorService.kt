/*
 * Fetches operator data through OperatorCache and delivers it to callbacks on the Android main
 * thread. The whole cache is cleared whichever way the request ends. The provider must be assigned
 * before getOperators is called.
 */
package com.bralelio.moose.mooseapi.providers

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.moose.mooseapi.cache.OperatorCache
import com.bralelio.moose.mooseapi.models.operator.Operator
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import retrofit2.HttpException

class OperatorService {
    lateinit var provider: OperatorCache

    fun clear() {
        provider.clear()
    }

    /**
     * Success delivers a single Operator value, and every callback defaults to a no-op.
     */
    fun getOperators(
        retrieved: (Operator) -> Unit = { _ -> },
        retrieveError: (String, Int) -> Unit = { _, _ -> },
        networkError: () -> Unit = {}
    ): Disposable {
        return provider.getOperator()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    provider.clear()
                    retrieved.invoke(result)
                },
                { error ->
                    provider.clear()
                    error.printStackTrace()
                    // Non-IO errors report the HTTP status when the error is an HttpException, and
                    // -1 otherwise.
                    if (error is IOException) networkError.invoke()
                    else retrieveError.invoke(ApiErrorParser.getMessageFromError(error), (error as? HttpException)?.code() ?: -1)
                }
            )
    }
}
