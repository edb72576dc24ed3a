package com.fensanix.api

import javax.inject.Qualifier

/**
 * Qualifier for the HAL (Moshi) variant of a binding.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class HalApi
