package com.fensanix.moose.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * This qualifier distinguishes the advert view factory from the shortcut one.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TicketAdvertViewProvider
