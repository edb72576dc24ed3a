/*
 * Declares the what's-on graph that Dagger builds from ApiModule, ConfigModule and EventsModule.
 * It exposes the config maps under the "Events" name, shared helpers and delegates, factories for
 * the attractions and rewards child components, and field injection for AdvertHelper. Because the
 * component is Singleton, each Singleton binding is made once per built component, not once per
 * process.
 */
package com.fensanix.events.di

import android.content.Context
import com.fensanix.api.di.ApiModule
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.ConfigModule
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.events.util.AdvertHelper
import com.fensanix.features.attractions.api.helper.AttractionsHelper
import com.fensanix.features.attractions.di.AttractionsComponent
import com.fensanix.features.attractions.di.AttractionsUiModule
import com.fensanix.features.rewards.di.RewardsComponent
import com.fensanix.features.rewards.di.RewardsUiModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        ApiModule::class,
        ConfigModule::class,
        EventsModule::class
    ]
)
interface EventsComponent {
    @Named("Events")
    fun apis(): Map<ConfigApiKey, String>

    @Named("Events")
    fun features(): Map<ConfigFeatureKey, Boolean>

    @Named("Events")
    fun modules(): Map<ConfigModuleKey, Boolean>

    fun picassoDelegate(): PicassoDelegate
    fun attractionsHelper(): AttractionsHelper

    fun attractionsUiModule(): AttractionsUiModule
    fun rewardsUiModule(): RewardsUiModule

    fun attractionsComponent(): AttractionsComponent
    fun rewardsComponent(): RewardsComponent

    fun inject(helper: AdvertHelper)

    @Component.Builder
    interface Builder {
        // The context is bound as given and is required; api, config and events may be skipped,
        // and build() then uses new default modules.
        @BindsInstance
        fun context(context: Context): Builder
        fun api(api: ApiModule): Builder
        fun config(config: ConfigModule): Builder
        fun events(module: EventsModule): Builder
        fun build(): EventsComponent
    }
}
