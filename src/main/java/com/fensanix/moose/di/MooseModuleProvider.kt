/*
 * Lets any code reach the app-wide MooseComponent: the extension casts the framework's static
 * application context to MooseModuleProvider and reads its component. The receiver is never used,
 * and the one-argument form maps null to Unit first. The module helpers also ignore their
 * receiver.
 */
package com.fensanix.moose.di

import com.fensanix.features.departureboard.di.DeparturesModule
import com.fensanix.features.journeyplanner.di.JourneyPlannerModule
import com.fensanix.features.linejourney.di.LineJourneyModule
import com.fensanix.features.livebuses.di.LiveBusesModule
import com.fensanix.framework.BaseFrameworkApplication

/**
 * Implemented by the application, which builds the network graph at start.
 */
interface MooseModuleProvider {
    /**
     * Null until the application builds it; a read through mooseComponent() before then fails on
     * the non-null assertion.
     */
    val mooseComponent: MooseComponent?
}

/**
 * Throws if the application does not implement MooseModuleProvider or has not built the component
 * yet.
 */
fun Any.mooseComponent(): MooseComponent =
    (BaseFrameworkApplication.appContext as MooseModuleProvider).mooseComponent!!

/** The same component, for callers that pass their context, fragment or activity. */
@JvmName("mooseComponentOf")
fun mooseComponent(any: Any?): MooseComponent = (any ?: Unit).mooseComponent()

/**
 * The modules each feature subcomponent is built with.
 */
fun Any.departuresModule(): DeparturesModule = DeparturesModule()

/**
 * Like departuresModule, each of these returns a new module on every call.
 */
fun Any.journeyPlannerModule(): JourneyPlannerModule = JourneyPlannerModule()

fun Any.lineJourneyModule(): LineJourneyModule = LineJourneyModule()

fun Any.liveBusesModule(): LiveBusesModule = LiveBusesModule()
