@file:JvmName("TicketsComponentKt")

package com.fensanix.features.tickets.di

import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.di.ticketsModule

/**
 * Builds a new component on every call, so FeatureScope objects are not shared between calls.
 */
fun Any.ticketsComponent(): TicketsComponent =
    puffinComponent().getTicketsComponentBuilder()
        .ticketsModule(ticketsModule()).build()

/**
 * The same, for callers that pass the object they ask from.
 */
@JvmName("ticketsComponentOf")
fun ticketsComponent(from: Any?): TicketsComponent = (from ?: Unit).ticketsComponent()
