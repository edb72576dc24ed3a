/*
 * Supplies the journey planner's feature-scoped plan service and journey repository. The service
 * is a MockPlanApi when MockApiImpl.enabled is set, and otherwise a Retrofit implementation from
 * the HAL client. The repository is built over that same service, with the application context and
 * the Moose feature flags.
 */
package com.fensanix.features.journeyplanner.di

import android.content.Context
import com.fensanix.api.HalApi
import com.fensanix.api.features.network.journeyplanner.PlanApiService
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.journeyplanner.api.repository.JourneyRepository
import com.fensanix.framework.di.FeatureScope
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import javax.inject.Named
import data.mock.api.MockPlanApi
import data.mock.impl.MockApiImpl

@Module
open class JourneyPlannerModule {

    @HalApi
    @Provides
    @FeatureScope
    fun providesPlanApiService(@HalApi retrofit: Retrofit): PlanApiService =
        if (MockApiImpl.enabled) MockPlanApi() else retrofit.create(PlanApiService::class.java)

    @Provides
    @FeatureScope
    fun providesJourneyRepository(
        applicationContext: Context,
        @HalApi apiService: PlanApiService,
        @Named("Moose") features: Map<ConfigFeatureKey, Boolean>
    ): JourneyRepository = JourneyRepository(applicationContext, apiService, features)
}
