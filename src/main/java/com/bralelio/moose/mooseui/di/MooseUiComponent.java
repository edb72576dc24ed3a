/*
 * Wires the app's dependencies by hand with Dagger's runtime helpers. A Builder collects three
 * required configs, initialize turns the networking, API-service and shared-state factories into
 * memoised providers, and the public inject overloads hand each screen, service, widget or view
 * its members. Two kinds of value coexist. Values read from the provider fields (HTTP client,
 * Retrofit, both API services, disruption cache, favourites manager, event bus) are made once per
 * component and shared by every target. Each provideX method builds a new object on every call,
 * often a cache-plus-use-case chain that ends at the shared MooseService. The private constructor
 * runs initialize before the instance is returned, so every provider field is set before any
 * inject call can read it.
 */
package com.bralelio.moose.mooseui.di;

import okhttp3.OkHttpClient;

import com.bralelio.android.baseapi.features.wrongdatetime.WrongDateTimeBanner;
import com.bralelio.android.baseapi.network.NetworkConfig;
import com.bralelio.android.baseapi.network.OkHttpClientBuilderFactory;
import com.bralelio.android.baseapi.network.RetrofitBuilderFactory;
import com.bralelio.feedback.state.FeedbackPromptStore;
import com.bralelio.injection.AppConfig;
import com.bralelio.injection.BusFactory;
import com.bralelio.moose.mooseapi.JourneyPlanService;
import com.bralelio.moose.mooseapi.MooseService;
import com.bralelio.moose.mooseapi.cache.DisruptionsCache;
import com.bralelio.moose.mooseapi.cache.DisruptionsCacheFactory;
import com.bralelio.moose.mooseapi.cache.DisruptionsCacheInjector;
import com.bralelio.moose.mooseapi.cache.GeoJsonFactory;
import com.bralelio.moose.mooseapi.cache.GeoJsonInjector;
import com.bralelio.moose.mooseapi.cache.FavouritesCache;
import com.bralelio.moose.mooseapi.cache.FavouritesCacheFactory;
import com.bralelio.moose.mooseui.features.favourites.injection.FavouritesInjector;
import com.bralelio.moose.mooseapi.cache.GeoJsonCache;
import com.bralelio.moose.mooseapi.cache.JourneyCache;
import com.bralelio.moose.mooseapi.cache.JourneyFactory;
import com.bralelio.moose.mooseapi.cache.JourneyInjector;
import com.bralelio.moose.mooseapi.cache.LinesFactory;
import com.bralelio.moose.mooseapi.cache.LinesInjector;
import com.bralelio.moose.mooseapi.cache.LinesCache;
import com.bralelio.moose.mooseapi.cache.OperatorCache;
import com.bralelio.moose.mooseapi.cache.PlanCache;
import com.bralelio.moose.mooseapi.cache.PlanFactory;
import com.bralelio.moose.mooseapi.cache.PlanInjector;
import com.bralelio.moose.mooseapi.cache.StopInjector;
import com.bralelio.moose.mooseapi.cache.SearchCache;
import com.bralelio.moose.mooseapi.cache.SearchFactory;
import com.bralelio.moose.mooseapi.cache.SearchInjector;
import com.bralelio.moose.mooseapi.cache.StopCache;
import com.bralelio.moose.mooseapi.cache.StopFactory;
import com.bralelio.moose.mooseapi.cache.TimetableInjector;
import com.bralelio.moose.mooseapi.cache.TimetableCache;
import com.bralelio.moose.mooseapi.cache.TimetableFactory;
import com.bralelio.moose.mooseapi.cache.VehiclesFactory;
import com.bralelio.moose.mooseapi.cache.VehiclesInjector;
import com.bralelio.moose.mooseapi.cache.OperatorFactory;
import com.bralelio.moose.mooseapi.cache.OperatorInjector;
import com.bralelio.moose.mooseapi.cache.VehiclesCache;
import com.bralelio.moose.mooseapi.providers.FavouritesMembersInjector;
import com.bralelio.moose.mooseapi.providers.FavouritesProvider;
import com.bralelio.moose.mooseapi.providers.DisruptionsMembersInjector;
import com.bralelio.moose.mooseapi.providers.DisruptionsProvider;
import com.bralelio.moose.mooseapi.providers.DisruptionsUseCase;
import com.bralelio.moose.mooseapi.providers.ShapeMembersInjector;
import com.bralelio.moose.mooseapi.providers.ShapeProvider;
import com.bralelio.moose.mooseapi.providers.FavouritesUseCase;
import com.bralelio.moose.mooseapi.providers.JourneyMembersInjector;
import com.bralelio.moose.mooseapi.providers.JourneyProvider;
import com.bralelio.moose.mooseapi.providers.JourneyUseCase;
import com.bralelio.moose.mooseapi.providers.LinesMembersInjector;
import com.bralelio.moose.mooseapi.providers.LinesProvider;
import com.bralelio.moose.mooseapi.providers.LinesService;
import com.bralelio.moose.mooseapi.providers.PlanProvider;
import com.bralelio.moose.mooseapi.providers.PlanService;
import com.bralelio.moose.mooseapi.providers.PlanMembersInjector;
import com.bralelio.moose.mooseapi.providers.SearchMembersInjector;
import com.bralelio.moose.mooseapi.providers.SearchProvider;
import com.bralelio.moose.mooseapi.providers.SearchService;
import com.bralelio.moose.mooseapi.providers.ShapeFetcher;
import com.bralelio.moose.mooseapi.providers.StopFetcher;
import com.bralelio.moose.mooseapi.providers.StopMembersInjector;
import com.bralelio.moose.mooseapi.providers.StopProvider;
import com.bralelio.moose.mooseapi.providers.TimetableMembersInjector;
import com.bralelio.moose.mooseapi.providers.TimetableProvider;
import com.bralelio.moose.mooseapi.providers.TimetableUseCase;
import com.bralelio.moose.mooseapi.providers.VehiclesMembersInjector;
import com.bralelio.moose.mooseapi.providers.VehiclesProvider;
import com.bralelio.moose.mooseapi.providers.OperatorMembersInjector;
import com.bralelio.moose.mooseapi.providers.OperatorProvider;
import com.bralelio.moose.mooseapi.providers.OperatorService;
import com.bralelio.moose.mooseapi.providers.VehiclesUseCase;
import com.bralelio.moose.mooseui.cache.DisruptionCache;
import com.bralelio.moose.mooseui.features.departureboard.StopDepartureBoardActivity;
import com.bralelio.moose.mooseui.features.departureboard.StopDepartureBoardInjector;
import com.bralelio.moose.mooseui.features.disruptions.DisruptionsActivity;
import com.bralelio.moose.mooseui.features.disruptions.DisruptionsInjector;
import com.bralelio.moose.mooseui.features.explore.ExploreActivity;
import com.bralelio.moose.mooseui.features.explore.ExploreActivityInjector;
import com.bralelio.moose.mooseui.features.explore.SearchBarController;
import com.bralelio.moose.mooseui.features.explore.OperatorDataLoaderFactory;
import com.bralelio.moose.mooseui.features.explore.OperatorDataLoaderInjector;
import com.bralelio.moose.mooseui.features.explore.OperatorDataLoader;
import com.bralelio.moose.mooseui.features.explore.map.LiveBusesMapControllerFactory;
import com.bralelio.moose.mooseui.features.explore.map.LiveBusesMapControllerInjector;
import com.bralelio.moose.mooseui.features.explore.map.LiveBusesMapController;
import com.bralelio.moose.mooseui.features.explore.marker.ExploreHelpPrompt;
import com.bralelio.moose.mooseui.features.explore.marker.ExploreHelpPromptFactory;
import com.bralelio.moose.mooseui.features.explore.marker.ExploreHelpPromptInjector;
import com.bralelio.moose.mooseui.features.explore.marker.ExploreMapPresenter;
import com.bralelio.moose.mooseui.features.explore.marker.ExploreMapPresenterFactory;
import com.bralelio.moose.mooseui.features.explore.marker.ExploreMapPresenterInjector;
import com.bralelio.moose.mooseui.features.explore.marker.MarkerInfoPanel;
import com.bralelio.moose.mooseui.features.explore.marker.MarkerInfoPanelFactory;
import com.bralelio.moose.mooseui.features.explore.marker.MarkerInfoPanelInjector;
import com.bralelio.moose.mooseui.features.explore.savedjourneys.SavedJourneyAdapterInjector;
import com.bralelio.moose.mooseui.features.explore.savedjourneys.SavedJourneyAdapterProvider;
import com.bralelio.moose.mooseui.features.explore.savedjourneys.SavedJourneysSection;
import com.bralelio.moose.mooseui.features.explore.savedjourneys.SavedJourneysSectionInjector;
import com.bralelio.moose.mooseui.features.explore.savedjourneys.SavedJourneysSectionProvider;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager;
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesFieldInjector;
import com.bralelio.moose.mooseui.features.favourites.injection.FavouritesFragment;
import com.bralelio.moose.mooseui.features.journey.JourneyActivity;
import com.bralelio.moose.mooseui.features.journey.JourneyActivityInjector;
import com.bralelio.moose.mooseui.features.journey.list.JourneyListFragment;
import com.bralelio.moose.mooseui.features.journey.list.JourneyListFragmentInjector;
import com.bralelio.moose.mooseui.features.journey.map.JourneyMapFragment;
import com.bralelio.moose.mooseui.features.journey.map.JourneyMapFragmentBinder;
import com.bralelio.moose.mooseui.features.journeyplanner.JourneyPlannerActivity;
import com.bralelio.moose.mooseui.features.journeyplanner.JourneyPlannerActivityInjector;
import com.bralelio.moose.mooseui.features.journeyplanner.plans.JourneyPlannerPlansActivity;
import com.bralelio.moose.mooseui.features.journeyplanner.plans.JourneyPlannerPlansActivityInjector;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.JourneyPlannerPlanActivity;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.JourneyPlannerPlanActivityInjector;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.planlist.PlanListFragment;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.planlist.PlanListFragmentInjector;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.map.JourneyPlanMapFragment;
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.map.JourneyPlanMapInjector;
import com.bralelio.moose.mooseui.features.lines.all.LinesActivity;
import com.bralelio.moose.mooseui.features.lines.all.LinesActivityInjector;
import com.bralelio.moose.mooseui.features.lines.single.LineActivity;
import com.bralelio.moose.mooseui.features.lines.single.LineActivityInjector;
import com.bralelio.moose.mooseui.features.lines.single.table.TimetableTableAdapter;
import com.bralelio.moose.mooseui.features.lines.single.table.TimetableTableAdapterFactory;
import com.bralelio.moose.mooseui.features.lines.single.table.TimetableTableAdapterInjector;
import com.bralelio.moose.mooseui.features.livebuses.LiveBusesActivity;
import com.bralelio.moose.mooseui.features.livebuses.LiveBusesActivityInjector;
import com.bralelio.moose.mooseui.features.livebuses.LiveBusesFactory;
import com.bralelio.moose.mooseui.features.livebuses.LiveBusesInjector;
import com.bralelio.moose.mooseui.features.livebuses.LiveBusesPresenter;
import com.bralelio.moose.mooseui.features.notifications.DestinationSuccessActivity;
import com.bralelio.moose.mooseui.features.notifications.MooseGeoFencesReceiverInjector;
import com.bralelio.moose.mooseui.features.notifications.MooseGeoFencesReceiverService;
import com.bralelio.moose.mooseui.features.search.results2.SearchFragment;
import com.bralelio.moose.mooseui.features.search.results2.SearchFragmentInjector;
import com.bralelio.moose.mooseui.features.search.journeyplanner.SearchActivityInjector;
import com.bralelio.moose.mooseui.features.search.journeyplanner.SearchActivity;
import com.bralelio.moose.mooseui.features.search.results.SearchLinesFragment;
import com.bralelio.moose.mooseui.features.search.results.SearchLinesFragmentInjector;
import com.bralelio.moose.mooseui.features.search.results.SearchResultsAdapter;
import com.bralelio.moose.mooseui.features.search.results.SearchResultsInjector;
import com.bralelio.moose.mooseui.features.widget.favouritestop.FavouriteStopWidgetConfigurationActivity;
import com.bralelio.moose.mooseui.features.widget.favouritestop.FavouriteStopWidgetInjector;
import com.bralelio.moose.mooseui.features.widget.favouritestop.FavouriteStopWidgetStore;
import com.bralelio.moose.mooseui.features.widget.savedjourney.SavedJourneyWidgetConfigurationActivity;
import com.bralelio.moose.mooseui.features.widget.savedjourney.SavedJourneyWidgetInjector;
import com.bralelio.moose.mooseui.features.widget.savedjourney.SavedJourneyWidgetStore;
import com.bralelio.moose.mooseui.features.widget.timetable.FavouriteTimetableWidgetConfigurationActivity;
import com.bralelio.moose.mooseui.features.widget.timetable.ConfigurationActivityInjector;
import com.bralelio.moose.mooseui.features.widget.timetable.WidgetPreferences;
import com.bralelio.moose.mooseui.disruptions.DataRefresher;
import com.bralelio.moose.mooseui.refresh.DataRefresherInjector;
import com.bralelio.moose.mooseui.utils.MapController;
import com.bralelio.moose.mooseui.utils.MapControllerFactory;
import com.bralelio.moose.mooseui.utils.MapControllerMembersInjector;
import com.bralelio.moose.mooseui.utils.MapPreferences;
import com.bralelio.moose.mooseui.utils.PromptPreferences;
import com.bralelio.moose.mooseui.utils.injection.ContextInjector;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourneysDatabase;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourneysDatabaseFactory;
import com.bralelio.moose.mooseui.utils.gps.GpsController;
import com.bralelio.moose.mooseui.utils.gps.GpsControllerFactory;
import com.bralelio.moose.mooseui.utils.gps.GpsControllerInjector;
import com.bralelio.moose.mooseui.utils.gps.LocationUpdater;
import com.bralelio.moose.mooseui.utils.gps.PermissionPreferences;
import com.bralelio.moose.mooseui.utils.gps.PermissionRequester;
import com.bralelio.moose.mooseui.utils.gps.PermissionRequesterFactory;
import com.bralelio.moose.mooseui.utils.gps.PermissionRequesterInjector;
import com.bralelio.moose.mooseui.utils.gps.SettingsResolver;
import com.bralelio.moose.mooseui.utils.gps.ui.ExploreGpsPanel;
import com.bralelio.moose.mooseui.utils.gps.ui.ExploreGpsPanel_Factory;
import com.bralelio.moose.mooseui.utils.gps.ui.GpsMoreInfoActivity;
import com.bralelio.moose.mooseui.utils.gps.ui.GpsMoreInfoActivityInjector;
import com.bralelio.moose.mooseui.utils.gps.ui.GpsMoreInfoPanel;
import com.bralelio.moose.mooseui.utils.gps.ui.GpsMoreInfoPanel_Factory;
import com.bralelio.moose.mooseui.utils.gps.ui.GpsPanelInjector;
import com.bralelio.moose.mooseui.utils.gps.ui.JourneyPlannerGpsPanel;
import com.bralelio.moose.mooseui.utils.gps.ui.JourneyPlannerGpsPanelInjector;
import com.bralelio.moose.mooseui.utils.gps.ui.JourneyPlannerGpsPanel_Factory;
import com.bralelio.moose.mooseui.view.LineTextView;
import com.bralelio.moose.mooseui.view.LineTextViewBinder;
import com.bralelio.moose.watchapi.service.WatchListenerService;
import com.bralelio.moose.watchapi.service.WatchListenerServiceInjector;
import com.bralelio.moose.watchapi.sync.WatchSync;
import com.bralelio.moose.watchapi.departures.StopDeparturesActivity;
import com.bralelio.navigationdrawer.core.NavigationDrawerInjector;
import com.bralelio.navigationdrawer.core.NavigationDrawerStore;

