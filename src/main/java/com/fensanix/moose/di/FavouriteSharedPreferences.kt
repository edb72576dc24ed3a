package com.fensanix.moose.di

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Qualifies the private preferences file that holds the favourites, apart from the app's default
 * preferences.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class FavouriteSharedPreferences
