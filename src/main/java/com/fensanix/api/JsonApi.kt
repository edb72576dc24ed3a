/*
 * Runtime-retained injection qualifier, separating its annotated binding from other same-type
 * bindings.
 */
package com.fensanix.api

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class JsonApi