import retrofit2.Retrofit;
import com.squareup.otto.Bus;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the shared providers once and injects dependencies into activities, fragments,
 * services and views.
 */
public final class MooseUiComponent implements AppComponentHolder.Component {
  /**
   * Provider fields, each assigned exactly once in initialize and only read afterwards.
   */
  private Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;
  private Provider<Retrofit.Builder> retrofitBuilderProvider;
  /**
   * One FavouritesManager per component: line, stop, journey-planner, widget and search screens,
   * the explore presenter, the live-buses layer and the watch listener all receive this same
   * object from get().
   */
  private Provider<FavouritesManager> favouritesManagerProvider;
  private Provider<Retrofit> retrofitProvider;
  /**
   * Unlike the other shared providers, which take AppModule or NetworkConfig, the bus is built
   * from AppConfig; every target that gets a bus gets the same instance.
   */
  private Provider<Bus> busProvider;
  private Provider<OkHttpClient> okHttpClientProvider;
  /**
   * The only builder value the component keeps after initialize; each context-based provideX
   * method calls getAppContext on it at the moment it runs, not once at construction.
   */
  private AppConfig appModule;
  /**
   * Provider fields, each assigned exactly once in initialize and only read afterwards.
   */
  private Provider<DisruptionCache> disruptionCacheProvider;
  private Provider<JourneyPlanService> journeyPlanServiceProvider;
  /**
   * Feeds ten API caches (lines, timetable, GeoJSON, vehicles, stop, operator, disruptions,
   * journey, search, favourites), so all of them share one MooseService even though each cache
   * object is new.
   */
  private Provider<MooseService> mooseServiceProvider;

