/*
 * Dagger module that supplies the app's config maps, its networking, its two API services and its
 * feature UiModules. Retrofit is built in two steps: first a singleton builder with the JSON
 * converter and the network-response call adapter, then a singleton Retrofit given the API base
 * URL and the @HalApi OkHttp client. Both API services come from a Retrofit unless
 * MockApiImpl.enabled is set, in which case mock implementations are returned. The Retrofit is
 * still injected in that case, because it is a parameter of each provider.
 */
package com.fensanix.di

import android.content.Context
import com.fensanix.api.ApiUrl
import com.fensanix.api.HalApi
import com.fensanix.api.adapter.NetworkResponseAdapterFactory
import com.fensanix.api.serialiser.JsonConverter
import com.fensanix.api.service.OperatorApiService
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.Config
import com.fensanix.features.about.di.AboutUiModule
import com.fensanix.features.fcm.di.PushNotificationUiModule
import com.fensanix.features.licence.di.LicenceUiModule
import com.fensanix.features.offboarding.di.DecommissionedUiModule
import com.fensanix.features.update.di.UpdateUiModule
import com.fensanix.features.whatsnew.api.helper.ReleaseApiService
import com.fensanix.features.whatsnew.di.WhatsNewUiModule
import com.fensanix.framework.di.AboutItems
import com.fensanix.framework.di.FrameworkModule
import com.fensanix.framework.ui.AboutItem
import com.squareup.moshi.Moshi
import dagger.Module
import dagger.Provides
import data.mock.api.MockOperatorApi
import data.mock.api.MockReleaseApi
import data.mock.impl.MockApiImpl
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * [Module] of the app itself: its own UiModules, the operator and release services, the settings
 * list, and the config's maps as the app reads them.
 */
@Module(includes = [FrameworkModule::class])
open class AppModule {

    @Provides
    fun providesApis(@Config apis: Map<ConfigApiKey, String>): Map<ConfigApiKey, String> = apis

    @Provides
    fun providesFeatures(@Config features: Map<ConfigFeatureKey, Boolean>): Map<ConfigFeatureKey, Boolean> = features

    @Provides
    fun providesModules(@Config modules: Map<ConfigModuleKey, Boolean>): Map<ConfigModuleKey, Boolean> = modules

    @Provides
    fun providesPushNotificationUiModule(context: Context) = PushNotificationUiModule(context)

    /**
     * A fresh Moshi.Builder is handed to JsonConverter when this singleton is made; base URL and
     * client are left for providesRetrofit to set.
     */
    @Provides
    @Singleton
    fun providesRetrofitBuilder(okHttpClientBuilder: OkHttpClient.Builder): Retrofit.Builder = Retrofit.Builder()
        .addConverterFactory(JsonConverter.getConverter(Moshi.Builder()))
        .addCallAdapterFactory(NetworkResponseAdapterFactory())

    /**
     * baseUrl and client are set on the shared singleton builder itself, so a second user of that
     * builder would see and could overwrite these settings.
     */
    @Provides
    @Singleton
    fun providesRetrofit(
        @ApiUrl apiUrl: String,
        @HalApi okHttpClient: OkHttpClient,
        retrofitBuilder: Retrofit.Builder
    ): Retrofit = retrofitBuilder.baseUrl(apiUrl).client(okHttpClient).build()

    @Provides
    @Singleton
    fun providesReleaseApiService(retrofit: Retrofit): ReleaseApiService =
        if (MockApiImpl.enabled) MockReleaseApi() else retrofit.create(ReleaseApiService::class.java)

    @Provides
    @Singleton
    @HalApi
    fun providesOperatorApiService(@HalApi retrofit: Retrofit): OperatorApiService =
        if (MockApiImpl.enabled) MockOperatorApi() else retrofit.create(OperatorApiService::class.java)

    /**
     * Filled by the application (setupAboutItems) from the UiModules' items each time the settings
     * screen shows.
     */
    @Provides
    @Singleton
    @AboutItems
    fun aboutItems(): ArrayList<AboutItem> = arrayListOf()

    /**
     * Each UiModule below is created once per component from the injected Context.
     */
    @Provides
    @Singleton
    fun providesAppUiModule(context: Context) = AppUiModule(context)

    @Provides
    @Singleton
    fun providesDecommissionedUiModule(context: Context) = DecommissionedUiModule(context)

    @Provides
    @Singleton
    fun providesUpdateUiModule(context: Context) = UpdateUiModule(context)

    @Provides
    @Singleton
    fun providesWhatsNewUiModule(context: Context) = WhatsNewUiModule(context)

    @Provides
    @Singleton
    fun providesLicenceUiModule(context: Context) = LicenceUiModule(context)

    @Provides
    @Singleton
    fun providesAboutUiModule(context: Context) = AboutUiModule(context)
}
