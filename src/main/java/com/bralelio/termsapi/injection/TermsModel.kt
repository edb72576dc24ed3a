package com.bralelio.termsapi.injection

import com.bralelio.termsapi.models.TermsVersion
import com.bralelio.userapi.UserApiService
import io.reactivex.Single
import retrofit2.Response

/**
 * Responsible for retrieving/caching/passing the [TermsVersion] object from either the network
 * or from memory
 */
class TermsModel {

    /**
     * Must be assigned before fetchTerms or acceptTerms is called, or the lateinit access throws.
     */
    lateinit var service: UserApiService

    private var cachedTerms: Single<TermsVersion>? = null

    /**
     * Fetch terms, cache them for later use
     */
    fun fetchTerms(accessToken: String): Single<TermsVersion> {
        if (cachedTerms == null) {
            // cache() replays the first outcome, success or error, to every subscriber, so one
            // request serves all callers until clearCache is called.
            cachedTerms = service.getCurrentTerms(accessToken)
                .flatMap {
                    Single.just(it)
                }
                .cache()
        }
        return cachedTerms!!
    }

    /**
     * Post to accept terms
     */
    fun acceptTerms(link: String, accessToken: String): Single<Response<Void>> {
        // A new request is built on each call; nothing is stored.
        return service.postToUrl(link, accessToken)
            .flatMap { Single.just(it) }
            .cache()
    }

    /**
     * Clear the cache on the model, must be manually called
     */
    fun clearCache() {
        cachedTerms = null
    }
}
