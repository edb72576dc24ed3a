/*
 * Runtime-retained injection qualifier that separates bindings sharing one type.
 */
package com.fensanix.api

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Interceptors
