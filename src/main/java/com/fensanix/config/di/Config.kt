package com.fensanix.config.di

import javax.inject.Qualifier

/**
 * Qualifier of the bindings that come from the config (its maps, and its own HTTP stack).
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Config
