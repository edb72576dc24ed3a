/*
 * Dagger module that wires the HTTP stack. It supplies a base URL and an extra interceptor list,
 * both open so a subclass module can override them, with defaults of an empty string and an empty
 * list. Both are fed into one singleton `OkHttpClient.Builder`. Two Retrofit setups, qualified
 * `@HalApi` and `@JsonApi`, each build a client from that builder and register
 * `NetworkResponseAdapterFactory`, so their services return `ApiResponse`. They differ only in
 * converters. `ShapeApiService` is built from the HAL Retrofit unless the mock switch is on.
 */
package com.fensanix.api.di

import android.content.Context
import android.util.Log
import com.fensanix.api.ApiUrl
import com.fensanix.api.HalApi
import com.fensanix.api.Interceptors
import com.fensanix.api.JsonApi
import com.fensanix.api.adapter.NetworkResponseAdapterFactory
import com.fensanix.api.features.geojson.ShapeApiService
import com.fensanix.api.interceptor.LocaleInterceptor
import com.fensanix.api.serialiser.JsonConverter
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import data.mock.api.MockShapesApi
import data.mock.impl.MockApiImpl
import java.io.File
import javax.inject.Singleton
import jsonapi.retrofit.DocumentConverterFactory
import okhttp3.Cache
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit

/**
 * [Module] for the api services.
 */
@Module
open class ApiModule {

    @Provides
    @Singleton
    @ApiUrl
    open fun providesApiUrl() = ""

    @Provides
    @Singleton
    @Interceptors
    open fun providesInterceptors(context: Context) = emptyList<Interceptor>()

    @Provides
    @Singleton
    fun providesOkHttpClientBuilder(
        context: Context,
        @Interceptors interceptors: List<@JvmSuppressWildcards Interceptor>
    ): OkHttpClient.Builder {
        // The HAL and JSON:API clients are both built from this one builder, so they share its
        // cache and interceptors.
        val builder = OkHttpClient.Builder()
        // 10 MB response cache
        builder.cache(Cache(File(context.filesDir, "responses"), 10485760L))
        // Injected interceptors are added first, in list order, and `LocaleInterceptor` is added
        // last. OkHttp runs application interceptors in the order they were added.
        interceptors.forEach {
            builder.addInterceptor(it)
        }

        builder.addInterceptor(LocaleInterceptor())

        return builder
    }

    private fun logRequest(chain: Interceptor.Chain): Response {
        Log.e("REQUEST", "[${chain.request().method()}] ${chain.request().url()}")
        return chain.proceed(chain.request())
    }

    @Provides
    @Singleton
    @HalApi
    fun providesHalApiRetrofitBuilder(): Retrofit.Builder {
        // The HAL Retrofit uses only the Moshi converter from `JsonConverter.getConverter`.
        return Retrofit.Builder()
            .addConverterFactory(JsonConverter.getConverter(Moshi.Builder()))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
    }

    @Provides
    @Singleton
    @HalApi
    fun providesHalApiOkHttpClient(okHttpClientBuilder: OkHttpClient.Builder): OkHttpClient {
        return okHttpClientBuilder.build()
    }

    @Provides
    @Singleton
    @HalApi
    fun providesHalApiRetrofit(
        @ApiUrl url: String,
        @HalApi okHttpClient: OkHttpClient,
        @HalApi retrofitBuilder: Retrofit.Builder
    ): Retrofit {
        // `baseUrl` and `client` are set on the injected singleton builder itself before it is
        // built.
        return retrofitBuilder.baseUrl(url)
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    @JsonApi
    fun providesJsonApiRetrofitBuilder(): Retrofit.Builder {
        // Retrofit tries converter factories in the order they are added.
        // `DocumentConverterFactory` therefore gets the first chance at each type, and the Moshi
        // JSON:API converter handles the rest.
        return Retrofit.Builder()
            .addConverterFactory(DocumentConverterFactory.create())
            .addConverterFactory(JsonConverter.getJsonApiConverter(Moshi.Builder()))
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
    }

    @Provides
    @Singleton
    @JsonApi
    fun providesJsonApiOkHttpClient(okHttpClientBuilder: OkHttpClient.Builder): OkHttpClient {
        return okHttpClientBuilder.build()
    }

    @Provides
    @Singleton
    @JsonApi
    fun providesJsonApiRetrofit(
        @ApiUrl url: String,
        @JsonApi okHttpClient: OkHttpClient,
        @JsonApi retrofitBuilder: Retrofit.Builder
    ): Retrofit {
        return retrofitBuilder.baseUrl(url)
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    @HalApi
    open fun providesShapeApiService(@HalApi retrofit: Retrofit): ShapeApiService {
        // This is a singleton provider, so `MockApiImpl.enabled` is read only once. The
        // real-or-mock choice stays fixed for the component's lifetime.
        return if (MockApiImpl.enabled) MockShapesApi() else retrofit.create(ShapeApiService::class.java)
    }
}
