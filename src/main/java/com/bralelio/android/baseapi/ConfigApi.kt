/*
 * Retrofit service with two GET endpoints that return the Android app's release list and its
 * configuration as RxJava Observables.
 */
package com.bralelio.android.baseapi

import com.bralelio.config.Config
import com.bralelio.whatsnew.api.PassengerRelease
import io.reactivex.Observable
import retrofit2.http.GET

interface ConfigApi {
    @GET("/releases/android/app")
    fun getReleases() : Observable<ArrayList<PassengerRelease>>

    @GET("/config/android/app")
    fun getConfig() : Observable<Config>
}
