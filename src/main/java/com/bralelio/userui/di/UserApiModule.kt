/*
 * Provides the user API's networking as a Dagger module. buildClient turns the injected
 * OkHttpClient.Builder into a client, and buildRetrofit joins that client with the NetworkConfig
 * base URL. createUserApi then builds UserApiService from that Retrofit. One instance per process
 * is kept through the companion's SingletonHolder.
 */
package com.bralelio.userui.di

import android.app.Application
import com.bralelio.userapi.UserApiService
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
internal class UserApiModule private constructor(private val application: Application) {
    // The configurator is run against this module whenever it is set or read
    var configurator: (UserApiModule) -> Unit = { }
        set(value) {
            field = value
            // Because the new value is run as soon as it is stored, configure applies a
            // configurator right away.
            field(this)
        }
        get() {
            field(this)
            return field
        }

    fun configure(value: (UserApiModule) -> Unit) { configurator = value }
    /**
     * start works only through the getter, which runs the stored configurator; with the default
     * empty lambda it does nothing.
     */
    fun start() { configurator }

    val apiKey = ""
    @Suppress("MemberVisibilityCanPrivate")
    var sessionToken = ""

    @Provides fun buildClient(okHttpClientBuilder: OkHttpClient.Builder): OkHttpClient = okHttpClientBuilder.build()

    /**
     * The base URL is read from the NetworkConfig instance each time a Retrofit is provided.
     */
    @Provides fun buildRetrofit(okHttpClient: OkHttpClient, retrofitBuilder: Retrofit.Builder): Retrofit = retrofitBuilder
        .baseUrl(com.bralelio.android.baseapi.network.NetworkConfig.getInstance().baseUrl)
        .client(okHttpClient)
        .build()

    @Provides fun createUserApi(retrofit: Retrofit): UserApiService = retrofit.create(UserApiService::class.java)

    companion object : com.bralelio.util.SingletonHolder<UserApiModule, Application>(::UserApiModule) {
        @JvmStatic
        override fun getInstance(arg: Application): UserApiModule = super.getInstance(arg)

        @JvmStatic
        override fun getInstance(): UserApiModule = super.getInstance()
    }
}
