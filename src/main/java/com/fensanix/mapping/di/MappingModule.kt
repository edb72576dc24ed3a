/*
 * Supplies one LocationRepository per component, built from the Context that the @AppContext
 * qualifier selects.
 */
package com.fensanix.mapping.di

import android.content.Context
import com.fensanix.framework.di.AppContext
import com.fensanix.mapping.api.repository.LocationRepository
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * [Module] of the device's location.
 */
@Module
open class MappingModule {

    @Provides
    @Singleton
    fun providesLocationRepository(@AppContext context: Context): LocationRepository = LocationRepository(context)
}
