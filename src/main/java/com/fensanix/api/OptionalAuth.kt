package com.fensanix.api

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

/** Marks an endpoint where authorization is optional. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class OptionalAuth
