/*
 * Contract for the object that owns the API graph. apiComponent is nullable, so readers must cope
 * with it being unset.
 */
package com.fensanix.api.di

/**
 * Implemented by the application: it holds the [ApiModule] (the API's URL and interceptors) and the
 * component built from it.
 */
interface ApiModuleProvider {
    var apiComponent: ApiComponent?
    var apiModule: ApiModule

    fun initApiComponent()
    fun initApiModule(): ApiModule
}
