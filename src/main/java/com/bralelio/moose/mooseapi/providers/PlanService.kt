/*
 * Requests journey plans through PlanCache, either by link alone or by link plus a destination and
 * two optional values. It hands the PlanResponse or the failure to callbacks on the Android main
 * thread. Both methods call provider.clear() once the stream ends, whatever the outcome. The
 * provider must be set before either method runs.
 */
package com.bralelio.moose.mooseapi.providers

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.moose.mooseapi.cache.PlanCache
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import retrofit2.HttpException

class PlanService {
    lateinit var provider: PlanCache

    fun clear() {
        provider.clear()
    }

    fun getPlan(
        link: String,
        retrieved: (PlanResponse) -> Unit,
        retrieveError: (String, Int) -> Unit,
        networkError: () -> Unit
    ): Disposable {
        // observeOn moves delivery to the main thread, so all three callbacks run there rather
        // than on the thread that produced the result.
        return provider.getPlan(link)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    provider.clear()
                    retrieved.invoke(result)
                },
                { error ->
                    provider.clear()
                    error.printStackTrace()
                    if (error is IOException) networkError.invoke()
                    else retrieveError.invoke(ApiErrorParser.getMessageFromError(error), (error as? HttpException)?.code() ?: -1)
                }
            )
    }

    /**
     * option1 and option2 may be null and are passed to getPlanWithOptions unchanged.
     */
    fun getPlanWithDestination(
        link: String,
        destination: String,
        option1: String?,
        option2: String?,
        retrieved: (PlanResponse) -> Unit,
        retrieveError: (String, Int) -> Unit,
        networkError: () -> Unit
    ): Disposable {
        return provider.getPlanWithOptions(link, destination, option1, option2)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result ->
                    provider.clear()
                    retrieved.invoke(result)
                },
                { error ->
                    provider.clear()
                    error.printStackTrace()
                    // For example, an HttpException with status 500 gives retrieveError(message,
                    // 500), and a non-HTTP, non-IO error gives code -1.
                    if (error is IOException) networkError.invoke()
                    else retrieveError.invoke(ApiErrorParser.getMessageFromError(error), (error as? HttpException)?.code() ?: -1)
                }
            )
    }
}
