/*
 * Supplies the networking objects for the feature and holds callbacks that other code can replace.
 * The three builders are meant to be used in order: first the OkHttp client, then a Retrofit that
 * uses that client and the base URL from NetworkConfig, then the WhatsOnService created from that
 * Retrofit. The configurer, location listener and location filter have no-op defaults. Instances
 * come through the companion SingletonWithArg.
 */
package com.bralelio.whatson.di

import android.app.Application
import android.content.Context
import android.location.Location
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.util.SingletonWithArg
import com.bralelio.whatson.api.WhatsOnService
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class AppServices private constructor(private val application: Application) {

    // Every read or assignment runs the configurer against this instance.
    var configurer: (AppServices) -> Unit = { }
        get() {
            field(this)
            return field
        }
        set(value) {
            field = value
            field(this)
        }

    /**
     * By default the listener ignores every call.
     */
    var locationListener: (String, Location) -> Unit = { _, _ -> }

    /**
     * The default filter returns false for every location.
     */
    var locationFilter: (Context, Location) -> Boolean = { _, _ -> false }

    /**
     * Because this assigns configurer, the block runs against this instance as soon as it is set.
     */
    fun configure(block: (AppServices) -> Unit) {
        configurer = block
    }

    fun buildHttpClient(okHttpClientBuilder: OkHttpClient.Builder): OkHttpClient {
        val okHttpClient = okHttpClientBuilder.build()
        return okHttpClient
    }

    fun buildRetrofit(okHttpClient: OkHttpClient, retrofitBuilder: Retrofit.Builder): Retrofit {
        val retrofit = retrofitBuilder
                .baseUrl(NetworkConfig.configBlock.baseUrl)
                .client(okHttpClient)
                .build()

        return retrofit
    }

    fun createApiService(retrofit: Retrofit): WhatsOnService = retrofit.create(WhatsOnService::class.java)

    companion object WhatsOnNetworkFactory : SingletonWithArg<AppServices, Application>(::AppServices)

}
