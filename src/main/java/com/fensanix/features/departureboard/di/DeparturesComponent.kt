/*
 * Declares the feature-scoped subcomponent that injects the departure board activity and fragment,
 * and a Context extension that builds it. Each call to departuresComponent() builds a fresh
 * component, so scoped objects are shared only among targets injected from that same component.
 */
package com.fensanix.features.departureboard.di

import android.content.Context
import com.fensanix.features.departureboard.ui.activity.DepartureBoardActivity
import com.fensanix.features.departureboard.ui.fragment.DepartureBoardFragment
import com.fensanix.framework.di.FeatureScope
import com.fensanix.moose.di.departuresModule
import com.fensanix.moose.di.mooseComponent
import dagger.Subcomponent

@FeatureScope
@Subcomponent(modules = [DeparturesModule::class])
interface DeparturesComponent {

    @Subcomponent.Builder
    interface Builder {
        fun departuresModule(departuresModule: DeparturesModule): Builder
        fun build(): DeparturesComponent
    }

    fun inject(departureBoardFragment: DepartureBoardFragment)
    fun inject(departureBoardActivity: DepartureBoardActivity)
}

/**
 * Builds a new subcomponent on each call from the app-wide component; callers inject from it once.
 */
fun Context.departuresComponent(): DeparturesComponent =
    mooseComponent()
        .departuresComponentBuilder
        .departuresModule(departuresModule())
        .build()
