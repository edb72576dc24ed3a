/*
 * Qualifier annotation, kept at runtime, that marks one injected binding apart from others.
 */
package com.fensanix.framework.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class NotificationItems
