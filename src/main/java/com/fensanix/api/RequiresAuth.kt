package com.fensanix.api

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/** Marks an endpoint that requires authorization. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class RequiresAuth
