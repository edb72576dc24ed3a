package com.fensanix.features.departureboard.di

import com.fensanix.features.departureboard.ui.activity.DepartureBoardActivity
import com.fensanix.features.departureboard.ui.fragment.DepartureBoardFragment
import com.fensanix.framework.di.FeatureScope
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
