/*
 * Wraps AttractionProvider's reactive calls in callback-style loaders for attraction lists,
 * attraction types, single attractions, translations and SVG icons. Each loader subscribes at once
 * and moves results to the Android main thread. It calls provider.clear() on both success and
 * failure, then hands the outcome to the caller's lambdas. Failures are split into network errors
 * (IOException) and retrieval errors carrying an HTTP status. The returned Disposable lets the
 * caller stop delivery, for example when a screen goes away.
 */
package com.bralelio.whatson.api.repository

import android.util.Log
import com.bralelio.whatson.api.models.Attraction
import com.bralelio.whatson.api.models.AttractionType
import com.bralelio.whatson.api.provider.AttractionProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject
import okhttp3.ResponseBody

class AttractionRepository {

    /**
     * Must be injected before any load method or clearCache runs, since reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var provider: AttractionProvider

    fun loadAttractions(
            retrieved: (ArrayList<Attraction>) -> Unit,
            retrieveError: (message: String?, code: Int) -> Unit,
            networkError: () -> Unit
    ): Disposable {
        return provider.getAttractions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    provider.clear()
                    retrieved(it)
                }, {
                    provider.clear()
                    it.printStackTrace();
                    // An IOException, such as a dropped connection, goes to networkError, and any
                    // other throwable goes to retrieveError.
                    if (it is IOException) {
                        networkError();
                    } else {
                        // The message is always null here, and the code is the HTTP status for an
                        // HttpException (a 404 response gives 404) or -1 for anything else, such
                        // as a parsing failure.
                        retrieveError(null, (it as? HttpException)?.code() ?: -1)
                    }
                });
    }

    fun loadAttractionTypes(
            retrieved: (ArrayList<AttractionType>) -> Unit
    ): Disposable {
        // Callers that only want the list get failures logged under the "Events" tag, and network
        // errors are dropped silently.
        return loadAttractionTypesWithErrors(
                retrieved = retrieved,
                retrieveError = { message, code -> Log.e("Events", "Failed to retrieve attraction types $message code $code") },
                networkError = {});
    }

    fun loadAttractionTypesWithErrors(
            retrieved: (ArrayList<AttractionType>) -> Unit,
            retrieveError: (message: String?, code: Int) -> Unit,
            networkError: () -> Unit
    ): Disposable {
        return provider.getAttractionTypes()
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

    fun loadAttraction(link: String, retrieved: (Attraction) -> Unit, retrieveError: (message: String?, code: Int) -> Unit, networkError: () -> Unit): Disposable {
        return provider.getAttraction(link)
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

    /**
     * Same request shape as loadAttraction but routed through getTranslation, and both deliver an
     * Attraction.
     */
    fun loadTranslation(link: String, retrieved: (Attraction) -> Unit, retrieveError: (message: String?, code: Int) -> Unit, networkError: () -> Unit): Disposable {
        return provider.getTranslation(link)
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

    /**
     * A failed icon load is only logged, and retrieved is never called.
     */
    fun loadSvgIcon(link: String, retrieved: (InputStream) -> Unit): Disposable {
        return provider.getSvgIcon(link)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it: ResponseBody ->
                    provider.clear();
                    // byteStream reads from the live response body, so the stream should be
                    // consumed inside retrieved.
                    retrieved(it.byteStream());
                }, {
                    provider.clear()
                    it.printStackTrace();
                });
    }

    /**
     * Delegates to provider.clear() for callers that need it outside a load.
     */
    fun clearCache() {
        provider.clear();
    }
}
