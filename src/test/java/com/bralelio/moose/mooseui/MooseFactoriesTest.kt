/*
 * Checks that a set of Moose factories each put into the built object exactly what their Providers
 * return. The test makes one real instance of every dependency, hands each factory lambdas
 * returning those instances, and compares the built object's fields against them. Objects made by
 * one factory feed the next, so the live buses controller and the help prompt become inputs to the
 * explore presenter.
 */
package com.bralelio.moose.mooseui

import androidx.test.core.app.ApplicationProvider
import com.bralelio.moose.mooseapi.providers.JourneyUseCase
import com.bralelio.moose.mooseapi.providers.LinesService
import com.bralelio.moose.mooseapi.providers.ShapeFetcher
import com.bralelio.moose.mooseapi.providers.StopFetcher
import com.bralelio.moose.mooseapi.providers.VehiclesUseCase
import com.bralelio.moose.mooseui.cache.DisruptionCache
import com.bralelio.moose.mooseui.features.explore.map.LiveBusesMapControllerFactory
import com.bralelio.moose.mooseui.features.explore.marker.ExploreHelpPromptFactory
import com.bralelio.moose.mooseui.features.explore.marker.ExploreMapPresenterFactory
import com.bralelio.moose.mooseui.features.explore.marker.MarkerInfoPanel
import com.bralelio.moose.mooseui.features.explore.savedjourneys.SavedJourneyAdapterProvider
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager
import com.bralelio.moose.mooseui.features.livebuses.LiveBusesFactory
import com.bralelio.moose.mooseui.utils.MapControllerFactory
import com.bralelio.moose.mooseui.utils.MapPreferences
import com.bralelio.moose.mooseui.utils.PromptPreferences
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater
import com.bralelio.moose.mooseui.utils.gps.PermissionPreferences
import com.bralelio.moose.mooseui.utils.gps.PermissionRequesterFactory
import com.bralelio.moose.mooseui.utils.injection.PinnedJourneysDatabaseFactory
import com.squareup.otto.Bus
import com.torvira.Application
import com.torvira.EarlierProcess
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MooseFactoriesTest {

    @Before fun begin() { EarlierProcess.begin() }

    @After fun end() = EarlierProcess.end()

    @Test
    fun eachFactoryBuildsItsObjectFromTheProvidersItIsGiven() {
        // Robolectric's application context is both the Context handed to the factories and the
        // expected value of their context fields.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val mapPrefs = MapPreferences(app); val bus = Bus(); val favourites = FavouritesManager(app)
        val shapes = ShapeFetcher(); val lines = LinesService(); val vehicles = VehiclesUseCase()
        val stops = StopFetcher(); val journeys = JourneyUseCase(); val prompts = PromptPreferences(app)
        val panel = MarkerInfoPanel(); val tracker = LocationUpdater(); val alerts = DisruptionCache()
        val permissions = PermissionPreferences(app)

        // Kotlin lambdas serve as javax.inject.Provider through SAM conversion; each returns the
        // same instance every time, so the factory's fields can be compared to it with
        // assertEquals.
        val layer = LiveBusesMapControllerFactory({ app }, { mapPrefs }, { bus }, { favourites }, { shapes }, { lines }, { vehicles }).get()
        // Comparing two lists checks all seven fields in one assertion and prints both whole lists
        // on a mismatch; the order follows the factory's constructor parameters.
        assertEquals(listOf(app, mapPrefs, bus, favourites, shapes, lines, vehicles), layer.let {
            listOf(it.context, it.mapPrefs, it.bus, it.favouritesPreferences, it.shapesHelper, it.linesHelper, it.vehiclesHelper) })
        // The prompt's PromptPreferences is read back through its mapController field.
        val prompt = ExploreHelpPromptFactory { prompts }.createPrompt()
        assertEquals(prompts, prompt.mapController)
        // The presenter is built from the controller and prompt made above, so this also checks
        // that one factory's output can feed another factory.
        val explore = ExploreMapPresenterFactory({ prompt }, { layer }, { panel }, { tracker }, { favourites }, { stops }, { alerts }).get()
        assertEquals(listOf(prompt, layer, panel, tracker, favourites, stops, alerts), explore.let {
            listOf(it.helpPrompt, it.liveBusesLayer, it.selection, it.locationTracker, it.favourites, it.stopsApi, it.networkAlerts) })
        val live = LiveBusesFactory({ app }, { stops }, { shapes }, { journeys }, { vehicles }).get()
        assertEquals(listOf(app, stops, shapes, journeys, vehicles), live.let {
            listOf(it.context, it.stopRepository, it.geoJsonRepository, it.journeyRepository, it.vehicleRepository) })
        // MapControllerFactory exposes createMapController rather than get(), and keeps the
        // preferences in mapConfig.
        val map = MapControllerFactory({ app }, { mapPrefs }).createMapController()
        assertEquals(listOf(app, mapPrefs), listOf(map.context, map.mapConfig))
        // The last three factories take one provider each, so one assertEquals per factory covers
        // them.
        assertEquals(permissions, PermissionRequesterFactory { permissions }.get().preferences)
        assertEquals(app, PinnedJourneysDatabaseFactory { app }.get().context)
        assertEquals(app, SavedJourneyAdapterProvider { app }.createAdapter().context)
    }
}
