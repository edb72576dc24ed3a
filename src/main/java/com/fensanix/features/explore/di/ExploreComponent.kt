/*
 * Dagger subcomponent for the explore map that holds ExploreModule's bindings at feature scope. It
 * injects the map overlays, the network alert banner, the info window fragments and
 * ExploreActivity. The Context extension builds it from the moose component's builder with a fresh
 * ExploreModule.
 */
package com.fensanix.features.explore.di

import android.content.Context
import com.fensanix.features.explore.ui.activity.ExploreActivity
import com.fensanix.features.explore.ui.banners.NetworkAlertBanner
import com.fensanix.features.explore.ui.info.BikeModalWindowFragment
import com.fensanix.features.explore.ui.info.SearchResultsWindowFragment
import com.fensanix.features.explore.ui.info.StationModalWindowFragment
import com.fensanix.features.explore.ui.info.StopModalWindowFragment
import com.fensanix.features.explore.ui.info.VehicleModalWindowFragment
import com.fensanix.features.explore.ui.overlays.BikeShareMapOverlay
import com.fensanix.features.explore.ui.overlays.LiveVehiclesMapOverlay
import com.fensanix.features.explore.ui.overlays.SearchMapOverlay
import com.fensanix.features.explore.ui.overlays.StopsMapOverlay
import com.fensanix.features.explore.ui.overlays.StopsOverviewMapOverlay
import com.fensanix.framework.di.FeatureScope
import com.fensanix.moose.di.mooseComponent
import dagger.Subcomponent

/**
 * Injector for the explore map, its overlays, banners and info windows.
 */
@FeatureScope
@Subcomponent(modules = [ExploreModule::class])
interface ExploreComponent {

    /**
     * The builder takes the module instance; exploreComponent always passes a new ExploreModule
     * before build.
     */
    @Subcomponent.Builder
    interface Builder {
        fun exploreModule(exploreModule: ExploreModule): Builder
        fun build(): ExploreComponent
    }

    fun inject(stopsMapOverlay: StopsMapOverlay)
    fun inject(stopsOverviewMapOverlay: StopsOverviewMapOverlay)
    fun inject(liveVehiclesMapOverlay: LiveVehiclesMapOverlay)
    fun inject(bikeShareMapOverlay: BikeShareMapOverlay)
    fun inject(searchMapOverlay: SearchMapOverlay)
    fun inject(networkAlertBanner: NetworkAlertBanner)
    fun inject(stopModalWindowFragment: StopModalWindowFragment)
    fun inject(vehicleModalWindowFragment: VehicleModalWindowFragment)
    fun inject(stationModalWindowFragment: StationModalWindowFragment)
    fun inject(bikeModalWindowFragment: BikeModalWindowFragment)
    fun inject(searchResultsWindowFragment: SearchResultsWindowFragment)
    fun inject(exploreActivity: ExploreActivity)
}

/**
 * Builds a new ExploreComponent from the moose component on every call.
 */
fun Context.exploreComponent(): ExploreComponent =
    mooseComponent().getExploreComponentBuilder().exploreModule(ExploreModule()).build()
