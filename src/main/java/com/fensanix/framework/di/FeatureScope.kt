package com.fensanix.framework.di

import javax.inject.Scope

/**
 * Scope of a feature's subcomponent: one instance per component of that feature.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FeatureScope
