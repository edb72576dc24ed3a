/*
 * Declares the Retrofit HTTP endpoints that the providers behind the repositories call. Each
 * method returns an RxJava Single that emits one parsed response or one error. List endpoints
 * return whole ArrayLists, the single-item calls take a link path, and fetchSvgIcon returns the
 * raw body.
 */
package com.bralelio.whatson.api

import com.bralelio.whatson.api.models.Attraction
import com.bralelio.whatson.api.models.AttractionType
import com.bralelio.whatson.api.models.Event
import com.bralelio.whatson.api.models.Reward
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.Url
import java.util.ArrayList

interface WhatsOnService {

    @GET("/content/attractions")
    fun fetchAttractions() : Single<ArrayList<Attraction>>

    /**
     * With encoded = true the link is inserted unescaped, so a link like /news/item keeps its
     * slashes; it should begin with a slash because the template has none after content.
     */
    @GET("/content{attractionLink}?_format=json")
    fun fetchAttraction(@Path("attractionLink", encoded = true) attractionLink: String): Single<Attraction>

    @GET("/content/offers")
    fun fetchOffers() : Single<ArrayList<Reward>>

    @GET("/content{translationLink}?_format=json")
    fun fetchTranslation(@Path("translationLink", encoded = true) translationLink: String): Single<Attraction>

    @GET("/content/attraction-types")
    fun fetchAttractionTypes() : Single<ArrayList<AttractionType>>

    @Headers("Accept: text/plain", "Content-type: text/plain")
    @GET
    fun fetchSvgIcon(@Url name: String) : Single<ResponseBody>

    @GET("/content/events-this-month")
    fun fetchEventsThisMonth() : Single<ArrayList<Event>>

    @GET("/content/events-later-this-year")
    fun fetchEventsLaterThisYear() : Single<ArrayList<Event>>

}
