package com.fensanix.api

import javax.inject.Qualifier

/**
 * Qualifier of the API's base URL.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ApiUrl
