/*
 * Qualifier marking the injected factory that builds an optional ticket shortcut view.
 */
package com.fensanix.moose.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TicketShortcutViewProvider
