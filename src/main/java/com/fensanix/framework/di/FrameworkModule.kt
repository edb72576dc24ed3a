/*
 * Open, as are its providers, so a subclass module can override any of them. The scope and the
 * default preferences are singletons; the context is not.
 */
package com.fensanix.framework.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * [Module] of what every feature shares: the application context, the default preferences and a
 * CoroutineScope that lives as long as the application.
 */
@Module
open class FrameworkModule {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope or its other coroutines.
     */
    @Provides
    @Singleton
    @SharedAppScope
    open fun providesSharedAppScope(): CoroutineScope = CoroutineScope(SupervisorJob() + DispatcherDelegate.default)

    @Provides
    @AppContext
    open fun providesAppContext(context: Context): Context = context.applicationContext ?: context

    @Provides
    @Singleton
    @DefaultPrefs
    open fun providesDefaultPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
