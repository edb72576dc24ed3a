/*
 * Loads events for this month and for later this year from EventProvider, and delivers each list
 * or failure to caller lambdas on the Android main thread. Both loaders follow the same order:
 * subscribe, call provider.clear(), then invoke one callback. An IOException is routed to
 * networkError and every other error to retrieveError.
 */
package com.bralelio.whatson.api.repository

import com.bralelio.whatson.api.models.Event
import com.bralelio.whatson.api.provider.EventProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.io.IOException
import javax.inject.Inject

class EventRepository {

    /**
     * Must be injected before loadEvents, loadLaterEvents or clearCache is called.
     */
    @Inject lateinit var provider: EventProvider

    fun loadEvents(
            retrieved: (ArrayList<Event>) -> Unit,
            retrieveError: (message: String?, code: Int) -> Unit,
            networkError: () -> Unit
    ): Disposable {
        return provider.getEventsThisMonth()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    provider.clear()
                    retrieved(it)
                }, {
                    provider.clear()
                    it.printStackTrace();

                    if (it is IOException) {
                        networkError();
                    } else {
                        // The message is always null, and the code is the HTTP status, or -1 when
                        // the error is not an HttpException.
                        retrieveError(null, (it as? HttpException)?.code() ?: -1)
                    }
                });
    }

    fun loadLaterEvents(
            retrieved: (ArrayList<Event>) -> Unit,
            retrieveError: (message: String?, code: Int) -> Unit,
            networkError: () -> Unit
    ): Disposable {
        // Differs from loadEvents only in the provider call it subscribes to.
        return provider.getEventsLaterThisYear()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    provider.clear()
                    retrieved(it)
                }, {
                    provider.clear()
                    it.printStackTrace();

                    if (it is IOException) {
                        networkError();
                    } else {
                        retrieveError(null, (it as? HttpException)?.code() ?: -1)
                    }
                });
    }

    fun clearCache() {
        provider.clear();
    }

}
