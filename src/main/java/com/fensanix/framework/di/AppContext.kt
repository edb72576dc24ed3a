package com.fensanix.framework.di

import javax.inject.Qualifier

/**
 * Qualifier of the application Context.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AppContext
