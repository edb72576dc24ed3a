package com.fensanix.features.livebuses.di

import android.content.Context
import com.fensanix.moose.di.liveBusesModule
import com.fensanix.moose.di.mooseComponent

/**
 * Builds a new LiveBusesComponent from the moose component on every call, with a fresh
 * liveBusesModule.
 */
fun Context.liveBusesComponent(): LiveBusesComponent =
    mooseComponent()
        .liveBusesComponentBuilder
        .liveBusesModule(liveBusesModule())
        .build()
