/*
 * Supplies the what's-on content services, the image delegate and the "Events" copies of the
 * config maps. The module is open and its service providers are open, so a subclass passed to the
 * builder's events() can replace them. FrameworkModule and MappingModule come in through its
 * includes.
 */
package com.fensanix.events.di

import android.content.Context
import com.fensanix.api.HalApi
import com.fensanix.api.features.content.AttractionsApiService
import com.fensanix.api.features.content.RewardsApiService
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.Config
import com.fensanix.config.di.ConfigModule
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.framework.di.FrameworkModule
import com.fensanix.mapping.di.MappingModule
import dagger.Module
import data.mock.api.MockContentApi
import data.mock.api.MockRewardsApi
import data.mock.impl.MockApiImpl
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * What's on: attractions, events and rewards content.
 */
@Module(
    includes = [FrameworkModule::class, ConfigModule::class, MappingModule::class]
)
open class EventsModule {

    @Provides
    @Singleton
    @HalApi
    open fun providesAttractionsApiService(@HalApi retrofit: Retrofit): AttractionsApiService =
        if (MockApiImpl.enabled) MockContentApi() else retrofit.create(AttractionsApiService::class.java)

    @Provides
    @Singleton
    @HalApi
    open fun providesRewardsApiService(@HalApi retrofit: Retrofit): RewardsApiService =
        if (MockApiImpl.enabled) MockRewardsApi() else retrofit.create(RewardsApiService::class.java)

    @Provides
    @Singleton
    fun providesPicassoDelegate(context: Context) = PicassoDelegate(context)

    @Provides
    @Named("Events")
    fun providesApis(@Config apis: Map<ConfigApiKey, String>) = apis

    @Provides
    @Named("Events")
    fun providesFeatures(@Config features: Map<ConfigFeatureKey, Boolean>) = features

    @Provides
    @Named("Events")
    fun providesModules(@Config modules: Map<ConfigModuleKey, Boolean>) = modules
}
