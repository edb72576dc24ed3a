package com.fensanix.framework.di

import javax.inject.Qualifier

/**
 * Qualifier of the application-wide CoroutineScope, for work that outlives a screen.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SharedAppScope
