package com.fensanix.features.journeyplanner.di

import android.content.Context
import com.fensanix.moose.di.journeyPlannerModule
import com.fensanix.moose.di.mooseComponent

/**
 * Builds a fresh journey planner subcomponent from the Moose component on every call.
 */
fun Context.journeyPlannerComponent() = mooseComponent().journeyPlannerComponentBuilder
    .journeyPlannerModule(journeyPlannerModule())
    .build()
