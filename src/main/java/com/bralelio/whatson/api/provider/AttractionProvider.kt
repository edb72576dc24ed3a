/*
 * Wraps WhatsOnService requests in RxJava Singles with cache(), so screens asking for the same
 * data share one request and its result. The list getters keep one Single each, and getAttraction
 * and getTranslation keep one for the last link asked for, until clear() drops them; getSvgIcon
 * keeps none. service is lateinit and must be set before any getter runs.
 */
package com.bralelio.whatson.api.provider

import com.bralelio.whatson.api.WhatsOnService
import com.bralelio.whatson.api.models.Attraction
import com.bralelio.whatson.api.models.AttractionType
import io.reactivex.Single
import okhttp3.ResponseBody
import java.util.ArrayList

class AttractionProvider {

    lateinit var service: WhatsOnService

    private var attraction: Single<Attraction>? = null
    private var translation: Single<Attraction>? = null
    private var attractions: Single<ArrayList<Attraction>>? = null
    private var attractionTypes: Single<ArrayList<AttractionType>>? = null
    /**
     * Link the kept attraction Single was built for; getAttraction reuses that Single only when
     * asked for this same link.
     */
    private var attractionLink: String? = null
    private var translationLink: String? = null

    /**
     * After the first call, the same cached Single is returned for the same link until clear(); a
     * different link builds a new one. cache() runs the request once, on first subscribe, and
     * replays its result (or its error) to every later subscriber.
     */
    fun getTranslation(link: String): Single<Attraction> {
        translation = translation?.takeIf { link == translationLink }
                ?: service.fetchTranslation(link).flatMap(TranslationSingleMapper).cache().also { translationLink = link }
        return translation as Single<Attraction>
    }

    fun getSvgIcon(link: String): Single<ResponseBody> {
        // Not kept: each call builds a new cached Single, so two calls for the same link make two
        // requests.
        val singles: Single<ResponseBody> = service.fetchSvgIcon(link).flatMap(SvgIconSingleMapper).cache()
        return singles
    }

    /**
     * Example: getAttraction("a") twice returns one Single; getAttraction("b") replaces it, so
     * asking for "a" again fetches anew.
     */
    fun getAttraction(link: String): Single<Attraction> {
        attraction = attraction?.takeIf { link == attractionLink }
                ?: service.fetchAttraction(link).flatMap(AttractionSingleMapper).cache().also { attractionLink = link }
        return attraction as Single<Attraction>
    }

    fun getAttractions(): Single<ArrayList<Attraction>> {
        // Because cache() also replays a failure, an error here is returned to every caller until
        // clear() runs.
        attractions = attractions ?: service.fetchAttractions().flatMap(AttractionsSingleMapper).cache()
        return attractions as Single<ArrayList<Attraction>>
    }

    fun getAttractionTypes(): Single<ArrayList<AttractionType>> {
        attractionTypes = attractionTypes ?: service.fetchAttractionTypes().flatMap(AttractionTypesSingleMapper).cache()
        return attractionTypes as Single<ArrayList<AttractionType>>
    }

    /**
     * The saved links are left as they are; with the Singles null, the next call of each getter
     * fetches again.
     */
    fun clear() {
        attractions = null
        attraction = null
        translation = null
        attractionTypes = null
    }

    /**
     * Each mapper wraps the value in Single.just, so its flatMap passes the service's result
     * through unchanged.
     */
    private object AttractionSingleMapper : io.reactivex.functions.Function<Attraction, Single<Attraction>> {

        override fun apply(t: Attraction): Single<Attraction> = Single.just(t)
    }

    private object AttractionsSingleMapper : io.reactivex.functions.Function<ArrayList<Attraction>, Single<ArrayList<Attraction>>> {

        override fun apply(t: ArrayList<Attraction>): Single<ArrayList<Attraction>> = Single.just(t)
    }

    private object AttractionTypesSingleMapper : io.reactivex.functions.Function<ArrayList<AttractionType>, Single<ArrayList<AttractionType>>> {

        override fun apply(t: ArrayList<AttractionType>): Single<ArrayList<AttractionType>> = Single.just(t)
    }

    private object SvgIconSingleMapper : io.reactivex.functions.Function<ResponseBody, Single<ResponseBody>> {

        override fun apply(t: ResponseBody): Single<ResponseBody> = Single.just(t)
    }

    private object TranslationSingleMapper : io.reactivex.functions.Function<Attraction, Single<Attraction>> {

        override fun apply(t: Attraction): Single<Attraction> = Single.just(t)
    }

}
