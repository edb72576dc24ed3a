/*
 * Wires the config stack: a base URL, an OkHttp client and a Retrofit builder with a Moshi JSON
 * converter and a network-response call adapter make one Retrofit. That Retrofit yields the
 * ConfigApiService, or a MockConfigApi when MockApiImpl.enabled. The service, a ConfigLoader and
 * an IO coroutine scope make the ConfigRepository, whose sections are handed out as maps. Only the
 * URL and loader providers are open, so a subclass can replace just those two.
 */
package com.fensanix.config.di

import android.content.Context
import com.fensanix.api.serialiser.JsonConverter
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigApiService
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigLoader
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.api.ConfigRepository
import com.fensanix.config.api.ConfigTokenKey
import com.fensanix.api.adapter.NetworkResponseAdapterFactory
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import data.mock.api.MockConfigApi
import data.mock.impl.MockApiImpl
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * [Module] for the app's config: where it is fetched from, how it is kept on the device, and its
 * sections as maps. Every component built with the same module instance shares one
 * [ConfigRepository].
 */
@Module
open class ConfigModule {

    /**
     * Set by the first providesConfigRepository call; later calls return it and ignore the api,
     * loader and scope they are given.
     */
    private var repository: ConfigRepository? = null

    /** Base URL of the config server; the app's module sets it. */
    @Provides
    @Singleton
    @Config
    open fun providesConfigApi(): String = ""

    /** Keeps the config in memory only; the app's module keeps it in files. */
    @Provides
    @Singleton
    open fun providesConfigLoader(): ConfigLoader = object : ConfigLoader {
        // load returns whatever save stored last, starting from a Config made with no arguments;
        // nothing outlives this object.
        private var config = com.fensanix.config.api.Config()
        override fun load() = config
        override fun save(config: com.fensanix.config.api.Config) {
            this.config = config
        }
    }

    @Provides
    @Singleton
    @Config
    fun providesOkHttpClientBuilder(context: Context): OkHttpClient.Builder = OkHttpClient.Builder()

    @Provides
    @Singleton
    @Config
    fun providesOkHttpClient(@Config okHttpClientBuilder: OkHttpClient.Builder): OkHttpClient =
        okHttpClientBuilder.build()

    @Provides
    @Singleton
    @Config
    fun providesRetrofitBuilder(): Retrofit.Builder = Retrofit.Builder()
        .addConverterFactory(JsonConverter.getConverter(Moshi.Builder()))
        .addCallAdapterFactory(NetworkResponseAdapterFactory())

    /**
     * Retrofit's baseUrl throws IllegalArgumentException for a string that is not an HTTP URL, so
     * this fails on first use if the URL provider gives one.
     */
    @Provides
    @Singleton
    @Config
    fun providesRetrofit(
        @Config url: String,
        @Config okHttpClient: OkHttpClient,
        @Config retrofitBuilder: Retrofit.Builder
    ): Retrofit = retrofitBuilder.baseUrl(url).client(okHttpClient).build()

    @Provides
    @Singleton
    fun providesConfigApiService(@Config retrofit: Retrofit): ConfigApiService =
        if (MockApiImpl.enabled) MockConfigApi() else retrofit.create(ConfigApiService::class.java)

    /**
     * SupervisorJob keeps one failed child from cancelling the scope or its other children, and
     * work started in it runs on Dispatchers.IO.
     */
    @Provides
    @Singleton
    @Config
    fun providesConfigScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Provides
    @Singleton
    fun providesConfigRepository(
        api: ConfigApiService,
        loader: ConfigLoader,
        @Config scope: CoroutineScope
    ): ConfigRepository = repository ?: ConfigRepository(api, loader, scope).also { repository = it }

    /**
     * These section providers have no scope, so each injection asks the repository again rather
     * than reusing an earlier map.
     */
    @Provides
    @Config
    fun providesConfigApis(repository: ConfigRepository): Map<ConfigApiKey, String> = repository.configApis()

    @Provides
    @Config
    fun providesConfigFeatures(repository: ConfigRepository): Map<ConfigFeatureKey, Boolean> =
        repository.configFeatures()

    @Provides
    @Config
    fun providesConfigModules(repository: ConfigRepository): Map<ConfigModuleKey, Boolean> =
        repository.configModules()

    @Provides
    @Config
    fun providesConfigTokens(repository: ConfigRepository): Map<ConfigTokenKey, String> =
        repository.configTokens()

    @Provides
    fun providesConfigExperiments(repository: ConfigRepository): Map<String, Boolean> =
        repository.configExperiments()
}
