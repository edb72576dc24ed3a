/*
 * Gives ConfigModule a config loader bound to the given context and the base URL of the config
 * API, ready to pass to AppComponent.Builder.config.
 */
package com.fensanix.di

import android.content.Context
import com.fensanix.api.loader.AppConfigLoader
import com.fensanix.config.api.ConfigLoader
import com.fensanix.config.di.ConfigModule

class AppConfigModule(val appContext: Context) : ConfigModule() {
    override fun providesConfigLoader(): ConfigLoader = AppConfigLoader(appContext)
    override fun providesConfigApi(): String = "https://transit-api.example/"
}
