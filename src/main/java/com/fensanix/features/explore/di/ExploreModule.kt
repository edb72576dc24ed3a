/*
 * Dagger bindings for the explore feature, each kept once per ExploreComponent by @FeatureScope:
 * the lines, shapes and vehicles providers, the bike share service, and the banner list. Code
 * injecting LinesProvider, ShapesProvider or VehiclesProvider gets a FavouritesUiLinesProvider,
 * StopShapesProvider or JourneyVehiclesProvider. The list under @ExploreBanners holds a new
 * NetworkAlertBanner, StopsMapBanner and VehicleMapBanner, in that order, for each component.
 */
package com.fensanix.features.explore.di

import com.fensanix.api.HalApi
import com.fensanix.api.features.geojson.ShapeApiService
import com.fensanix.api.features.network.vehicles.BikeShareApiService
import com.fensanix.api.features.network.vehicles.VehiclesApiService
import com.fensanix.api.preference.MapPreferences
import com.fensanix.features.explore.api.provider.FavouritesUiLinesProvider
import com.fensanix.features.explore.api.provider.LinesProvider
import com.fensanix.features.explore.api.provider.ShapesProvider
import com.fensanix.features.explore.api.provider.VehiclesProvider
import com.fensanix.features.explore.ui.banners.MapBanner
import com.fensanix.features.explore.ui.banners.NetworkAlertBanner
import com.fensanix.features.explore.ui.banners.StopsMapBanner
import com.fensanix.features.explore.ui.banners.VehicleMapBanner
import com.fensanix.features.favourites.api.repository.FavouritesRepository
import com.fensanix.features.lines.api.helper.LineHelper
import com.fensanix.features.livebuses.api.provider.JourneyVehiclesProvider
import com.fensanix.features.livebuses.api.provider.StopShapesProvider
import com.fensanix.framework.di.FeatureScope
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import javax.inject.Qualifier
import data.mock.api.MockBikeShareApi
import data.mock.impl.MockApiImpl

/**
 * Qualifies the list of banners shown over the explore map.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ExploreBanners

@Module
open class ExploreModule {

    @Provides
    @FeatureScope
    fun providesLinesProvider(
        lineHelper: LineHelper,
        mapPreferences: MapPreferences,
        favouritesRepository: FavouritesRepository
    ): LinesProvider = FavouritesUiLinesProvider(lineHelper, mapPreferences, favouritesRepository)

    @Provides
    @FeatureScope
    fun providesShapesProvider(linesHelper: LineHelper, @HalApi api: ShapeApiService): ShapesProvider =
        StopShapesProvider(api)

    @Provides
    @FeatureScope
    fun providesVehiclesProvider(
        @HalApi api: VehiclesApiService,
        linesHelper: LineHelper,
        shapesProvider: ShapesProvider
    ): VehiclesProvider = JourneyVehiclesProvider(api)

    @HalApi
    @Provides
    @FeatureScope
    fun providesBikeShareApiService(@HalApi retrofit: Retrofit): BikeShareApiService =
        if (MockApiImpl.enabled) MockBikeShareApi() else retrofit.create(BikeShareApiService::class.java)

    /**
     * Each banner is shown over the map in ascending order.
     */
    @ExploreBanners
    @Provides
    @FeatureScope
    fun providesExploreBanners(): ArrayList<MapBanner> =
        arrayListOf(NetworkAlertBanner(), StopsMapBanner(), VehicleMapBanner())
}
