/*
 * Wires the app's dependency graph: it pulls in the framework, config, notification, user and
 * mapping modules, then supplies per-feature UI modules, preference stores, API services,
 * repositories and an image delegate. Each API service is built from a qualified Retrofit instance
 * unless MockApiImpl.enabled is set, in which case a mock implementation is returned instead.
 * Repositories consume those services and a shared coroutine scope, and are memoised in companion
 * fields so every module instance hands back the same object. Constructing the module also
 * registers JSON adapters with JsonConverter, so conversion of those types depends on a module
 * instance having been created.
 */
package com.fensanix.moose.di

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.fensanix.api.HalApi
import com.fensanix.api.features.favourites.FavouritesApiService
import com.fensanix.api.features.network.disruptions.DisruptionsDataSource
import com.fensanix.api.features.network.lines.LinesApiService
import com.fensanix.api.features.network.services.ServicesApiService
import com.fensanix.api.features.network.stops.StopsApiService
import com.fensanix.api.features.network.vehicles.BikeShareApiEmbeds
import com.fensanix.api.features.network.vehicles.VehiclesApiService
import com.fensanix.api.features.search.SearchApiService
import com.fensanix.api.preference.MapPreferences
import com.fensanix.api.preference.PromptPreferences
import com.fensanix.api.serialiser.JsonConverter
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.Config
import com.fensanix.config.di.ConfigModule
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.features.departureboard.di.DeparturesUiModule
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.disruptions.di.DisruptionsUiModule
import com.fensanix.features.explore.api.adapter.BikeShareApiEmbedsJsonAdapter
import com.fensanix.features.explore.di.ExploreUiModule
import com.fensanix.features.favourites.api.preferences.FavouritesPreference
import com.fensanix.features.favourites.di.FavouritesUiModule
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule
import com.fensanix.features.linejourney.di.LineJourneyUiModule
import com.fensanix.features.lines.api.repository.DefaultLinesRepository
import com.fensanix.features.lines.api.repository.LinesRepository
import com.fensanix.features.livebuses.di.LiveBusesUiModule
import com.fensanix.features.search.di.SearchUiModule
import com.fensanix.features.services.api.repository.ServicesRepository
import com.fensanix.features.services.di.ServicesUiModule
import com.fensanix.features.timetables.di.TimetablesUiModule
import com.fensanix.framework.di.FrameworkModule
import com.fensanix.framework.di.SharedAppScope
import com.fensanix.mapping.di.MappingModule
import com.fensanix.notifications.di.NotificationModule
import com.fensanix.user.di.UserModule
import dagger.Module
import dagger.Provides
import jsonapi.JsonApi
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit
import javax.inject.Named
import javax.inject.Singleton
import data.mock.api.MockServicesApi
import data.mock.api.MockFavouritesApi
import data.mock.api.MockStopsApi
import data.mock.api.MockLinesApi
import data.mock.api.MockVehiclesApi
import data.mock.api.MockSearchApi
import data.mock.api.MockDisruptionsApi
import data.mock.impl.MockApiImpl

@Module(includes = [
    FrameworkModule::class,
    ConfigModule::class,
    NotificationModule::class,
    UserModule::class,
    MappingModule::class
])
open class MooseModule {

    /**
     * Returns a provider that ignores its bundle and parent and always yields null, so no ticket
     * advert view is produced; the function is open so a subclass can supply a real view.
     */
    @TicketAdvertViewProvider
    @Provides
    open fun providesTicketAdvertViewProvider(): (Bundle, ViewGroup) -> View? {
        return { _: Bundle, _: ViewGroup -> null }
    }

    /**
     * Same null-returning default as the advert provider, for the ticket shortcut slot.
     */
    @TicketShortcutViewProvider
    @Provides
    open fun providesTicketShortcutViewProvider(): (Bundle, ViewGroup) -> View? {
        return { _: Bundle, _: ViewGroup -> null }
    }

    /**
     * Favourites sync state lives in its own private preferences file; FavouritesPreference below
     * receives it through this qualifier rather than any other SharedPreferences in the graph.
     */
    @FavouriteSharedPreferences
    @Provides
    fun providesFavouriteSharedPreferences(context: Context): SharedPreferences =
            context.getSharedPreferences("com.bralelio.moose.mooseui.favourites_sync", Context.MODE_PRIVATE)

    // UI Modules
    @Provides
    @Singleton
    fun providesDeparturesUiModule(context: Context) =
            DeparturesUiModule(context)
    /**
     * Each UI module is built once per component from the injected context, like the departures
     * module above.
     */
    @Provides
    @Singleton
    fun providesDisruptionsUiModule(context: Context) =
            DisruptionsUiModule(context)
    @Provides
    @Singleton
    fun providesExploreUiModule(context: Context) =
            ExploreUiModule(context)
    @Provides
    @Singleton
    fun providesFavouritesUiModule(context: Context) =
            FavouritesUiModule(context)
    @Provides
    @Singleton
    fun providesJourneyPlannerUiModule(context: Context) =
            JourneyPlannerUiModule(context)
    @Provides
    @Singleton
    fun providesLineJourneyUiModule(context: Context) =
            LineJourneyUiModule(context)
    @Provides
    @Singleton
    fun providesLiveBusesUiModule(context: Context) =
            LiveBusesUiModule(context)
    @Provides
    @Singleton
    fun providesSearchUiModule(context: Context) =
            SearchUiModule(context)
    @Provides
    @Singleton
    fun providesServicesUiModule(context: Context) =
            ServicesUiModule(context)
    @Provides
    @Singleton
    fun providesTimetablesUiModule(context: Context) =
            TimetablesUiModule(context)

