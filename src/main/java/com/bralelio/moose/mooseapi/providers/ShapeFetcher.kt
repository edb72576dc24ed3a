package com.bralelio.moose.mooseapi.providers

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.moose.mooseapi.cache.GeoJsonCache
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.IOException
import retrofit2.HttpException
import net.callumtaylor.geojson.GeoJsonObject

/**
 * Manages retrieving [GeoJsonObject]s from the network via the [provider], handles a number of
 * callbacks for when both success/error have been called.
 *
 * [cancelRequests] should be called when you finish with the view or activity when the class has
 * accepted requests.
 */
class ShapeFetcher {
    /**
     * Must be assigned before any fetch or cancelRequests call, or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var provider: GeoJsonCache

    /**
     * Fetches a geoJson shape and triggers appropriate callbacks when finished.
     *
     * The default callbacks are no-op callbacks and can be overridden when calling this method.
     * @param link The link to fetch from the API
     * @param retrieved Callback for when the geoJson has been successfully fetched.
     * @param retrieveError Callback for when an error has occurred when fetching data from the
     * endpoint.
     * @param networkError Callback when an [IOException] has been thrown from Network call.
     */
    fun fetchShape(link: String,
                   retrieved: (data: GeoJsonObject) -> Unit = { _ -> },
                   retrieveError: (message: String, code: Int) -> Unit = { _, _ -> },
                   networkError: () -> Unit = {}): Disposable {

        // clear any existing requests
        cancelRequests()

        // fire off request and set callbacks to ensure we clean up properly and call desired callbacks
        return provider
            .getGeoJson(link)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ data ->
                provider.clear()
                // The provider is cleared before the callback runs, so a callback that starts
                // another fetch does not have its new request cleared afterwards.
                retrieved.invoke(data)
            }, { error ->
                provider.clear()
                error.printStackTrace()
                // IOException covers connectivity failures and reaches only networkError, so
                // retrieveError never sees a transport failure.
                if (error is IOException) {
                    networkError.invoke()
                } else {
                    // Non-HTTP errors such as parse failures have no status, so code is reported
                    // as -1; an HTTP 404 would pass 404.
                    retrieveError.invoke(ApiErrorParser.getMessageFromError(error), (error as? HttpException)?.code() ?: -1)
                }
            })
    }

    /**
     * Clears any [GeoJsonObject] requests made by the provider.
     */
    fun cancelRequests() {
        // Clearing is also done on completion and at the start of fetchShape, so calling this on
        // an idle fetcher is harmless.
        provider.clear()
    }
}
