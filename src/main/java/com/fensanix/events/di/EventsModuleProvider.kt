/*
 * Lets any object reach the application's EventsComponent by casting
 * BaseFrameworkApplication.appContext to EventsModuleProvider.
 */
package com.fensanix.events.di

import com.fensanix.framework.BaseFrameworkApplication

/**
 * Implemented by the application that builds the [EventsComponent].
 */
interface EventsModuleProvider {
    val eventsComponent: EventsComponent?
}

/**
 * Throws if the application does not implement EventsModuleProvider or has not built the component
 * yet.
 */
fun Any.eventsComponent(): EventsComponent =
    (BaseFrameworkApplication.appContext as EventsModuleProvider).eventsComponent!!

/**
 * A static-style entry for Java callers; the argument only serves as the receiver and is otherwise
 * ignored.
 */
@JvmName("eventsComponentOf")
fun eventsComponent(context: Any): EventsComponent = context.eventsComponent()
