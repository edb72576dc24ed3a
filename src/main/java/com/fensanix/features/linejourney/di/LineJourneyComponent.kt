/*
 * Dagger subcomponent for the line journey feature, under FeatureScope, that injects the journey
 * activity and its list and map fragments. lineJourneyComponent() builds a new instance from the
 * parent component's builder on every call.
 */
package com.fensanix.features.linejourney.di

import android.content.Context

import com.fensanix.moose.di.lineJourneyModule
import com.fensanix.moose.di.mooseComponent
import com.fensanix.features.linejourney.ui.activity.LineJourneyActivity
import com.fensanix.features.linejourney.ui.fragment.LineJourneyListFragment
import com.fensanix.features.linejourney.ui.fragment.LineJourneyMapFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

/**
 * Objects under FeatureScope are shared only within one returned component, so a caller that needs
 * shared instances must keep the result.
 */
fun Context.lineJourneyComponent(): LineJourneyComponent {
    return mooseComponent().lineJourneyComponentBuilder.lineJourneyModule(lineJourneyModule())
        .build()
}

@FeatureScope
@Subcomponent(modules = [LineJourneyModule::class])
interface LineJourneyComponent {

    @Subcomponent.Builder
    interface Builder {
        /**
         * The module is supplied explicitly through this setter before build().
         */
        fun lineJourneyModule(lineJourneyModule: LineJourneyModule): Builder
        fun build(): LineJourneyComponent
    }

    fun inject(lineJourneyListFragment: LineJourneyListFragment)
    fun inject(lineJourneyMapFragment: LineJourneyMapFragment)
    fun inject(lineJourneyActivity: LineJourneyActivity)
}
