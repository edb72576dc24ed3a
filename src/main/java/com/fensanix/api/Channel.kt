/*
 * Marker annotation that applies only to functions and is kept at runtime.
 */
package com.fensanix.api

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Channel
