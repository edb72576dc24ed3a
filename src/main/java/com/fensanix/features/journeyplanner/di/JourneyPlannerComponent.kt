/*
 * Declares the Dagger subcomponent that supplies feature-scoped objects to the journey planner
 * screens. Extension helpers build it from the parent component's builder, passing a fresh module.
 */
package com.fensanix.features.journeyplanner.di

import com.fensanix.moose.di.journeyPlannerModule
import com.fensanix.moose.di.mooseComponent
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerActivity
import com.fensanix.features.journeyplanner.ui.fragment.FaresDialogFragment
import com.fensanix.features.journeyplanner.ui.fragment.SearchFragment
import com.fensanix.features.journeyplanner.ui.fragment.SearchResultsFragment
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanFragment
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanListFragment
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanMapFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

/**
 * Each call builds a new component, so feature-scoped instances are shared only among objects
 * injected from the same component.
 */
fun Any.journeyPlannerComponent(): JourneyPlannerComponent = mooseComponent().journeyPlannerComponentBuilder
    .journeyPlannerModule(journeyPlannerModule())
    .build()

/**
 * Gives Java callers a static entry point. A null argument is replaced with Unit so the extension
 * always has a receiver.
 */
@JvmName("journeyPlannerComponentOf")
fun journeyPlannerComponent(any: Any?): JourneyPlannerComponent = (any ?: Unit).journeyPlannerComponent()

@FeatureScope
@Subcomponent(modules = [JourneyPlannerModule::class])
interface JourneyPlannerComponent {

    // The module must be supplied before build() is called.
    @Subcomponent.Builder
    interface Builder {
        fun journeyPlannerModule(journeyPlannerModule: JourneyPlannerModule): Builder
        fun build(): JourneyPlannerComponent
    }

    // Each inject overload fills the @Inject members of one of the listed screens. A new screen
    // type needs its own overload here.
    fun inject(searchFragment: SearchFragment)
    fun inject(searchResultsFragment: SearchResultsFragment)
    fun inject(viewPlanFragment: ViewPlanFragment)
    fun inject(viewPlanListFragment: ViewPlanListFragment)
    fun inject(viewPlanMapFragment: ViewPlanMapFragment)
    fun inject(faresDialogFragment: FaresDialogFragment)
    fun inject(journeyPlannerActivity: JourneyPlannerActivity)
}
