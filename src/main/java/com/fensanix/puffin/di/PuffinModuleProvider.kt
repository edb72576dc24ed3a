/*
 * Lets any object reach the ticketing graph by casting the application context to
 * PuffinModuleProvider and reading its component; both lookups end at that one application-held
 * instance.
 */
package com.fensanix.puffin.di

import com.fensanix.features.tickets.di.TicketsModule
import com.fensanix.framework.BaseFrameworkApplication

/**
 * Implemented by the application, which builds the ticketing graph at start.
 */
interface PuffinModuleProvider {
    /**
     * Null until the application assigns a built component; the lookups read it with a non-null
     * assertion.
     */
    val puffinComponent: PuffinComponent?
}

/**
 * Throws if the application does not implement PuffinModuleProvider or has not built the component
 * yet.
 */
fun Any.puffinComponent(): PuffinComponent =
    (BaseFrameworkApplication.appContext as PuffinModuleProvider).puffinComponent!!

/**
 * The module each tickets subcomponent is built with.
 */
fun Any.ticketsModule(): TicketsModule = TicketsModule()

/**
 * The same graph, for callers that pass the object they ask from.
 */
@JvmName("puffinComponentOf")
fun puffinComponent(from: Any?): PuffinComponent = (from ?: BaseFrameworkApplication.appContext).puffinComponent()
