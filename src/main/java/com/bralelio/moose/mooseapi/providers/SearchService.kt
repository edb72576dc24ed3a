/*
 * Runs a search through SearchCache and passes the results or the failure to callbacks on the
 * Android main thread. The cache is cleared both before the request starts and after it ends. The
 * provider must be assigned first.
 */
package com.bralelio.moose.mooseapi.providers

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.moose.mooseapi.cache.SearchCache
import com.bralelio.moose.mooseapi.models.search.SearchResultsResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import retrofit2.HttpException

class SearchService {

    lateinit var provider: SearchCache

    fun clear() {
        provider.clear()
    }

    fun search(
        query: String,
        filter: String?,
        retrieved: (SearchResultsResponse) -> Unit,
        retrieveError: (String, Int) -> Unit,
        networkError: () -> Unit
    ): Disposable {
        // Clears the cache before issuing the query, in addition to the clear once it completes.
        // filter may be null and is passed through as is.
        clear()
        return provider.search(query, filter)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    provider.clear()
                    retrieved.invoke(result)
                },
                { error ->
                    provider.clear()
                    error.printStackTrace()
                    // An IOException goes to networkError. Other errors go to retrieveError with
                    // the HTTP status, or -1 when the error is not an HttpException.
                    if (error is IOException) networkError.invoke()
                    else retrieveError.invoke(ApiErrorParser.getMessageFromError(error), (error as? HttpException)?.code() ?: -1)
                }
            )
    }
}