    // Features
    @Provides
    @Singleton
    fun provideFavouritesPreferences(@FavouriteSharedPreferences prefs: SharedPreferences) =
            FavouritesPreference(prefs)
    @Provides
    @Singleton
    fun provideMapPreferences(context: Context) =
            MapPreferences(context)
    @Provides
    @Singleton
    fun providePromptPreferences(context: Context) =
            PromptPreferences(context)

    // API
    @com.fensanix.api.JsonApi
    @Provides
    @Singleton
    fun providesServicesApiService(@com.fensanix.api.JsonApi retrofit: Retrofit): ServicesApiService =
            if (MockApiImpl.enabled) MockServicesApi() else retrofit.create(ServicesApiService::class.java)
    @HalApi
    @Provides
    @Singleton
    fun providesFavouritesApiService(@HalApi retrofit: Retrofit): FavouritesApiService =
            if (MockApiImpl.enabled) MockFavouritesApi() else retrofit.create(FavouritesApiService::class.java)
    @HalApi
    @Provides
    @Singleton
    fun providesStopsApiService(@HalApi retrofit: Retrofit): StopsApiService =
            if (MockApiImpl.enabled) MockStopsApi() else retrofit.create(StopsApiService::class.java)
    @HalApi
    @Provides
    @Singleton
    fun providesLinesApiService(@HalApi retrofit: Retrofit): LinesApiService =
            if (MockApiImpl.enabled) MockLinesApi() else retrofit.create(LinesApiService::class.java)
    @HalApi
    @Provides
    @Singleton
    fun providesVehiclesApiService(@HalApi retrofit: Retrofit): VehiclesApiService =
            if (MockApiImpl.enabled) MockVehiclesApi() else retrofit.create(VehiclesApiService::class.java)
    @HalApi
    @Provides
    @Singleton
    fun providesSearchApiService(@HalApi retrofit: Retrofit): SearchApiService =
            if (MockApiImpl.enabled) MockSearchApi() else retrofit.create(SearchApiService::class.java)

    // Repo
    companion object {
        // Static caches that outlive any single component: @Singleton gives one instance per
        // component, but these make a second component reuse the first repository, together with
        // the services and scope it was built with.
        private var _linesRepo: LinesRepository? = null
        private var _servicesRepo: ServicesRepository? = null
        private var _disruptionsRepo: DisruptionsRepository? = null
    }
    @Provides
    @Singleton
    final fun providesLinesRepository(
        @HalApi dataSource: LinesApiService,
        @com.fensanix.api.JsonApi servicesApi: ServicesApiService,
        @SharedAppScope externalScope: CoroutineScope
    ): LinesRepository {
        // Returns the cached repository if present; otherwise builds one from the HAL lines
        // service, the JSON services API and the shared scope, and stores it. The method is final
        // so a subclass of this open module cannot override it and skip the cache.
        return _linesRepo ?: DefaultLinesRepository(dataSource, servicesApi, externalScope).also {
            _linesRepo = it
        }
    }

    @Provides
    @Singleton
    final fun providesServicesRepository(
        @com.fensanix.api.JsonApi servicesApi: ServicesApiService,
        @SharedAppScope externalScope: CoroutineScope
    ): ServicesRepository  {
        // Same cache-or-build pattern as the lines repository, using only the JSON services API
        // and the shared scope.
        return _servicesRepo ?: com.fensanix.features.services.api.repository.ServicesRepository(
                servicesApi,
                externalScope
        ).also {
            _servicesRepo = it
        }
    }

    /**
     * Same mock-or-Retrofit switch as the other HAL services; the disruptions repository below is
     * its consumer.
     */
    @HalApi
    @Provides
    @Singleton
    fun providesDisruptionsApiDataSource(@HalApi retrofit: Retrofit): DisruptionsDataSource =
            if (MockApiImpl.enabled) MockDisruptionsApi() else retrofit.create(DisruptionsDataSource::class.java)

    @Provides
    @Singleton
    final fun providesDisruptionsRepository(@HalApi remoteDataSource: DisruptionsDataSource): DisruptionsRepository =
            _disruptionsRepo ?: DisruptionsRepository(remoteDataSource).also {
                // Cached like the other repositories, so later calls ignore the data source they
                // are given.
                _disruptionsRepo = it
            }

    // Injectable Delegates

    @Provides
    @Singleton
    fun providesPicassoDelegate(context: Context) = PicassoDelegate(context)

    /**
     * These re-export the Config maps under the Moose name so consumers can inject them with that
     * qualifier; each returns the injected map itself, not a copy.
     */
    @Provides @Named("Moose") fun providesApis(@Config apis: Map<ConfigApiKey, String>) = apis
    @Provides @Named("Moose") fun providesFeatures(@Config features: Map<ConfigFeatureKey, Boolean>) = features
    @Provides @Named("Moose") fun providesModules(@Config modules: Map<ConfigModuleKey, Boolean>) = modules

    /**
     * Runs every time this module is constructed: it registers the bike-share embeds adapter and
     * adds all JsonApi resource types to JsonConverter's registries, which live on JsonConverter
     * rather than on this instance.
     */
    init {
        JsonConverter.typeAdapters[BikeShareApiEmbeds::class.java] = BikeShareApiEmbedsJsonAdapter()
        JsonConverter.jsonApiTypes.addAll(JsonApi.resources())
    }
}
