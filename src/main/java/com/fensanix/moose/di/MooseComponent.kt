/*
 * Declares an app-wide Dagger graph, scoped as a singleton and built from API, config, app, user
 * and notification modules plus a Context bound at build time. Other code reads dependencies
 * through the provision methods and opens feature subcomponents through the exposed builders. The
 * three widget configuration activities are filled through the inject methods. Singleton-scoped
 * bindings are shared only among consumers of the same built component instance, so callers that
 * need shared state must reuse one built graph.
 */
package com.fensanix.moose.di

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.fensanix.api.di.ApiModule
import com.fensanix.api.preference.MapPreferences
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.ConfigModule
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.features.departureboard.di.DeparturesComponent
import com.fensanix.features.departureboard.di.DeparturesUiModule
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.disruptions.di.DisruptionsComponent
import com.fensanix.features.disruptions.di.DisruptionsUiModule
import com.fensanix.features.explore.di.ExploreComponent
import com.fensanix.features.explore.di.ExploreUiModule
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.features.favourites.di.FavouritesComponent
import com.fensanix.features.favourites.di.FavouritesUiModule
import com.fensanix.features.journeyplanner.di.JourneyPlannerComponent
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.features.linejourney.di.LineJourneyComponent
import com.fensanix.features.linejourney.di.LineJourneyUiModule
import com.fensanix.features.livebuses.di.LiveBusesComponent
import com.fensanix.features.livebuses.di.LiveBusesUiModule
import com.fensanix.features.search.di.SearchComponent
import com.fensanix.features.search.di.SearchUiModule
import com.fensanix.features.services.di.ServicesComponent
import com.fensanix.features.services.di.ServicesUiModule
import com.fensanix.features.timetables.di.TimetablesComponent
import com.fensanix.features.timetables.di.TimetablesUiModule
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.moose.ui.widget.favouritestop.FavouriteStopWidgetConfigureActivity
import com.fensanix.moose.ui.widget.savedjourney.SavedJourneyWidgetConfigureActivity
import com.fensanix.moose.ui.widget.timetable.FavouriteTimetableWidgetConfigureActivity
import com.fensanix.notifications.di.NotificationModule
import com.fensanix.user.di.UserModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton

@Component(
    modules = [
        ApiModule::class,
        ConfigModule::class,
        MooseModule::class,
        UserModule::class,
        NotificationModule::class
    ]
)
@Singleton
interface MooseComponent {

    @Component.Builder
    interface Builder {
        /**
         * Binds the Context directly into the graph. build() fails if it was never supplied,
         * because Dagger requires every non-nullable bound instance.
         */
        @BindsInstance
        fun context(context: Context): Builder

        /**
         * These setters let callers pass preconfigured module instances. Dagger creates a module
         * itself only when it can do so without arguments; otherwise the matching setter must be
         * called before build().
         */
        fun api(api: ApiModule): Builder
        fun config(config: ConfigModule): Builder
        fun moose(mooseModule: MooseModule): Builder
        fun user(userModule: UserModule): Builder
        fun notification(notificationModule: NotificationModule): Builder

        fun build(): MooseComponent
    }

    /**
     * The Moose name qualifier separates these maps from any other bindings of the same map type.
     * A contribution must carry the same name to appear in them.
     */
    @Named("Moose")
    fun apis(): Map<ConfigApiKey, String>

    @Named("Moose")
    fun features(): Map<ConfigFeatureKey, Boolean>

    @Named("Moose")
    fun modules(): Map<ConfigModuleKey, Boolean>

    /**
     * Plain provision methods like this one return whatever the graph binds for the type. For
     * unscoped bindings, each call may build a new instance.
     */
    fun servicesComponent(): ServicesComponent

    fun departuresUiModule(): DeparturesUiModule

    fun disruptionsComponent(): DisruptionsComponent

    fun disruptionsRepo(): DisruptionsRepository

    fun disruptionsUiModule(): DisruptionsUiModule

    fun exploreUiModule(): ExploreUiModule

    fun favouritesComponent(): FavouritesComponent

    fun journeyPlannerUiModule(): JourneyPlannerUiModule

    fun liveBusesUiModule(): LiveBusesUiModule

    fun lineJourneyUiModule(): LineJourneyUiModule

    fun promptPreferences(): PromptPreferences

    fun picassoDelegate(): PicassoDelegate

    fun searchComponent(): SearchComponent

    fun servicesUiModule(): ServicesUiModule

    fun operatorPrefs(): OperatorPreferences

    fun searchUiModule(): SearchUiModule

    /**
     * Exposed as a property, so Kotlin reads departuresComponentBuilder while Dagger sees a
     * getter. Each access yields a builder for a new DeparturesComponent.
     */
    val departuresComponentBuilder: DeparturesComponent.Builder

    /**
     * Declared as a function rather than a property, but it is the same kind of subcomponent
     * builder entry point as the properties around it.
     */
    fun getExploreComponentBuilder(): ExploreComponent.Builder

    val journeyPlannerComponentBuilder: JourneyPlannerComponent.Builder

    val lineJourneyComponentBuilder: LineJourneyComponent.Builder

    val liveBusesComponentBuilder: LiveBusesComponent.Builder

    fun favouritesUiModule(): FavouritesUiModule

    fun timetablesComponent(): TimetablesComponent

    fun timetablesUiModule(): TimetablesUiModule

    fun mapPreferences(): MapPreferences

    fun favouritesPreferences(): FavouritesPreference

    /**
     * The qualifier annotation separates this function-typed binding from the shortcut one below,
     * since both share the signature (Bundle, ViewGroup?) -> View?. The returned lambda may yield
     * null, meaning no view.
     */
    @TicketAdvertViewProvider
    fun ticketAdvertViewProvider(): (Bundle, parentView: ViewGroup?) -> View?

    @TicketShortcutViewProvider
    fun ticketShortcutViewProvider(): (Bundle, parentView: ViewGroup?) -> View?

    fun inject(activity: FavouriteStopWidgetConfigureActivity)
    fun inject(activity: SavedJourneyWidgetConfigureActivity)
    fun inject(activity: FavouriteTimetableWidgetConfigureActivity)
}
