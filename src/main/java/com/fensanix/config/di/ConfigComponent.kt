/*
 * Dagger component that exposes the config repository, its loader and each config section as a
 * map. The builder needs a Context and may take a ConfigModule. The application publishes the
 * built component through ConfigModuleProvider, and the configComponent helpers fetch it from
 * there.
 */
package com.fensanix.config.di

import android.content.Context
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigLoader
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.api.ConfigRepository
import com.fensanix.config.api.ConfigTokenKey
import com.fensanix.framework.BaseFrameworkApplication
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [ConfigModule::class])
interface ConfigComponent {
    fun configRepository(): ConfigRepository
    fun configLoader(): ConfigLoader

    @Config
    fun apis(): Map<ConfigApiKey, String>

    @Config
    fun features(): Map<ConfigFeatureKey, Boolean>

    @Config
    fun modules(): Map<ConfigModuleKey, Boolean>

    @Config
    fun tokens(): Map<ConfigTokenKey, String>

    /** The experiments this app takes part in, by name. */
    fun experiments(): Map<String, Boolean>

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder
        fun config(config: ConfigModule): Builder
        fun build(): ConfigComponent
    }
}

/**
 * Implemented by the application, which builds the config component at start.
 */
interface ConfigModuleProvider {
    val configComponent: ConfigComponent?
}

/**
 * Throws if the application is no ConfigModuleProvider or has not built the component yet.
 */
fun Any.configComponent(): ConfigComponent =
    (BaseFrameworkApplication.appContext as ConfigModuleProvider).configComponent!!

/**
 * The context argument is not used to find the component: both helpers read
 * BaseFrameworkApplication.appContext instead.
 */
fun configComponent(context: Context): ConfigComponent = context.configComponent()
