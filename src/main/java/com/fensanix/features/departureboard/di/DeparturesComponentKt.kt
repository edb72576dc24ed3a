package com.fensanix.features.departureboard.di

import android.content.Context
import com.fensanix.moose.di.departuresModule
import com.fensanix.moose.di.mooseComponent

/**
 * Builds a new subcomponent on each call from the app-wide component; callers inject from it once.
 */
fun Context.departuresComponent(): DeparturesComponent =
    mooseComponent()
        .departuresComponentBuilder
        .departuresModule(departuresModule())
        .build()