  /**
   * Private, so a component only comes from Builder.build, which has already rejected any missing
   * config before initialize reads the builder's fields.
   */
  private MooseUiComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns an empty Builder, and each component built from it gets its own providers,
   * so two components never share a client, bus or favourites manager.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new store on each call, built over the application context; checkNotNull turns a null
   * context from AppConfig into a NullPointerException with that message instead of passing null
   * into the constructor. The other context-based providers below use the same check.
   */
  private NavigationDrawerStore provideNavigationDrawerStore() {
    return new NavigationDrawerStore(Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Only provideLinesService calls this; configureLinesCache gives the new cache the shared
   * MooseService before it is wrapped.
   */
  private LinesCache provideLinesCache() {
    return configureLinesCache(LinesFactory.newInstance());
  }

  /**
   * Each call also builds a fresh LinesCache through provideLinesCache. Every consumer of
   * LinesService (lines screens, widgets, favourites, search, the live-buses map) holds its own
   * cache chain.
   */
  private LinesService provideLinesService() {
    return configureLinesService(LinesProvider.newInstance());
  }

  /**
   * A new store per call over the app context, so LinesActivity and StopDepartureBoardActivity
   * each hold their own FeedbackPromptStore.
   */
  private FeedbackPromptStore provideFeedbackPromptStore() {
    return new FeedbackPromptStore(Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * The timetable chain mirrors the lines chain: a new TimetableCache over the shared
   * MooseService, which provideTimetableUseCase then wraps.
   */
  private TimetableCache provideTimetableCache() {
    return configureTimetableCache(TimetableFactory.newInstance());
  }

  /**
   * LineActivity is the only target of this use case, so every LineActivity injection builds one
   * new use case and one new cache.
   */
  private TimetableUseCase provideTimetableUseCase() {
    return configureTimetableUseCase(TimetableProvider.newInstance());
  }

  /**
   * Called from many places, and each caller gets a separate instance. One LineActivity injection
   * builds two: one for the activity itself and one inside its TimetableTableAdapter.
   */
  private PromptPreferences providePromptPreferences() {
    return new PromptPreferences(Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Only LineActivity receives this adapter; configureTimetableTableAdapter gives it the context,
   * its own PromptPreferences and the shared DisruptionCache.
   */
  private TimetableTableAdapter provideTimetableTableAdapter() {
    return configureTimetableTableAdapter(TimetableTableAdapterFactory.newInstance());
  }

  /**
   * A separate instance per call. One ExploreActivity injection builds three: inside its
   * MapController, its LiveBusesMapController and its OperatorDataLoader.
   */
  private MapPreferences provideMapPreferences() {
    return new MapPreferences(Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Explore, journey planner, live buses, the journey map fragment and the plan map fragment each
   * get a new controller with its own MapPreferences.
   */
  private MapController provideMapController() {
    return configureMapController(MapControllerFactory.newMapController());
  }

  /**
   * Each explore presenter gets a new help prompt holding its own PromptPreferences.
   */
  private ExploreHelpPrompt provideExploreHelpPrompt() {
    return configureExploreHelpPrompt(ExploreHelpPromptFactory.create());
  }

  /**
   * The start of the shape chain: a new GeoJsonCache over the shared MooseService, which
   * provideShapeFetcher wraps.
   */
  private GeoJsonCache provideGeoJsonCache() {
    return configureGeoJsonCache(GeoJsonFactory.newInstance());
  }

  /**
   * LiveBusesMapController, JourneyActivity and LiveBusesPresenter each call this and so hold
   * separate GeoJsonCache instances.
   */
  private ShapeFetcher provideShapeFetcher() {
    return configureShapeFetcher(ShapeProvider.newInstance());
  }

  /**
   * The start of the vehicles chain, built the same way as the shape chain: a new cache over the
   * shared MooseService.
   */
  private VehiclesCache provideVehiclesCache() {
    return configureVehiclesCache(VehiclesFactory.newInstance());
  }

  /**
   * The live-buses map layer, JourneyActivity and LiveBusesPresenter each receive their own use
   * case and cache.
   */
  private VehiclesUseCase provideVehiclesUseCase() {
    return configureVehiclesUseCase(VehiclesProvider.newInstance());
  }

  /**
   * One call builds a MapPreferences, a ShapeFetcher chain, a LinesService chain and a
   * VehiclesUseCase chain, and adds the shared bus and favourites manager; only
   * ExploreMapPresenter asks for it.
   */
  private LiveBusesMapController provideLiveBusesMapController() {
    return configureLiveBusesMapController(LiveBusesMapControllerFactory.newInstance());
  }

  /**
   * The start of the stop chain: a new StopCache over the shared MooseService, which
   * provideStopFetcher wraps.
   */
  private StopCache provideStopCache() {
    return configureStopCache(StopFactory.newInstance());
  }

  /**
   * The most widely used fetcher. The marker panel, explore presenter, departure board, journey
   * screen, stop widget, live-buses presenter, favourites fragment and watch listener each call
   * this and get their own StopCache.
   */
  private StopFetcher provideStopFetcher() {
    return configureStopFetcher(StopProvider.newInstance());
  }

  /**
   * Each presenter gets a new panel that holds the shared DisruptionCache and FavouritesManager
   * plus its own StopFetcher.
   */
  private MarkerInfoPanel provideMarkerInfoPanel() {
    return configureMarkerInfoPanel(MarkerInfoPanelFactory.create());
  }

  /**
   * Only ExploreActivity receives a presenter; configureExploreMapPresenter builds its whole
   * subtree during this one call.
   */
  private ExploreMapPresenter provideExploreMapPresenter() {
    return configureExploreMapPresenter(ExploreMapPresenterFactory.newInstance());
  }

  /**
   * A new OperatorCache over the shared MooseService; provideOperatorService wraps it.
   */
  private OperatorCache provideOperatorCache() {
    return configureOperatorCache(OperatorFactory.newInstance());
  }

  /**
   * OperatorDataLoader and DataRefresher each call this, so each holds an OperatorService with its
   * own cache.
   */
  private OperatorService provideOperatorService() {
    return configureOperatorService(OperatorProvider.newInstance());
  }

  /**
   * The loader combines a new MapPreferences with a new OperatorService chain; only
   * ExploreActivity receives it.
   */
  private OperatorDataLoader provideOperatorDataLoader() {
    return configureOperatorDataLoader(OperatorDataLoaderFactory.newInstance());
  }

  /**
   * The factory receives the app context at creation, and configurePinnedJourneysDatabase passes
   * the context again through ContextInjector. The saved-journeys section, the journey screen and
   * the geofence receiver service each get their own database object.
   */
  private PinnedJourneysDatabase providePinnedJourneysDatabase() {
    return configurePinnedJourneysDatabase(PinnedJourneysDatabaseFactory.newDatabase(Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method")));
  }

  /**
   * Typed as Object throughout, from SavedJourneyAdapterProvider through
   * configureSavedJourneyAdapter to its single caller.
   */
  private Object provideSavedJourneyAdapter() {
    return configureSavedJourneyAdapter(SavedJourneyAdapterProvider.newInstance());
  }

  /**
   * One call builds a new PinnedJourneysDatabase and a new adapter for the section; only
   * ExploreActivity receives the section.
   */
  private SavedJourneysSection provideSavedJourneysSection() {
    return configureSavedJourneysSection(SavedJourneysSectionProvider.newInstance());
  }

  /**
   * A new instance per call. A journey-planner GPS panel ends up with two: one inside its
   * GpsController's PermissionRequester and one given to the panel directly.
   */
  private PermissionPreferences providePermissionPreferences() {
    return new PermissionPreferences(Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * Each GpsController gets a new requester, and each requester holds a new PermissionPreferences.
   */
  private PermissionRequester providePermissionRequester() {
    return configurePermissionRequester(PermissionRequesterFactory.newInstance());
  }

  /**
   * A new controller per panel: the explore, journey-planner and more-info panels each own one,
   * with a new SettingsResolver and PermissionRequester.
   */
  private GpsController provideGpsController() {
    return configureGpsController(GpsControllerFactory.newInstance());
  }

  /**
   * Only ExploreActivity calls this; the panel's GpsController is not shared with any other panel.
   */
  private ExploreGpsPanel provideExploreGpsPanel() {
    return configureExploreGpsPanel(ExploreGpsPanel_Factory.newInstance());
  }

  /**
   * A different type from the shared DisruptionCache in disruptionCacheProvider. This API-side
   * DisruptionsCache is new on each call and filled with MooseService, while the other is one
   * instance per component built from AppModule.
   */
  private DisruptionsCache provideDisruptionsCache() {
    return configureDisruptionsCache(DisruptionsCacheFactory.newInstance());
  }

  /**
   * Explore, the disruptions screen and DataRefresher each get their own use case and
   * DisruptionsCache.
   */
  private DisruptionsUseCase provideDisruptionsUseCase() {
    return configureDisruptionsUseCase(DisruptionsProvider.newInstance());
  }

  /**
   * PlanCache is the only cache fed by journeyPlanServiceProvider (JourneyPlanService) rather than
   * mooseServiceProvider (MooseService). Journey-planner requests go through a different client from
   * every other cache.
   */
  private PlanCache providePlanCache() {
    return configurePlanCache(PlanFactory.newInstance());
  }

  /**
   * JourneyPlannerPlansActivity and JourneyPlannerActivity each get their own PlanService and
   * PlanCache, both over the one shared JourneyPlanService.
   */
  private PlanService providePlanService() {
    return configurePlanService(PlanProvider.newInstance());
  }

  /**
   * A new JourneyCache over the shared MooseService; provideJourneyUseCase wraps it.
   */
  private JourneyCache provideJourneyCache() {
    return configureJourneyCache(JourneyFactory.newInstance());
  }

  /**
   * JourneyActivity and LiveBusesPresenter are the two callers, and each gets its own cache.
   */
  private JourneyUseCase provideJourneyUseCase() {
    return configureJourneyUseCase(JourneyProvider.newInstance());
  }

  /**
   * Only JourneyPlannerActivity receives this panel.
   */
  private JourneyPlannerGpsPanel provideJourneyPlannerGpsPanel() {
    return configureJourneyPlannerGpsPanel(JourneyPlannerGpsPanel_Factory.newInstance());
  }

  /**
   * A new instance on the app context for each timetable widget configuration screen.
   */
  private WidgetPreferences provideWidgetPreferences() {
    return new WidgetPreferences(Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * A new store per saved-journey widget configuration screen, built the same way as the other
   * context stores.
   */
  private SavedJourneyWidgetStore provideSavedJourneyWidgetStore() {
    return new SavedJourneyWidgetStore(Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * A new store per favourite-stop widget configuration screen, built on the app context.
   */
  private FavouriteStopWidgetStore provideFavouriteStopWidgetStore() {
    return new FavouriteStopWidgetStore(Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
  }

  /**
   * A new SearchCache over the shared MooseService; provideSearchService wraps it.
   */
  private SearchCache provideSearchCache() {
    return configureSearchCache(SearchFactory.newInstance());
  }

  /**
   * Both search screens (the journey-planner SearchActivity and SearchFragment) call this and get
   * separate caches.
   */
  private SearchService provideSearchService() {
    return configureSearchService(SearchProvider.newInstance());
  }

  /**
   * Only GpsMoreInfoActivity receives this panel; its GpsController is its own.
   */
  private GpsMoreInfoPanel provideGpsMoreInfoPanel() {
    return configureGpsMoreInfoPanel(GpsMoreInfoPanel_Factory.newInstance());
  }

  /**
   * One call builds four independent chains, StopFetcher, ShapeFetcher, JourneyUseCase and
   * VehiclesUseCase, each ending at the shared MooseService.
   */
  private LiveBusesPresenter provideLiveBusesPresenter() {
    return configureLiveBusesPresenter(LiveBusesFactory.newInstance());
  }

  /**
   * A new FavouritesCache over the shared MooseService; provideFavouritesUseCase wraps it.
   */
  private FavouritesCache provideFavouritesCache() {
    return configureFavouritesCache(FavouritesCacheFactory.newInstance());
  }

  /**
   * FavouritesFragment and inject(FavouritesManager) each get their own use case and cache.
   */
  private FavouritesUseCase provideFavouritesUseCase() {
    return configureFavouritesUseCase(FavouritesProvider.newInstance());
  }

  /**
   * Order matters here. Each provider may only reference fields set above it. okHttpClientBuilderProvider must
   * exist before okHttpClientProvider; okHttpClientProvider and retrofitBuilderProvider before retrofitProvider;
   * and retrofitProvider before both mooseServiceProvider and journeyPlanServiceProvider. Moving a step up would
   * pass a null field into the factory.
   */
  private void initialize(final Builder builder) {
    // Copied first because the provideX methods read this field after construction; networkConfig
    // and module are only passed into factories below and are not stored.
    this.appModule = builder.appModule;

    // DoubleCheck.provider defers the wrapped factory until the first get(), keeps that result,
    // and returns it on every later get(), with locking so that concurrent first calls still
    // produce one instance.
    this.okHttpClientBuilderProvider = DoubleCheck.provider(
        OkHttpClientBuilderFactory.create(builder.networkConfig));

    // Receives the builder provider itself, not a built builder, so the OkHttpClient.Builder is
    // only created when the client is first requested.
    this.okHttpClientProvider =
        DoubleCheck.provider(
            HttpClientFactory.create(
                builder.module, okHttpClientBuilderProvider));

    // Independent of the HTTP client; the two are combined only in RetrofitFactory below.
    this.retrofitBuilderProvider =
        DoubleCheck.provider(
            RetrofitBuilderFactory.create(
                builder.networkConfig));

    // The single Retrofit instance built here is then shared by MooseService and
    // JourneyPlanService.
    this.retrofitProvider =
        DoubleCheck.provider(
            RetrofitFactory.create(
                builder.module, okHttpClientProvider, retrofitBuilderProvider));

    // Every cache except PlanCache ends up calling get() on this provider, so the first inject
    // that builds such a cache triggers creation of the service.
    this.mooseServiceProvider =
        DoubleCheck.provider(
            MooseServiceFactory.create(
                builder.module, retrofitProvider));

    // Needs only the module, so its place among the providers is free. It yields the one
    // DisruptionCache that screens, adapters, views and DataRefresher all share.
    this.disruptionCacheProvider =
        DoubleCheck.provider(
            DisruptionCacheFactory.create(
                builder.module));

    // Also needs only the module; the manager it yields is shared across all targets of this
    // component.
    this.favouritesManagerProvider =
        DoubleCheck.provider(
            FavouritesFactory.create(
                builder.module));

    // Reads AppConfig from the builder, which holds the same value this.appModule received on the
    // first line.
    this.busProvider =
        DoubleCheck.provider(
            BusFactory.create(builder.appModule));

    // Placed last but depends only on retrofitProvider, which is already set. It shares that
    // Retrofit instance with MooseService.
    this.journeyPlanServiceProvider =
        DoubleCheck.provider(
            JourneyPlanServiceFactory.create(
                builder.module, retrofitProvider));
  }

  /**
   * Each public inject overload matches one target type of AppComponentHolder.Component and
   * forwards to a private helper whose return value is dropped. Java picks the overload from the
   * argument's static type at the call site.
   */
  @Override
  public void inject(LinesActivity target) {
    injectLinesActivity(target);
  }

  /**
   * LineActivity is a different target from LinesActivity above, and its helper builds a much
   * larger set of members.
   */
  @Override
  public void inject(LineActivity target) {
    injectLineActivity(target);
  }

  /**
   * Forwards to the largest helper in the component.
   */
  @Override
  public void inject(ExploreActivity target) {
    injectExploreActivity(target);
  }

  @Override
  public void inject(StopDepartureBoardActivity target) {
    injectStopDepartureBoardActivity(target);
  }

  @Override
  public void inject(JourneyPlannerPlansActivity target) {
    injectJourneyPlannerPlansActivity(target);
  }

  @Override
  public void inject(JourneyActivity target) {
    injectJourneyActivity(target);
  }

  @Override
  public void inject(JourneyPlannerPlanActivity target) {
    injectJourneyPlannerPlanActivity(target);
  }

  @Override
  public void inject(JourneyPlannerActivity target) {
    injectJourneyPlannerActivity(target);
  }

  @Override
  public void inject(FavouriteTimetableWidgetConfigurationActivity target) {
    injectFavouriteTimetableWidgetActivity(target);
  }

  @Override
  public void inject(SavedJourneyWidgetConfigurationActivity target) {
    injectSavedJourneyWidgetActivity(target);
  }

  @Override
  public void inject(FavouriteStopWidgetConfigurationActivity target) {
    injectFavouriteStopWidgetActivity(target);
  }

  @Override
  public void inject(SearchActivity target) {
    injectJourneyPlannerSearchActivity(target);
  }

  /**
   * Fully qualified because the imported SearchActivity is the journey-planner one handled above.
   * The two classes reach different helpers: this one receives only the bus.
   */
  @Override
  public void inject(com.bralelio.moose.mooseui.features.search.SearchActivity target) {
    injectSearchActivity(target);
  }

  @Override
  public void inject(GpsMoreInfoActivity target) {
    injectGpsMoreInfoActivity(target);
  }

  @Override
  public void inject(LiveBusesActivity target) {
    injectLiveBusesActivity(target);
  }

  @Override
  public void inject(DisruptionsActivity target) {
    injectDisruptionsActivity(target);
  }

  /**
   * FavouritesFragment receives both the shared FavouritesManager and its own FavouritesUseCase
   * chain.
   */
  @Override
  public void inject(FavouritesFragment target) {
    injectFavouritesFragment(target);
  }

  @Override
  public void inject(JourneyMapFragment target) {
    injectJourneyMapFragment(target);
  }

  @Override
  public void inject(JourneyListFragment target) {
    injectJourneyListFragment(target);
  }

  @Override
  public void inject(JourneyPlanMapFragment target) {
    injectJourneyPlanMapFragment(target);
  }

  @Override
  public void inject(PlanListFragment target) {
    injectPlanListFragment(target);
  }

  @Override
  public void inject(SearchFragment target) {
    injectSearchFragment(target);
  }

  @Override
  public void inject(SearchLinesFragment target) {
    injectSearchLinesFragment(target);
  }

  /**
   * The geofence receiver service receives only a pinned-journeys database.
   */
  @Override
  public void inject(MooseGeoFencesReceiverService target) {
    injectGeoFencesReceiverService(target);
  }

  /**
   * DataRefresher is an inject target, not something this component builds.
   */
  @Override
  public void inject(DataRefresher target) {
    injectDataRefresher(target);
  }

  /**
   * Adapters and views are injected the same way as activities, so a SearchResultsAdapter or
   * LineTextView must be passed here after it is created.
   */
  @Override
  public void inject(SearchResultsAdapter target) {
    injectSearchResultsAdapter(target);
  }

  @Override
  public void inject(LineTextView target) {
    injectLineTextView(target);
  }

  /**
   * FavouritesManager is both the value of favouritesManagerProvider and an inject target. This
   * overload fills whatever manager it is given with a FavouritesUseCase and a LinesService.
   */
  @Override
  public void inject(FavouritesManager target) {
    injectFavouritesManager(target);
  }

  @Override
  public void inject(WatchListenerService target) {
    injectWatchListenerService(target);
  }

  /**
   * Like every configureX method, it injects into the given instance and returns the same object,
   * so a provideX method can read as configureX(Factory.newInstance()) in one expression.
   */
  private LinesCache configureLinesCache(LinesCache instance) {
    LinesInjector.inject(instance, mooseServiceProvider.get());
    return instance;
  }

  /**
   * Calling provideLinesCache here, and not reading a field, is what gives each LinesService its
   * own new cache.
   */
  private LinesService configureLinesService(LinesService instance) {
    LinesMembersInjector.inject(instance, provideLinesCache());
    return instance;
  }

  /**
   * The three LinesActivityInjector.inject overloads are chosen by argument type: LinesService,
   * FeedbackPromptStore and DisruptionCache.
   */
  private LinesActivity injectLinesActivity(LinesActivity target) {
    NavigationDrawerInjector.inject(target, provideNavigationDrawerStore());
    LinesActivityInjector.inject(target, provideLinesService());
    LinesActivityInjector.inject(target, provideFeedbackPromptStore());
    LinesActivityInjector.inject(target, disruptionCacheProvider.get());
    return target;
  }

  /**
   * Like every API cache except PlanCache, it receives the shared MooseService.
   */
  private TimetableCache configureTimetableCache(TimetableCache instance) {
    TimetableInjector.inject(instance, mooseServiceProvider.get());
    return instance;
  }

  private TimetableUseCase configureTimetableUseCase(TimetableUseCase instance) {
    TimetableMembersInjector.inject(instance, provideTimetableCache());
    return instance;
  }

  private TimetableTableAdapter configureTimetableTableAdapter(TimetableTableAdapter instance) {
    // The context is fetched again on each call, with the same NullPointerException on null as the
    // provideX methods.
    TimetableTableAdapterInjector.injectContext(instance, Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
    TimetableTableAdapterInjector.injectPromptPreferences(instance, providePromptPreferences());
    TimetableTableAdapterInjector.injectDisruptionCache(instance, disruptionCacheProvider.get());
    return instance;
  }

  /**
   * One call builds new LinesService, TimetableUseCase and TimetableTableAdapter chains and two
   * PromptPreferences (one here, one inside the adapter). The favourites manager and the
   * disruption cache are the shared instances.
   */
  private LineActivity injectLineActivity(LineActivity target) {
    LineActivityInjector.injectFavourites(target, favouritesManagerProvider.get());
    LineActivityInjector.injectTimetableRepository(target, provideTimetableUseCase());
    LineActivityInjector.injectLineRepository(target, provideLinesService());
    LineActivityInjector.injectTimetableAdapter(target, provideTimetableTableAdapter());
    LineActivityInjector.injectPromptManager(target, providePromptPreferences());
    LineActivityInjector.injectDisruptionCache(target, disruptionCacheProvider.get());
    return target;
  }

  /**
   * Each controller gets the app context and its own MapPreferences.
   */
  private MapController configureMapController(MapController instance) {
    MapControllerMembersInjector.injectContext(instance, Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
    MapControllerMembersInjector.injectMapConfig(instance, provideMapPreferences());
    return instance;
  }

  private ExploreHelpPrompt configureExploreHelpPrompt(ExploreHelpPrompt instance) {
    // The value passed is a new PromptPreferences, even though the injector method is named
    // injectMapController.
    ExploreHelpPromptInjector.injectMapController(instance, providePromptPreferences());
    return instance;
  }

  private GeoJsonCache configureGeoJsonCache(GeoJsonCache instance) {
    GeoJsonInjector.inject(instance, mooseServiceProvider.get());
    return instance;
  }

  /**
   * The GeoJsonCache comes from a new call, so shape fetchers never share a cache.
   */
  private ShapeFetcher configureShapeFetcher(ShapeFetcher instance) {
    ShapeMembersInjector.inject(instance, provideGeoJsonCache());
    return instance;
  }

  private VehiclesCache configureVehiclesCache(VehiclesCache instance) {
    VehiclesInjector.inject(instance, mooseServiceProvider.get());
    return instance;
  }

  private VehiclesUseCase configureVehiclesUseCase(VehiclesUseCase instance) {
    VehiclesMembersInjector.inject(instance, provideVehiclesCache());
    return instance;
  }

  /**
   * Seven members in one pass. Context, map preferences and three fetcher or service chains are
   * new, while the bus and the favourites manager come from shared providers.
   */
  private LiveBusesMapController configureLiveBusesMapController(LiveBusesMapController instance) {
    LiveBusesMapControllerInjector.setContext(instance, Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
    LiveBusesMapControllerInjector.setMapPrefs(instance, provideMapPreferences());
    LiveBusesMapControllerInjector.setBus(instance, busProvider.get());
    LiveBusesMapControllerInjector.setFavourites(instance, favouritesManagerProvider.get());
    LiveBusesMapControllerInjector.setShapeFetcher(instance, provideShapeFetcher());
    LiveBusesMapControllerInjector.setLinesService(instance, provideLinesService());
    LiveBusesMapControllerInjector.setVehiclesUseCase(instance, provideVehiclesUseCase());
    return instance;
  }

  /**
   * The StopCache receives the shared MooseService like the other API caches.
   */
  private StopCache configureStopCache(StopCache instance) {
    StopInjector.inject(instance, mooseServiceProvider.get());
    return instance;
  }

  private StopFetcher configureStopFetcher(StopFetcher instance) {
    StopMembersInjector.inject(instance, provideStopCache());
    return instance;
  }

  /**
   * Its StopFetcher is separate from the one the presenter receives through setStopsApi, so a
   * single explore presenter and its panel hold two StopCache instances.
   */
  private MarkerInfoPanel configureMarkerInfoPanel(MarkerInfoPanel instance) {
    MarkerInfoPanelInjector.injectAlerts(instance, disruptionCacheProvider.get());
    MarkerInfoPanelInjector.injectFavourites(instance, favouritesManagerProvider.get());
    MarkerInfoPanelInjector.injectDepartures(instance, provideStopFetcher());
    return instance;
  }

  /**
   * Builds the presenter's whole subtree in order: help prompt, live-buses layer (with its own
   * lines, shapes and vehicles chains), marker panel, location tracker, favourites, a second
   * StopFetcher and the shared disruption cache.
   */
  private ExploreMapPresenter configureExploreMapPresenter(ExploreMapPresenter instance) {
    ExploreMapPresenterInjector.setHelpPrompt(instance, provideExploreHelpPrompt());
    ExploreMapPresenterInjector.setLiveBusesLayer(instance, provideLiveBusesMapController());
    ExploreMapPresenterInjector.setSelection(instance, provideMarkerInfoPanel());
    // Created directly with new and not through a provider, so every consumer gets a new
    // LocationUpdater.
    ExploreMapPresenterInjector.setLocationTracker(instance, new LocationUpdater());
    ExploreMapPresenterInjector.setFavourites(instance, favouritesManagerProvider.get());
    ExploreMapPresenterInjector.setStopsApi(instance, provideStopFetcher());
    ExploreMapPresenterInjector.setNetworkAlerts(instance, disruptionCacheProvider.get());
    return instance;
  }

  /**
   * Receives the shared MooseService like every other API cache except PlanCache.
   */
  private OperatorCache configureOperatorCache(OperatorCache instance) {
    OperatorInjector.inject(instance, mooseServiceProvider.get());
    return instance;
  }

  private OperatorService configureOperatorService(OperatorService instance) {
    OperatorMembersInjector.inject(instance, provideOperatorCache());
    return instance;
  }

  /**
   * The location store here is a MapPreferences instance, created new for this loader.
   */
  private OperatorDataLoader configureOperatorDataLoader(OperatorDataLoader instance) {
    OperatorDataLoaderInjector.injectLocationStore(instance, provideMapPreferences());
    OperatorDataLoaderInjector.injectOperatorRepository(instance, provideOperatorService());
    return instance;
  }

  /**
   * Only the context is injected; the instance already holds the context from
   * PinnedJourneysDatabaseFactory.newDatabase.
   */
  private PinnedJourneysDatabase configurePinnedJourneysDatabase(PinnedJourneysDatabase instance) {
    ContextInjector.injectContext(instance, Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  /**
   * Receives the app context only; the instance stays typed as Object.
   */
  private Object configureSavedJourneyAdapter(Object instance) {
    SavedJourneyAdapterInjector.injectContext(instance, Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private SavedJourneysSection configureSavedJourneysSection(SavedJourneysSection instance) {
    // setRepository receives the PinnedJourneysDatabase and setAdapter the Object from
    // provideSavedJourneyAdapter.
    SavedJourneysSectionInjector.setRepository(instance, providePinnedJourneysDatabase());
    SavedJourneysSectionInjector.setAdapter(instance, provideSavedJourneyAdapter());
    return instance;
  }

  /**
   * Each requester's PermissionPreferences is new, so two requesters never hold the same
   * preferences object.
   */
  private PermissionRequester configurePermissionRequester(PermissionRequester instance) {
    PermissionRequesterInjector.injectPreferences(instance, providePermissionPreferences());
    return instance;
  }

  /**
   * The SettingsResolver is created with new, so each controller has its own.
   */
  private GpsController configureGpsController(GpsController instance) {
    GpsControllerInjector.injectSettingsResolver(instance, new SettingsResolver());
    GpsControllerInjector.injectPermissionRequester(instance, providePermissionRequester());
    return instance;
  }

  /**
   * GpsPanelInjector is shared by the explore, journey-planner and more-info panels; each call
   * gives the panel a new GpsController.
   */
  private ExploreGpsPanel configureExploreGpsPanel(ExploreGpsPanel instance) {
    GpsPanelInjector.injectGpsManager(instance, provideGpsController());
    return instance;
  }

  /**
   * This API-side cache is filled with MooseService; it is not the shared DisruptionCache.
   */
  private DisruptionsCache configureDisruptionsCache(DisruptionsCache instance) {
    DisruptionsCacheInjector.inject(instance, mooseServiceProvider.get());
    return instance;
  }

  private DisruptionsUseCase configureDisruptionsUseCase(DisruptionsUseCase instance) {
    DisruptionsMembersInjector.inject(instance, provideDisruptionsCache());
    return instance;
  }

  /**
   * One call builds a navigation drawer store, a MapController, the ExploreMapPresenter tree, an
   * OperatorDataLoader, a SavedJourneysSection, an ExploreGpsPanel and a DisruptionsUseCase.
   * Counting the whole call gives three MapPreferences and two StopFetchers; only the bus, the
   * disruption cache and the favourites manager are shared.
   */
  private ExploreActivity injectExploreActivity(ExploreActivity target) {
    NavigationDrawerInjector.inject(target, provideNavigationDrawerStore());
    ExploreActivityInjector.injectMapHelper(target, provideMapController());
    ExploreActivityInjector.injectPresenter(target, provideExploreMapPresenter());
    ExploreActivityInjector.injectOperatorDataLoader(target, provideOperatorDataLoader());
    // WrongDateTimeBanner and SearchBarController are plain new objects with nothing injected into
    // them here.
    ExploreActivityInjector.injectDateTimeChecker(target, new WrongDateTimeBanner());
    ExploreActivityInjector.injectSavedJourneysSection(target, provideSavedJourneysSection());
    ExploreActivityInjector.injectGpsController(target, provideExploreGpsPanel());
    ExploreActivityInjector.injectSearchBarController(target, new SearchBarController());
    ExploreActivityInjector.injectEventBus(target, busProvider.get());
    // The activity receives both disruption types: a new API-side DisruptionsUseCase and the
    // shared DisruptionCache.
    ExploreActivityInjector.injectDisruptionsUseCase(target, provideDisruptionsUseCase());
    ExploreActivityInjector.injectDisruptionStore(target, disruptionCacheProvider.get());
    return target;
  }

  /**
   * Of the five members, the StopFetcher, the FeedbackPromptStore and the PromptPreferences are
   * new; the favourites manager and the disruption cache are shared.
   */
  private StopDepartureBoardActivity injectStopDepartureBoardActivity(StopDepartureBoardActivity target) {
    StopDepartureBoardInjector.injectStopService(target, provideStopFetcher());
    StopDepartureBoardInjector.injectFavourites(target, favouritesManagerProvider.get());
    StopDepartureBoardInjector.injectFeedbackPromptStore(target, provideFeedbackPromptStore());
    StopDepartureBoardInjector.injectPromptPreferences(target, providePromptPreferences());
    StopDepartureBoardInjector.injectDisruptionCache(target, disruptionCacheProvider.get());
    return target;
  }

  /**
   * Reads journeyPlanServiceProvider, so each plan request path runs through the
   * JourneyPlanService built in initialize.
   */
  private PlanCache configurePlanCache(PlanCache instance) {
    PlanInjector.inject(instance, journeyPlanServiceProvider.get());
    return instance;
  }

  private PlanService configurePlanService(PlanService instance) {
    PlanMembersInjector.inject(instance, providePlanCache());
    return instance;
  }

  /**
   * The two JourneyPlannerPlansActivityInjector.inject overloads are told apart only by argument
   * type, FavouritesManager and PlanService.
   */
  private JourneyPlannerPlansActivity injectJourneyPlannerPlansActivity(JourneyPlannerPlansActivity target) {
    JourneyPlannerPlansActivityInjector.inject(target, favouritesManagerProvider.get());
    JourneyPlannerPlansActivityInjector.inject(target, providePlanService());
    return target;
  }

  private JourneyCache configureJourneyCache(JourneyCache instance) {
    JourneyInjector.inject(instance, mooseServiceProvider.get());
    return instance;
  }

  private JourneyUseCase configureJourneyUseCase(JourneyUseCase instance) {
    JourneyMembersInjector.inject(instance, provideJourneyCache());
    return instance;
  }

  /**
   * Of the seven members, only the bus is shared. The journey, shape, vehicles and stop chains
   * each get their own cache, and the pinned-journeys database and prompt preferences are new as
   * well.
   */
  private JourneyActivity injectJourneyActivity(JourneyActivity target) {
    JourneyActivityInjector.setBus(target, busProvider.get());
    JourneyActivityInjector.setJourneyService(target, provideJourneyUseCase());
    JourneyActivityInjector.setShapeService(target, provideShapeFetcher());
    JourneyActivityInjector.setJourneyStorage(target, providePinnedJourneysDatabase());
    JourneyActivityInjector.setVehiclesService(target, provideVehiclesUseCase());
    JourneyActivityInjector.setStopService(target, provideStopFetcher());
    JourneyActivityInjector.setNotificationGate(target, providePromptPreferences());
    return target;
  }

  /**
   * The single-plan screen takes only the shared bus; its fragments, PlanListFragment and
   * JourneyPlanMapFragment, get the same bus, which is the one object they all hold in common.
   */
  private JourneyPlannerPlanActivity injectJourneyPlannerPlanActivity(JourneyPlannerPlanActivity target) {
    JourneyPlannerPlanActivityInjector.inject(target, busProvider.get());
    return target;
  }

  /**
   * A journey-planner panel gets both a GpsController and a separate PermissionPreferences. That
   * makes two PermissionPreferences per panel, the other inside the controller's requester.
   */
  private JourneyPlannerGpsPanel configureJourneyPlannerGpsPanel(JourneyPlannerGpsPanel instance) {
    GpsPanelInjector.injectGpsManager(instance, provideGpsController());
    JourneyPlannerGpsPanelInjector.injectGpsState(instance, providePermissionPreferences());
    return instance;
  }

  /**
   * The four JourneyPlannerActivityInjector.inject overloads are chosen only by argument type:
   * MapController, PlanService, JourneyPlannerGpsPanel and LocationUpdater.
   */
  private JourneyPlannerActivity injectJourneyPlannerActivity(JourneyPlannerActivity target) {
    NavigationDrawerInjector.inject(target, provideNavigationDrawerStore());
    JourneyPlannerActivityInjector.inject(target, provideMapController());
    JourneyPlannerActivityInjector.inject(target, providePlanService());
    JourneyPlannerActivityInjector.inject(target, provideJourneyPlannerGpsPanel());
    JourneyPlannerActivityInjector.inject(target, new LocationUpdater());
    return target;
  }

  /**
   * The widget configuration activity combines the shared favourites manager with new
   * WidgetPreferences and LinesService objects.
   */
  private FavouriteTimetableWidgetConfigurationActivity injectFavouriteTimetableWidgetActivity(FavouriteTimetableWidgetConfigurationActivity target) {
    ConfigurationActivityInjector.injectFavouritesRepository(target, favouritesManagerProvider.get());
    ConfigurationActivityInjector.injectWidgetPreferences(target, provideWidgetPreferences());
    ConfigurationActivityInjector.injectLineRepository(target, provideLinesService());
    return target;
  }

  /**
   * The favourites manager is shared and the widget store is new per screen.
   */
  private SavedJourneyWidgetConfigurationActivity injectSavedJourneyWidgetActivity(SavedJourneyWidgetConfigurationActivity target) {
    SavedJourneyWidgetInjector.setFavourites(target, favouritesManagerProvider.get());
    SavedJourneyWidgetInjector.setWidgetStore(target, provideSavedJourneyWidgetStore());
    return target;
  }

  /**
   * The three FavouriteStopWidgetInjector.inject overloads are chosen by argument type:
   * FavouritesManager, FavouriteStopWidgetStore and StopFetcher.
   */
  private FavouriteStopWidgetConfigurationActivity injectFavouriteStopWidgetActivity(FavouriteStopWidgetConfigurationActivity target) {
    FavouriteStopWidgetInjector.inject(target, favouritesManagerProvider.get());
    FavouriteStopWidgetInjector.inject(target, provideFavouriteStopWidgetStore());
    FavouriteStopWidgetInjector.inject(target, provideStopFetcher());
    return target;
  }

  /**
   * The SearchCache receives the shared MooseService.
   */
  private SearchCache configureSearchCache(SearchCache instance) {
    SearchInjector.inject(instance, mooseServiceProvider.get());
    return instance;
  }

  private SearchService configureSearchService(SearchService instance) {
    SearchMembersInjector.inject(instance, provideSearchCache());
    return instance;
  }

  /**
   * The imported journey-planner SearchActivity gets a new LocationUpdater and its own
   * SearchService chain but no bus.
   */
  private SearchActivity injectJourneyPlannerSearchActivity(SearchActivity target) {
    SearchActivityInjector.setLocationProvider(target, new LocationUpdater());
    SearchActivityInjector.setSearchService(target, provideSearchService());
    return target;
  }

  /**
   * Receives only the shared bus, in contrast to the journey-planner SearchActivity above.
   */
  private com.bralelio.moose.mooseui.features.search.SearchActivity injectSearchActivity(com.bralelio.moose.mooseui.features.search.SearchActivity target) {
    com.bralelio.moose.mooseui.features.search.SearchActivityInjector.injectEventBus(target, busProvider.get());
    return target;
  }

  /**
   * Same GpsPanelInjector step as the explore panel, with a GpsController that belongs to this
   * panel alone.
   */
  private GpsMoreInfoPanel configureGpsMoreInfoPanel(GpsMoreInfoPanel instance) {
    GpsPanelInjector.injectGpsManager(instance, provideGpsController());
    return instance;
  }

  private GpsMoreInfoActivity injectGpsMoreInfoActivity(GpsMoreInfoActivity target) {
    GpsMoreInfoActivityInjector.injectPanel(target, provideGpsMoreInfoPanel());
    return target;
  }

  /**
   * Context comes from AppConfig with the usual null check; the four fetchers and use cases are
   * new chains built during this call.
   */
  private LiveBusesPresenter configureLiveBusesPresenter(LiveBusesPresenter instance) {
    LiveBusesInjector.injectContext(instance, Preconditions.checkNotNull(appModule.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
    LiveBusesInjector.injectStopFetcher(instance, provideStopFetcher());
    LiveBusesInjector.injectShapeFetcher(instance, provideShapeFetcher());
    LiveBusesInjector.injectJourneyUseCase(instance, provideJourneyUseCase());
    LiveBusesInjector.injectVehiclesUseCase(instance, provideVehiclesUseCase());
    return instance;
  }

  /**
   * The presenter is built first, with all of its chains; the map controller is new and the
   * favourites manager is shared.
   */
  private LiveBusesActivity injectLiveBusesActivity(LiveBusesActivity target) {
    LiveBusesActivityInjector.injectPresenter(target, provideLiveBusesPresenter());
    LiveBusesActivityInjector.injectHelper(target, provideMapController());
    LiveBusesActivityInjector.injectFavourites(target, favouritesManagerProvider.get());
    return target;
  }

  /**
   * Besides the drawer store, the screen gets a new DisruptionsUseCase and the shared
   * DisruptionCache.
   */
  private DisruptionsActivity injectDisruptionsActivity(DisruptionsActivity target) {
    NavigationDrawerInjector.inject(target, provideNavigationDrawerStore());
    DisruptionsInjector.injectDisruptionsService(target, provideDisruptionsUseCase());
    DisruptionsInjector.injectDisruptionCache(target, disruptionCacheProvider.get());
    return target;
  }

  /**
   * Uses FavouritesInjector.inject, the same class whose setters fill FavouritesFragment below.
   */
  private FavouritesCache configureFavouritesCache(FavouritesCache instance) {
    FavouritesInjector.inject(instance, mooseServiceProvider.get());
    return instance;
  }

  private FavouritesUseCase configureFavouritesUseCase(FavouritesUseCase instance) {
    FavouritesMembersInjector.inject(instance, provideFavouritesCache());
    return instance;
  }

  /**
   * Of the five members, the use case, stop fetcher, lines service and prompt preferences are new;
   * only the FavouritesManager is shared.
   */
  private FavouritesFragment injectFavouritesFragment(FavouritesFragment target) {
    FavouritesInjector.setFavouritesUseCase(target, provideFavouritesUseCase());
    FavouritesInjector.setStopsService(target, provideStopFetcher());
    FavouritesInjector.setLinesService(target, provideLinesService());
    FavouritesInjector.setPromptPreferences(target, providePromptPreferences());
    FavouritesInjector.setFavouritesManager(target, favouritesManagerProvider.get());
    return target;
  }

  /**
   * The map fragment gets a new MapController, but its bus and favourites manager are the shared
   * ones.
   */
  private JourneyMapFragment injectJourneyMapFragment(JourneyMapFragment target) {
    JourneyMapFragmentBinder.injectMapController(target, provideMapController());
    JourneyMapFragmentBinder.injectEventBus(target, busProvider.get());
    JourneyMapFragmentBinder.injectFavouritesStore(target, favouritesManagerProvider.get());
    return target;
  }

  /**
   * The journey list and map fragments hold the same bus instance as JourneyActivity.
   */
  private JourneyListFragment injectJourneyListFragment(JourneyListFragment target) {
    JourneyListFragmentInjector.injectBus(target, busProvider.get());
    return target;
  }

  /**
   * The plan map fragment shares the bus with PlanListFragment and JourneyPlannerPlanActivity.
   */
  private JourneyPlanMapFragment injectJourneyPlanMapFragment(JourneyPlanMapFragment target) {
    JourneyPlanMapInjector.injectMapManager(target, provideMapController());
    JourneyPlanMapInjector.injectBus(target, busProvider.get());
    return target;
  }

  private PlanListFragment injectPlanListFragment(PlanListFragment target) {
    PlanListFragmentInjector.injectBus(target, busProvider.get());
    return target;
  }

  /**
   * Like the journey-planner SearchActivity, it gets a new LocationUpdater and its own
   * SearchService; unlike it, it also gets the bus.
   */
  private SearchFragment injectSearchFragment(SearchFragment target) {
    SearchFragmentInjector.injectLocationProvider(target, new LocationUpdater());
    SearchFragmentInjector.injectSearchService(target, provideSearchService());
    SearchFragmentInjector.injectEventBus(target, busProvider.get());
    return target;
  }

  /**
   * The lines repository is a new LinesService chain; the bus is shared.
   */
  private SearchLinesFragment injectSearchLinesFragment(SearchLinesFragment target) {
    SearchLinesFragmentInjector.setLinesRepository(target, provideLinesService());
    SearchLinesFragmentInjector.setBus(target, busProvider.get());
    return target;
  }

  /**
   * The database object is new for this service and is not the one explore or the journey screen
   * holds.
   */
  private MooseGeoFencesReceiverService injectGeoFencesReceiverService(MooseGeoFencesReceiverService target) {
    MooseGeoFencesReceiverInjector.injectRepository(target, providePinnedJourneysDatabase());
    return target;
  }

  /**
   * The refresher receives the same disruption-cache and bus values as the screens, because these
   * come from provider fields. It gets its own DisruptionsUseCase and OperatorService.
   */
  private DataRefresher injectDataRefresher(DataRefresher target) {
    DataRefresherInjector.inject(target, disruptionCacheProvider.get());
    DataRefresherInjector.inject(target, provideDisruptionsUseCase());
    DataRefresherInjector.inject(target, provideOperatorService());
    DataRefresherInjector.inject(target, busProvider.get());
    return target;
  }

  /**
   * Both members are shared provider values, so every SearchResultsAdapter sees the same
   * favourites manager and disruption cache.
   */
  private SearchResultsAdapter injectSearchResultsAdapter(SearchResultsAdapter target) {
    SearchResultsInjector.injectFavouritesManager(target, favouritesManagerProvider.get());
    SearchResultsInjector.injectDisruptionCache(target, disruptionCacheProvider.get());
    return target;
  }

  /**
   * Each LineTextView is bound to the one shared DisruptionCache; nothing new is built for a view.
   */
  private LineTextView injectLineTextView(LineTextView target) {
    LineTextViewBinder.bind(target, disruptionCacheProvider.get());
    return target;
  }

  /**
   * The FavouritesUseCase and LinesService here are new chains, separate from those held by
   * FavouritesFragment or the line screens.
   */
  private FavouritesManager injectFavouritesManager(FavouritesManager target) {
    FavouritesFieldInjector.setResponse(target, provideFavouritesUseCase());
    FavouritesFieldInjector.setService(target, provideLinesService());
    return target;
  }

  /**
   * The three WatchListenerServiceInjector.inject overloads are chosen by argument type: the
   * shared FavouritesManager, a new LocationUpdater and a new StopFetcher.
   */
  private WatchListenerService injectWatchListenerService(WatchListenerService target) {
    WatchListenerServiceInjector.inject(target, favouritesManagerProvider.get());
    WatchListenerServiceInjector.inject(target, new LocationUpdater());
    WatchListenerServiceInjector.inject(target, provideStopFetcher());
    return target;
  }

  /**
   * Leaves the target unchanged; the override only fulfils the Component interface.
   */
  @Override
  public void inject(DestinationSuccessActivity target) {
  }

  /**
   * The watch's departures screen takes no dependencies from this component.
   */
  @Override
  public void inject(StopDeparturesActivity target) {
  }

  /**
   * Also leaves its target unchanged, like the other empty overloads.
   */
  @Override
  public void inject(WatchSync target) {
  }

  /**
   * Each setter rejects null at once, and build rejects any config never set, so initialize can
   * read all three fields without checking them.
   */
  public static final class Builder {
    private AppConfig appModule;
    /**
     * Read only by OkHttpClientBuilderFactory and RetrofitBuilderFactory in initialize.
     */
    private NetworkConfig networkConfig;
    /**
     * AppModule is a different type from AppConfig; it is passed to the HTTP client, Retrofit,
     * both API-service, disruption-cache and favourites factories.
     */
    private AppModule module;

    private Builder() {
    }

    /**
     * The checks run in a fixed order, so an empty Builder fails naming AppConfig first. Calling
     * build again on the same Builder returns a second, independent component.
     */
    public AppComponentHolder.Component build() {
      if (appModule == null) {
        throw new IllegalStateException(AppConfig.class.getCanonicalName() + " must be set");
      }
      if (networkConfig == null) {
        throw new IllegalStateException(NetworkConfig.class.getCanonicalName() + " must be set");
      }
      if (module == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new MooseUiComponent(this);
    }

    /**
     * Setters return this for chaining; calling one twice keeps the last value.
     */
    public Builder setModule(AppModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder setNetworkConfig(NetworkConfig networkConfig) {
      this.networkConfig = Preconditions.checkNotNull(networkConfig);
      return this;
    }

    /**
     * Stored in a field named appModule, which the component copies in initialize and also passes
     * to BusFactory.
     */
    public Builder setAppConfig(AppConfig appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
