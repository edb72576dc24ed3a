package com.fensanix.features.linejourney.di

import android.content.Context

import com.fensanix.moose.di.lineJourneyModule
import com.fensanix.moose.di.mooseComponent

fun Context.lineJourneyComponent(): LineJourneyComponent {
    // Each call builds a new LineJourneyComponent from the shared mooseComponent, so instances are
    // not cached here.
    return mooseComponent().lineJourneyComponentBuilder.lineJourneyModule(lineJourneyModule())
        .build()
}
