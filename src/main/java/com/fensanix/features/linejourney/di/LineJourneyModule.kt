/*
 * Dagger bindings for the line journey feature; each binding is created once per feature-scoped
 * component. The journey service is MockJourneyApi when MockApiImpl.enabled is set, and otherwise
 * a Retrofit implementation from the HalApi-qualified Retrofit. Because the result is scoped, the
 * flag is read only once per component. Vehicles and shapes reuse the live buses feature's
 * JourneyVehiclesProvider and StopShapesProvider.
 */
package com.fensanix.features.linejourney.di

import com.fensanix.api.HalApi
import com.fensanix.api.features.geojson.ShapeApiService
import com.fensanix.api.features.network.linejourney.JourneyApiService
import com.fensanix.api.features.network.vehicles.VehiclesApiService
import com.fensanix.features.explore.api.provider.LinesProvider
import com.fensanix.features.explore.api.provider.ShapesProvider
import com.fensanix.features.explore.api.provider.VehiclesProvider
import com.fensanix.features.livebuses.api.provider.JourneyVehiclesProvider
import com.fensanix.features.livebuses.api.provider.StopShapesProvider
import com.fensanix.framework.di.FeatureScope
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import data.mock.api.MockJourneyApi
import data.mock.impl.MockApiImpl

/**
 * The line journey map follows one vehicle: its lines come from the journey itself, so the lines
 * provider holds none.
 */
@Module
open class LineJourneyModule {

    @HalApi
    @Provides
    @FeatureScope
    fun provideJourneyApiService(@HalApi retrofit: Retrofit): JourneyApiService =
        if (MockApiImpl.enabled) MockJourneyApi() else retrofit.create(JourneyApiService::class.java)

    /**
     * An anonymous LinesProvider subclass that overrides nothing.
     */
    @Provides
    @FeatureScope
    fun providesLinesProvider(): LinesProvider = object : LinesProvider() {}

    @Provides
    @FeatureScope
    fun providesVehiclesProvider(@HalApi api: VehiclesApiService): VehiclesProvider =
        JourneyVehiclesProvider(api)

    @Provides
    @FeatureScope
    fun providesShapesProvider(@HalApi shapesApi: ShapeApiService): ShapesProvider =
        StopShapesProvider(shapesApi)
}
