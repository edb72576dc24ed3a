/*
 * Dagger subcomponent for the live buses feature, built from the app-wide component; it injects
 * the feature's activity, map fragment and stop overlay.
 */
package com.fensanix.features.livebuses.di

import android.content.Context
import com.fensanix.moose.di.liveBusesModule
import com.fensanix.moose.di.mooseComponent
import com.fensanix.features.livebuses.ui.activity.LiveBusesActivity
import com.fensanix.features.livebuses.ui.fragment.LiveBusesMapFragment
import com.fensanix.features.livebuses.ui.view.overlays.StopBusesMapOverlay
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

/**
 * Each call builds a new component with a fresh module from liveBusesModule(), so feature-scoped
 * objects are shared only among targets injected from the same instance.
 */
fun Context.liveBusesComponent(): LiveBusesComponent =
    mooseComponent()
        .liveBusesComponentBuilder
        .liveBusesModule(liveBusesModule())
        .build()

@FeatureScope
@Subcomponent(modules = [LiveBusesModule::class])
interface LiveBusesComponent {

    @Subcomponent.Builder
    interface Builder {
        fun liveBusesModule(liveBusesModule: LiveBusesModule): Builder
        fun build(): LiveBusesComponent
    }

    fun inject(liveBusesActivity: LiveBusesActivity)
    fun inject(liveBusesMapFragment: LiveBusesMapFragment)
    fun inject(stopBusesMapOverlay: StopBusesMapOverlay)
}
