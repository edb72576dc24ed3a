package com.fensanix.framework.di

import javax.inject.Qualifier

/**
 * Qualifier of the list of items shown on the about (settings) screen.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class AboutItems
