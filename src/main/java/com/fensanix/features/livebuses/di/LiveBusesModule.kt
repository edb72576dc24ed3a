/*
 * Dagger bindings for the live buses feature; each binding is created once per feature-scoped
 * component. Vehicles come from JourneyVehiclesProvider over the HalApi vehicles service, and
 * shapes from StopShapesProvider over the HalApi shape service. The line journey module binds the
 * same pair.
 */
package com.fensanix.features.livebuses.di

import com.fensanix.api.HalApi
import com.fensanix.api.features.geojson.ShapeApiService
import com.fensanix.api.features.network.vehicles.VehiclesApiService
import com.fensanix.features.explore.api.provider.LinesProvider
import com.fensanix.features.explore.api.provider.ShapesProvider
import com.fensanix.features.explore.api.provider.VehiclesProvider
import com.fensanix.features.livebuses.api.provider.JourneyVehiclesProvider
import com.fensanix.features.livebuses.api.provider.StopShapesProvider
import com.fensanix.framework.di.FeatureScope
import dagger.Module
import dagger.Provides

/**
 * The live buses of one stop: the stop's own links give the vehicles and the shape, so the lines
 * provider holds none.
 */
@Module
open class LiveBusesModule {

    /**
     * An anonymous LinesProvider subclass with nothing overridden.
     */
    @Provides
    @FeatureScope
    fun providesLinesProvider(): LinesProvider = object : LinesProvider() {}

    @Provides
    @FeatureScope
    fun providesVehiclesProvider(@HalApi vehiclesApiService: VehiclesApiService): VehiclesProvider =
        JourneyVehiclesProvider(vehiclesApiService)

    @Provides
    @FeatureScope
    fun providesShapesProvider(@HalApi api: ShapeApiService): ShapesProvider = StopShapesProvider(api)
}
