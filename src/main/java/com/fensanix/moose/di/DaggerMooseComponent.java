/*
 * Wires the app's dependency graph with Dagger: one root component holds app-wide objects, and
 * feature subcomponents borrow them while adding screen-level objects of their own. A caller sets
 * a Context (and optionally modules) on the builder, calls build(), and gets a MooseComponentImpl
 * whose constructor links every root provider in dependency order. Feature screens then either ask
 * the root for a subcomponent directly or go through a per-feature builder, and call inject() on
 * activities, fragments and overlays. Providers wrapped in DoubleCheck cache their first value for
 * the life of the component that owns them; unwrapped ones go back to their factory on every
 * get().
 */
package com.fensanix.moose.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.fensanix.api.di.ApiModule;
import com.fensanix.api.di.ApiModule_ProvidesApiUrlFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiOkHttpClientFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiRetrofitBuilderFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiRetrofitFactory;
import com.fensanix.api.di.ApiModule_ProvidesInterceptorsFactory;
import com.fensanix.api.di.ApiModule_ProvidesJsonApiOkHttpClientFactory;
import com.fensanix.api.di.ApiModule_ProvidesJsonApiRetrofitBuilderFactory;
import com.fensanix.api.di.ApiModule_ProvidesJsonApiRetrofitFactory;
import com.fensanix.api.di.ApiModule_ProvidesOkHttpClientBuilderFactory;
import com.fensanix.api.di.ApiModule_ProvidesShapeApiServiceFactory;
import com.fensanix.api.features.favourites.FavouritesApiService;
import com.fensanix.api.features.geojson.ShapeApiService;
import com.fensanix.api.features.network.departures.DeparturesApiService;
import com.fensanix.api.features.network.disruptions.DisruptionsDataSource;
import com.fensanix.api.features.network.journeyplanner.PlanApiService;
import com.fensanix.api.features.network.linejourney.JourneyApiService;
import com.fensanix.api.features.network.lines.LinesApiService;
import com.fensanix.api.features.network.services.ServicesApiService;
import com.fensanix.api.features.network.stops.StopsApiService;
import com.fensanix.api.features.network.vehicles.BikeShareApiService;
import com.fensanix.api.features.network.vehicles.VehiclesApiService;
import com.fensanix.api.features.search.SearchApiService;
import com.fensanix.api.features.user.account.AccountApiService;
import com.fensanix.api.features.user.account.LoginApiService;
import com.fensanix.api.features.user.notifications.NotificationsApiService;
import com.fensanix.api.features.user.terms.UserPreferenceApiService;
import com.fensanix.api.helper.StopsHelper;
import com.fensanix.api.helper.StopsHelper_Factory;
import com.fensanix.api.helper.VehiclesHelper;
import com.fensanix.api.helper.VehiclesHelper_Factory;
import com.fensanix.api.preference.MapPreferences;
import com.fensanix.api.preference.OAuthTokenPreference;
import com.fensanix.api.preference.PromptPreferences;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.config.api.ConfigApiKey;
import com.fensanix.config.api.ConfigApiService;
import com.fensanix.config.api.ConfigFeatureKey;
import com.fensanix.config.api.ConfigLoader;
import com.fensanix.config.api.ConfigModuleKey;
import com.fensanix.config.api.ConfigRepository;
import com.fensanix.config.di.ConfigModule;
import com.fensanix.config.di.ConfigModule_ProvidesConfigApiFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigApiServiceFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigApisFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigFeaturesFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigLoaderFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigModulesFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigRepositoryFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigScopeFactory;
import com.fensanix.config.di.ConfigModule_ProvidesOkHttpClientBuilderFactory;
import com.fensanix.config.di.ConfigModule_ProvidesOkHttpClientFactory;
import com.fensanix.config.di.ConfigModule_ProvidesRetrofitBuilderFactory;
import com.fensanix.config.di.ConfigModule_ProvidesRetrofitFactory;
import com.fensanix.core_ui.delegate.PicassoDelegate;
import com.fensanix.features.departureboard.api.repository.StopsRepository;
import com.fensanix.features.departureboard.api.repository.StopsRepository_Factory;
import com.fensanix.features.departureboard.di.DeparturesComponent;
import com.fensanix.features.departureboard.di.DeparturesModule;
import com.fensanix.features.departureboard.di.DeparturesModule_ProvidesDepartureBoardAdapterFactory;
import com.fensanix.features.departureboard.di.DeparturesModule_ProvidesDeparturesApiServiceFactory;
import com.fensanix.features.departureboard.di.DeparturesUiModule;
import com.fensanix.features.departureboard.ui.activity.DepartureBoardActivity;
import com.fensanix.features.departureboard.ui.activity.DepartureBoardActivity_MembersInjector;
import com.fensanix.features.departureboard.ui.adapter.DepartureBoardAdapter;
import com.fensanix.features.departureboard.ui.fragment.DepartureBoardFragment;
import com.fensanix.features.departureboard.ui.fragment.DepartureBoardFragment_MembersInjector;
import com.fensanix.features.departureboard.ui.view.presenter.DepartureBoardStatePresenter;
import com.fensanix.features.departureboard.ui.view.presenter.DepartureBoardStatePresenter_Factory;
import com.fensanix.features.departureboard.ui.view.presenter.DepartureBoardUiPresenter;
import com.fensanix.features.departureboard.ui.view.presenter.DepartureBoardUiPresenter_Factory;
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel;
import com.fensanix.features.departureboard.ui.viewmodel.DepartureViewModel_Factory_Factory;
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;
import com.fensanix.features.disruptions.di.DisruptionsComponent;
import com.fensanix.features.disruptions.di.DisruptionsUiModule;
import com.fensanix.features.disruptions.ui.adapter.DisruptionsAdapter;
import com.fensanix.features.disruptions.ui.adapter.DisruptionsAdapter_Factory;
import com.fensanix.features.disruptions.ui.fragment.DisruptionDetailFragment;
import com.fensanix.features.disruptions.ui.fragment.DisruptionDetailFragment_MembersInjector;
import com.fensanix.features.disruptions.ui.fragment.DisruptionsListFragment;
import com.fensanix.features.disruptions.ui.fragment.DisruptionsListFragment_MembersInjector;
import com.fensanix.features.disruptions.ui.view.presenter.DisruptionBannerPresenter;
import com.fensanix.features.disruptions.ui.view.presenter.DisruptionBannerPresenter_Factory;
import com.fensanix.features.disruptions.ui.view.presenter.DisruptionDetailStatePresenter;
import com.fensanix.features.disruptions.ui.viewmodel.DisruptionDetailViewModel;
import com.fensanix.features.disruptions.ui.viewmodel.DisruptionsListViewModel;
import com.fensanix.features.explore.api.helper.BikeShareHelper;
import com.fensanix.features.explore.api.helper.BikeShareHelper_Factory;
import com.fensanix.features.explore.api.provider.LinesProvider;
import com.fensanix.features.explore.api.provider.ShapesProvider;
import com.fensanix.features.explore.api.provider.VehiclesProvider;
import com.fensanix.features.explore.di.ExploreComponent;
import com.fensanix.features.explore.di.ExploreModule;
import com.fensanix.features.explore.di.ExploreModule_ProvidesBikeShareApiServiceFactory;
import com.fensanix.features.explore.di.ExploreModule_ProvidesExploreBannersFactory;
import com.fensanix.features.explore.di.ExploreModule_ProvidesLinesProviderFactory;
import com.fensanix.features.explore.di.ExploreModule_ProvidesShapesProviderFactory;
import com.fensanix.features.explore.di.ExploreModule_ProvidesVehiclesProviderFactory;
import com.fensanix.features.explore.di.ExploreUiModule;
import com.fensanix.features.explore.ui.activity.ExploreActivity;
import com.fensanix.features.explore.ui.activity.ExploreActivity_MembersInjector;
import com.fensanix.features.explore.ui.banners.MapBanner;
import com.fensanix.features.explore.ui.banners.NetworkAlertBanner;
import com.fensanix.features.explore.ui.banners.NetworkAlertBanner_MembersInjector;
import com.fensanix.features.explore.ui.info.BikeModalWindowFragment;
import com.fensanix.features.explore.ui.info.SearchResultsWindowFragment;
import com.fensanix.features.explore.ui.info.StationModalWindowFragment;
import com.fensanix.features.explore.ui.info.StopModalWindowFragment;
import com.fensanix.features.explore.ui.info.StopModalWindowFragment_MembersInjector;
import com.fensanix.features.explore.ui.info.VehicleModalWindowFragment;
import com.fensanix.features.explore.ui.info.VehicleModalWindowFragment_MembersInjector;
import com.fensanix.features.explore.ui.overlays.BikeShareMapOverlay;
import com.fensanix.features.explore.ui.overlays.BikeShareMapOverlay_MembersInjector;
import com.fensanix.features.explore.ui.overlays.LiveVehiclesMapOverlay;
import com.fensanix.features.explore.ui.overlays.LiveVehiclesMapOverlay_Factory;
import com.fensanix.features.explore.ui.overlays.LiveVehiclesMapOverlay_MembersInjector;
import com.fensanix.features.explore.ui.overlays.SearchMapOverlay;
import com.fensanix.features.explore.ui.overlays.StopsMapOverlay;
import com.fensanix.features.explore.ui.overlays.StopsMapOverlay_MembersInjector;
import com.fensanix.features.explore.ui.overlays.StopsOverviewMapOverlay;
import com.fensanix.features.explore.ui.overlays.StopsOverviewMapOverlay_MembersInjector;
import com.fensanix.features.favourites.api.preferences.FavouritesPreference;
import com.fensanix.features.favourites.api.repository.FavouritesRepository;
import com.fensanix.features.favourites.api.repository.FavouritesRepository_Factory;
import com.fensanix.features.favourites.di.FavouritesComponent;
import com.fensanix.features.favourites.di.FavouritesUiModule;
import com.fensanix.features.favourites.ui.adapter.FavouritesAdapter;
import com.fensanix.features.favourites.ui.adapter.FavouritesAdapter_Factory;
import com.fensanix.features.favourites.ui.fragment.FavouritesFragment;
import com.fensanix.features.favourites.ui.fragment.FavouritesFragment_MembersInjector;
import com.fensanix.features.favourites.ui.view.presenter.FavouritesListStatePresenter;
import com.fensanix.features.favourites.ui.view.presenter.FavouritesListStatePresenter_Factory;
import com.fensanix.features.favourites.ui.view.presenter.FavouritesListUiPresenter;
import com.fensanix.features.favourites.ui.view.presenter.FavouritesListUiPresenter_Factory;
import com.fensanix.features.favourites.ui.viewmodel.FavouritesViewModel;
import com.fensanix.features.journeyplanner.api.repository.JourneyRepository;
import com.fensanix.features.journeyplanner.di.JourneyPlannerComponent;
import com.fensanix.features.journeyplanner.di.JourneyPlannerModule;
import com.fensanix.features.journeyplanner.di.JourneyPlannerModule_ProvidesJourneyRepositoryFactory;
import com.fensanix.features.journeyplanner.di.JourneyPlannerModule_ProvidesPlanApiServiceFactory;
import com.fensanix.features.journeyplanner.di.JourneyPlannerUiModule;
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerActivity;
import com.fensanix.features.journeyplanner.ui.activity.JourneyPlannerActivity_MembersInjector;
import com.fensanix.features.journeyplanner.ui.fragment.FaresDialogFragment;
import com.fensanix.features.journeyplanner.ui.fragment.FaresDialogFragment_MembersInjector;
import com.fensanix.features.journeyplanner.ui.fragment.SearchFragment;
import com.fensanix.features.journeyplanner.ui.fragment.SearchFragment_MembersInjector;
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanFragment;
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanFragment_MembersInjector;
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanListFragment;
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanListFragment_MembersInjector;
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanMapFragment;
import com.fensanix.features.journeyplanner.ui.fragment.ViewPlanMapFragment_MembersInjector;
import com.fensanix.features.journeyplanner.ui.view.overlays.JourneyPlanMapOverlay;
import com.fensanix.features.journeyplanner.ui.view.overlays.JourneyPlanMapOverlay_Factory;
import com.fensanix.features.journeyplanner.ui.view.overlays.SearchCriteriaOverlay;
import com.fensanix.features.journeyplanner.ui.view.overlays.SearchCriteriaOverlay_Factory;
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel;
import com.fensanix.features.journeyplanner.ui.viewmodel.JourneyPlannerViewModel_Factory_Factory;
import com.fensanix.features.linejourney.di.LineJourneyComponent;
import com.fensanix.features.linejourney.di.LineJourneyModule;
import com.fensanix.features.linejourney.di.LineJourneyModule_ProvideJourneyApiServiceFactory;
import com.fensanix.features.linejourney.di.LineJourneyModule_ProvidesLinesProviderFactory;
import com.fensanix.features.linejourney.di.LineJourneyModule_ProvidesShapesProviderFactory;
import com.fensanix.features.linejourney.di.LineJourneyModule_ProvidesVehiclesProviderFactory;
import com.fensanix.features.linejourney.di.LineJourneyUiModule;
import com.fensanix.features.linejourney.ui.activity.LineJourneyActivity;
import com.fensanix.features.linejourney.ui.activity.LineJourneyActivity_MembersInjector;
import com.fensanix.features.linejourney.ui.fragment.LineJourneyListFragment;
import com.fensanix.features.linejourney.ui.fragment.LineJourneyListFragment_MembersInjector;
import com.fensanix.features.linejourney.ui.fragment.LineJourneyMapFragment;
import com.fensanix.features.linejourney.ui.fragment.LineJourneyMapFragment_MembersInjector;
import com.fensanix.features.linejourney.ui.overlay.LineRouteOverlay;
import com.fensanix.features.linejourney.ui.overlay.LineRouteOverlay_Factory;
import com.fensanix.features.linejourney.ui.overlay.LineVisitsOverlay;
import com.fensanix.features.linejourney.ui.overlay.LineVisitsOverlay_Factory;
import com.fensanix.features.linejourney.ui.viewmodel.LineJourneyViewModel;
import com.fensanix.features.lines.api.helper.LineHelper;
import com.fensanix.features.lines.api.helper.LineHelper_Factory;
import com.fensanix.features.lines.api.repository.LinesRepository;
import com.fensanix.features.livebuses.di.LiveBusesComponent;
import com.fensanix.features.livebuses.di.LiveBusesModule;
import com.fensanix.features.livebuses.di.LiveBusesModule_ProvidesLinesProviderFactory;
import com.fensanix.features.livebuses.di.LiveBusesModule_ProvidesShapesProviderFactory;
import com.fensanix.features.livebuses.di.LiveBusesModule_ProvidesVehiclesProviderFactory;
import com.fensanix.features.livebuses.di.LiveBusesUiModule;
import com.fensanix.features.livebuses.ui.activity.LiveBusesActivity;
import com.fensanix.features.livebuses.ui.activity.LiveBusesActivity_MembersInjector;
import com.fensanix.features.livebuses.ui.fragment.LiveBusesMapFragment;
import com.fensanix.features.livebuses.ui.fragment.LiveBusesMapFragment_MembersInjector;
import com.fensanix.features.livebuses.ui.view.overlays.StopBusesMapOverlay;
import com.fensanix.features.livebuses.ui.view.overlays.StopBusesMapOverlay_Factory;
import com.fensanix.features.livebuses.ui.viewmodel.LiveBusesViewModel;
import com.fensanix.features.search.di.SearchComponent;
import com.fensanix.features.search.di.SearchUiModule;
import com.fensanix.features.search.ui.activity.SearchActivity;
import com.fensanix.features.search.ui.activity.SearchActivity_MembersInjector;
import com.fensanix.features.search.ui.fragment.LinesListFragment;
import com.fensanix.features.search.ui.fragment.LinesListFragment_MembersInjector;
import com.fensanix.features.search.ui.fragment.SearchResultsFragment;
import com.fensanix.features.search.ui.fragment.SearchResultsFragment_MembersInjector;
import com.fensanix.features.search.ui.viewmodel.SearchViewModel;
import com.fensanix.features.services.api.repository.ServicesRepository;
import com.fensanix.features.services.di.ServicesComponent;
import com.fensanix.features.services.di.ServicesUiModule;
import com.fensanix.features.services.ui.activity.ServicesActivity;
import com.fensanix.features.services.ui.adapter.ServicesAdapter;
import com.fensanix.features.services.ui.adapter.ServicesAdapter_Factory;
import com.fensanix.features.services.ui.fragment.NetworkChangeDetailFragment;
import com.fensanix.features.services.ui.fragment.NetworkChangeDetailFragment_MembersInjector;
import com.fensanix.features.services.ui.fragment.ServicesFragment;
import com.fensanix.features.services.ui.fragment.ServicesFragment_MembersInjector;
import com.fensanix.features.services.ui.viewmodel.ServicesViewModel;
import com.fensanix.features.timetables.di.TimetablesComponent;
import com.fensanix.features.timetables.di.TimetablesUiModule;
import com.fensanix.features.timetables.ui.activity.TimetableActivity;
import com.fensanix.features.timetables.ui.activity.TimetableActivity_MembersInjector;
import com.fensanix.features.timetables.ui.fragment.TimetableTableFragment;
import com.fensanix.features.timetables.ui.fragment.TimetableTableFragment_MembersInjector;
import com.fensanix.features.timetables.ui.view.presenter.TimetableToolbarPresenter;
import com.fensanix.features.timetables.ui.viewmodel.TimetableViewModel;
import com.fensanix.features.timetables.ui.viewmodel.TimetableViewModel_Factory_Factory;
import com.fensanix.framework.di.FrameworkModule;
import com.fensanix.framework.di.FrameworkModule_ProvidesAppContextFactory;
import com.fensanix.framework.di.FrameworkModule_ProvidesSharedAppScopeFactory;
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences;
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences_Factory;
import com.fensanix.mapping.api.preference.OperatorPreferences;
import com.fensanix.mapping.api.preference.OperatorPreferences_Factory;
import com.fensanix.mapping.api.repository.LocationRepository;
import com.fensanix.mapping.di.MappingModule;
import com.fensanix.mapping.di.MappingModule_ProvidesLocationRepositoryFactory;
import com.fensanix.moose.ui.markers.MicroMobilityRenderer;
import com.fensanix.moose.ui.markers.MicroMobilityRenderer_Factory;
import com.fensanix.moose.ui.markers.StopMarkerRenderer;
import com.fensanix.moose.ui.markers.StopMarkerRenderer_Factory;
import com.fensanix.moose.ui.markers.StopOverviewMarkerRenderer;
import com.fensanix.moose.ui.markers.StopOverviewMarkerRenderer_Factory;
import com.fensanix.moose.ui.markers.VehicleMarkerRenderer;
import com.fensanix.moose.ui.markers.VehicleMarkerRenderer_Factory;
import com.fensanix.moose.ui.widget.favouritestop.FavouriteStopWidgetConfigureActivity;
import com.fensanix.moose.ui.widget.favouritestop.FavouriteStopWidgetConfigureActivity_MembersInjector;
import com.fensanix.moose.ui.widget.favouritestop.FavouriteStopWidgetPreferences;
import com.fensanix.moose.ui.widget.savedjourney.SavedJourneyWidgetConfigureActivity;
import com.fensanix.moose.ui.widget.savedjourney.SavedJourneyWidgetConfigureActivity_MembersInjector;
import com.fensanix.moose.ui.widget.savedjourney.SavedJourneyWidgetPreferences;
import com.fensanix.moose.ui.widget.timetable.FavouriteTimetableWidgetConfigureActivity;
import com.fensanix.moose.ui.widget.timetable.FavouriteTimetableWidgetConfigureActivity_MembersInjector;
import com.fensanix.moose.ui.widget.timetable.FavouriteTimetableWidgetPreferences;
import com.fensanix.notifications.api.delegate.FirebaseMessagingDelegate;
import com.fensanix.notifications.api.preference.PushNotificationPreferences;
import com.fensanix.notifications.api.preference.PushNotificationPreferences_Factory;
import com.fensanix.notifications.api.provider.NotificationListPromptProvider;
import com.fensanix.notifications.api.provider.NotificationListPromptProvider_Factory;
import com.fensanix.notifications.api.repository.NotificationPreferenceRepository;
import com.fensanix.notifications.api.repository.NotificationPreferenceRepository_Factory;
import com.fensanix.notifications.di.NotificationModule;
import com.fensanix.notifications.di.NotificationModule_ProvidesFirebaseMessagingDelegateFactory;
import com.fensanix.notifications.di.NotificationModule_ProvidesPermissionFlowFactory;
import com.fensanix.notifications.di.NotificationModule_ProvidesServerNotificationPreferenceApiFactory;
import com.fensanix.user.di.UserModule;
import com.fensanix.user.di.UserModule_ProvidesAccountApiServiceFactory;
import com.fensanix.user.di.UserModule_ProvidesLoginApiServiceFactory;
import com.fensanix.user.di.UserModule_ProvidesOAuthTokenPreferencesFactory;
import com.fensanix.user.di.UserModule_ProvidesUserPreferenceApiServiceFactory;
import com.fensanix.user.di.UserModule_ProvidesUserRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dev.shreyaspatil.permissionFlow.PermissionFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Only the static builder() entry point is public; every component, builder and provider lives in
 * the private nested classes below, so callers see the graph only through the MooseComponent
 * interface.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerMooseComponent {
  // The private constructor blocks instantiation; builder() is the only way to obtain a graph.
  private DaggerMooseComponent() {
  }

  // Returns a fresh Builder on each call, so two callers never share builder state or module
  // choices.
  public static MooseComponent.Builder builder() {
    return new Builder();
  }

  // Collects the Context and optional module overrides, then assembles the root graph in build().
  // Every setter returns the same builder for chaining, and calling a setter twice keeps only the
  // later value.
  private static final class Builder implements MooseComponent.Builder {
    /**
     * The only required input; build() refuses to proceed while this is still null.
     */
    private Context context;

    /**
     * This field and the four module fields below stay null unless a setter is called; build()
     * fills any that are still null with a default instance.
     */
    private ApiModule apiModule;

    private ConfigModule configModule;

    private MooseModule mooseModule;

    private UserModule userModule;

    private NotificationModule notificationModule;

    @Override
    public Builder context(Context context) {
      // Preconditions.checkNotNull throws NullPointerException at once, so a null Context is
      // reported at this setter rather than later inside build().
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder api(ApiModule apiModule) {
      // Null is rejected here as well; to fall back to the default ApiModule, skip the call
      // instead of passing null.
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    @Override
    public Builder config(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    @Override
    public Builder moose(MooseModule mooseModule) {
      this.mooseModule = Preconditions.checkNotNull(mooseModule);
      return this;
    }

    @Override
    public Builder user(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    @Override
    public Builder notification(NotificationModule notificationModule) {
      this.notificationModule = Preconditions.checkNotNull(notificationModule);
      return this;
    }

    @Override
    public MooseComponent build() {
      // Throws IllegalStateException when context() was never called. The Context is the only
      // input with no fallback, and many providers depend on it through contextProvider.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Defaults are written back into the builder fields. A second build() on the same builder
      // therefore reuses the same module objects, yet still returns a separate MooseComponentImpl
      // with its own cached singletons.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      if (mooseModule == null) {
        this.mooseModule = new MooseModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (notificationModule == null) {
        this.notificationModule = new NotificationModule();
      }
      // FrameworkModule and MappingModule have no setter and are created fresh on every build().
      // The arguments follow the constructor's parameter order, not the order of the fields above.
      return new MooseComponentImpl(apiModule, configModule, mooseModule, new FrameworkModule(), notificationModule, userModule, new MappingModule(), context);
    }
  }

  // Builds the map-exploration subcomponent on top of an existing root graph. Each call to
  // getExploreComponentBuilder() hands out a new instance of this builder, all sharing the same
  // parent.
  private static final class ExploreComponentBuilder implements ExploreComponent.Builder {
    /**
     * Parent graph whose providers the subcomponent reads; it is fixed when the builder is created
     * and never changes.
     */
    private final MooseComponentImpl mooseComponentImpl;

    private ExploreModule exploreModule;

    /**
     * Private, so only MooseComponentImpl.getExploreComponentBuilder() creates these builders.
     */
    private ExploreComponentBuilder(MooseComponentImpl mooseComponentImpl) {
      this.mooseComponentImpl = mooseComponentImpl;
    }

    @Override
    public ExploreComponentBuilder exploreModule(ExploreModule exploreModule) {
      this.exploreModule = Preconditions.checkNotNull(exploreModule);
      return this;
    }

    @Override
    public ExploreComponent build() {
      // Falls back to a default ExploreModule; a module passed earlier through exploreModule() is
      // kept as is.
      if (exploreModule == null) {
        this.exploreModule = new ExploreModule();
      }
      // Each build() yields a separate ExploreComponentImpl. Its cached objects, such as the
      // marker renderers and the live-vehicles overlay, are not shared with any other
      // ExploreComponentImpl built from the same parent.
      return new ExploreComponentImpl(mooseComponentImpl, exploreModule);
    }
  }

  // Same shape as ExploreComponentBuilder but for the departure-board subcomponent: one optional
  // DeparturesModule, defaulted in build(), plus the parent graph.
  private static final class DeparturesComponentBuilder implements DeparturesComponent.Builder {
    private final MooseComponentImpl mooseComponentImpl;

    private DeparturesModule departuresModule;

    private DeparturesComponentBuilder(MooseComponentImpl mooseComponentImpl) {
      this.mooseComponentImpl = mooseComponentImpl;
    }

    @Override
    public DeparturesComponentBuilder departuresModule(DeparturesModule departuresModule) {
      // A null module is rejected with NullPointerException instead of being treated as "use the
      // default".
      this.departuresModule = Preconditions.checkNotNull(departuresModule);
      return this;
    }

    @Override
    public DeparturesComponent build() {
      if (departuresModule == null) {
        this.departuresModule = new DeparturesModule();
      }
      // Every build() creates a fresh DeparturesComponentImpl, so its StopsRepository and
      // view-model factory are cached per subcomponent instance and never shared between builds.
      return new DeparturesComponentImpl(mooseComponentImpl, departuresModule);
    }
  }

  // Builder for the journey-planner subcomponent, holding one optional JourneyPlannerModule that
  // build() defaults when unset.
  private static final class JourneyPlannerComponentBuilder implements JourneyPlannerComponent.Builder {
    private final MooseComponentImpl mooseComponentImpl;

    private JourneyPlannerModule journeyPlannerModule;

    private JourneyPlannerComponentBuilder(MooseComponentImpl mooseComponentImpl) {
      this.mooseComponentImpl = mooseComponentImpl;
    }

    @Override
    public JourneyPlannerComponentBuilder journeyPlannerModule(JourneyPlannerModule journeyPlannerModule) {
      this.journeyPlannerModule = Preconditions.checkNotNull(journeyPlannerModule);
      return this;
    }

    @Override
    public JourneyPlannerComponent build() {
      if (journeyPlannerModule == null) {
        this.journeyPlannerModule = new JourneyPlannerModule();
      }
      // A new JourneyPlannerComponentImpl per build() means a new cached plan API service, journey
      // repository and view-model factory for each one.
      return new JourneyPlannerComponentImpl(mooseComponentImpl, journeyPlannerModule);
    }
  }

  // Builder for the line-journey subcomponent. LineJourneyModule supplies the lines, shapes and
  // vehicles providers used by the route overlay.
  private static final class LineJourneyComponentBuilder implements LineJourneyComponent.Builder {
    private final MooseComponentImpl mooseComponentImpl;

    private LineJourneyModule lineJourneyModule;

    private LineJourneyComponentBuilder(MooseComponentImpl mooseComponentImpl) {
      this.mooseComponentImpl = mooseComponentImpl;
    }

    @Override
    public LineJourneyComponentBuilder lineJourneyModule(LineJourneyModule lineJourneyModule) {
      this.lineJourneyModule = Preconditions.checkNotNull(lineJourneyModule);
      return this;
    }

    @Override
    public LineJourneyComponent build() {
      if (lineJourneyModule == null) {
        this.lineJourneyModule = new LineJourneyModule();
      }
      // Each build() gives an independent LineJourneyComponentImpl; its overlays and renderers are
      // cached only inside that instance.
      return new LineJourneyComponentImpl(mooseComponentImpl, lineJourneyModule);
    }
  }

  // Builder for the live-buses subcomponent, following the same optional-module pattern as the
  // other feature builders.
  private static final class LiveBusesComponentBuilder implements LiveBusesComponent.Builder {
    private final MooseComponentImpl mooseComponentImpl;

    private LiveBusesModule liveBusesModule;

    private LiveBusesComponentBuilder(MooseComponentImpl mooseComponentImpl) {
      this.mooseComponentImpl = mooseComponentImpl;
    }

    @Override
    public LiveBusesComponentBuilder liveBusesModule(LiveBusesModule liveBusesModule) {
      this.liveBusesModule = Preconditions.checkNotNull(liveBusesModule);
      return this;
    }

    @Override
    public LiveBusesComponent build() {
      if (liveBusesModule == null) {
        this.liveBusesModule = new LiveBusesModule();
      }
      // A separate LiveBusesComponentImpl, with its own StopBusesMapOverlay cache, is created on
      // each build().
      return new LiveBusesComponentImpl(mooseComponentImpl, liveBusesModule);
    }
  }

  // Root graph built once per Builder.build(). It holds every app-wide provider as a field, and
  // the nested subcomponent classes read those fields directly; Java allows this because all of
  // them sit inside one top-level class. Objects wrapped in DoubleCheck here act as singletons for
  // this component instance.
  private static final class MooseComponentImpl implements MooseComponent {
    /**
     * Kept beyond the constructor because configMapOf... methods call static ConfigModule factory
     * methods with it on every features(), modules() or apis() call.
     */
    private final ConfigModule configModule;

    /**
     * Kept because features(), modules(), apis() and the two ticket view providers call
     * MooseModule's static factory methods directly instead of going through cached providers.
     */
    private final MooseModule mooseModule;

    /**
     * Raw Context kept for the widget preference objects, which are built with new on each
     * injection rather than through a provider.
     */
    private final Context context;

    /**
     * Self reference handed to every subcomponent and subcomponent builder so they can reach the
     * root providers.
     */
    private final MooseComponentImpl mooseComponentImpl = this;

    /**
     * Wraps the builder's Context; most of the preference, UI-module and HTTP providers below
     * depend on it.
     */
    private Provider<Context> contextProvider;

    private Provider<Retrofit.Builder> providesRetrofitBuilderProvider;

    private Provider<ConfigApiService> providesConfigApiServiceProvider;

    private Provider<ConfigRepository> providesConfigRepositoryProvider;

    private Provider<String> providesConfigApiProvider;

    private Provider<Retrofit> providesRetrofitProvider;

    private Provider<OperatorPreferences> operatorPreferencesProvider;

    private Provider<String> providesApiUrlProvider;

    private Provider<List<Interceptor>> providesInterceptorsProvider;

    private Provider<Retrofit.Builder> providesHalApiRetrofitBuilderProvider;

    private Provider<StopsApiService> providesStopsApiServiceProvider;

    private Provider<Retrofit> providesHalApiRetrofitProvider;

    /**
     * Cached disruptions repository. Explore, departures, disruptions, services and timetables all
     * reach this same instance through this field.
     */
    private Provider<DisruptionsRepository> providesDisruptionsRepositoryProvider;

    private Provider<DeparturesUiModule> providesDeparturesUiModuleProvider;

    private Provider<DisruptionsUiModule> providesDisruptionsUiModuleProvider;

    private Provider<ExploreUiModule> providesExploreUiModuleProvider;

    private Provider<FavouritesUiModule> providesFavouritesUiModuleProvider;

    private Provider<JourneyPlannerUiModule> providesJourneyPlannerUiModuleProvider;

    private Provider<LineJourneyUiModule> providesLineJourneyUiModuleProvider;

    private Provider<LiveBusesUiModule> providesLiveBusesUiModuleProvider;

    private Provider<SearchUiModule> providesSearchUiModuleProvider;

    private Provider<ServicesUiModule> providesServicesUiModuleProvider;

    private Provider<TimetablesUiModule> providesTimetablesUiModuleProvider;

    private Provider<MapPreferences> provideMapPreferencesProvider;

    private Provider<PromptPreferences> providePromptPreferencesProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() goes back to the module factory. Its only consumer
     * in this file is the cached FavouritesPreference provider, which asks for it just once.
     */
    private Provider<SharedPreferences> providesFavouriteSharedPreferencesProvider;

    private Provider<FavouritesPreference> provideFavouritesPreferencesProvider;

    private Provider<PicassoDelegate> providesPicassoDelegateProvider;

    private Provider<LinesApiService> providesLinesApiServiceProvider;

    private Provider<LineHelper> lineHelperProvider;

    private Provider<StopsHelper> stopsHelperProvider;

    private Provider<Context> providesAppContextProvider;

    private Provider<OAuthTokenPreference> providesOAuthTokenPreferencesProvider;

    private Provider<LoginApiService> providesLoginApiServiceProvider;

    private Provider<AccountApiService> providesAccountApiServiceProvider;

    private Provider<UserRepository> providesUserRepositoryProvider;

    private Provider<FavouritesApiService> providesFavouritesApiServiceProvider;

    /**
     * App-wide coroutine scope shared by the favourites, notification, lines, services and stops
     * repositories.
     */
    private Provider<CoroutineScope> providesSharedAppScopeProvider;

    private Provider<FavouritesRepository> favouritesRepositoryProvider;

    private Provider<VehiclesApiService> providesVehiclesApiServiceProvider;

    private Provider<VehiclesHelper> vehiclesHelperProvider;

    private Provider<ShapeApiService> providesShapeApiServiceProvider;

    private Provider<LocationRepository> providesLocationRepositoryProvider;

    /**
     * Both feature-map providers are left uncached, so every get() rebuilds the map from the
     * cached ConfigRepository. The second one passes the first through MooseModule.
     */
    private Provider<Map<ConfigFeatureKey, Boolean>> providesConfigFeaturesProvider;

    private Provider<Map<ConfigFeatureKey, Boolean>> providesFeaturesProvider;

    private Provider<FeedbackPromptPreferences> feedbackPromptPreferencesProvider;

    private Provider<NotificationsApiService> providesServerNotificationPreferenceApiProvider;

    private Provider<UserPreferenceApiService> providesUserPreferenceApiServiceProvider;

    private Provider<FirebaseMessagingDelegate> providesFirebaseMessagingDelegateProvider;

    private Provider<PushNotificationPreferences> pushNotificationPreferencesProvider;

    private Provider<NotificationPreferenceRepository> notificationPreferenceRepositoryProvider;

    private Provider<PermissionFlow> providesPermissionFlowProvider;

    private Provider<SearchApiService> providesSearchApiServiceProvider;

    private Provider<ServicesApiService> providesServicesApiServiceProvider;

    private Provider<LinesRepository> providesLinesRepositoryProvider;

    private Provider<ServicesRepository> providesServicesRepositoryProvider;

    private Provider<ConfigLoader> providesConfigLoaderProvider;

    private Provider<CoroutineScope> providesConfigScopeProvider;

    /**
     * Used only by the config HTTP stack; the API stack uses
     * providesApiOkHttpClientBuilderProvider instead, so the two stacks never share an
     * OkHttpClient.Builder.
     */
    private Provider<OkHttpClient.Builder> providesOkHttpClientBuilderProvider;

    private Provider<OkHttpClient.Builder> providesApiOkHttpClientBuilderProvider;

    private Provider<OkHttpClient> providesOkHttpClientProvider;

    private Provider<OkHttpClient> providesHalApiOkHttpClientProvider;

    /**
     * Built on the HAL Retrofit and consumed only by providesDisruptionsRepositoryProvider.
     */
    private Provider<DisruptionsDataSource> providesDisruptionsApiDataSourceProvider;

    private Provider<OkHttpClient> providesJsonApiOkHttpClientProvider;

    /**
     * Separate Retrofit.Builder for the JSON stack, so settings applied for HAL do not reach the
     * JSON Retrofit through a shared builder.
     */
    private Provider<Retrofit.Builder> providesJsonApiRetrofitBuilderProvider;

    private Provider<Retrofit> providesJsonApiRetrofitProvider;

    /**
     * Stores the three modules needed after construction, then links all providers. Nothing is
     * instantiated yet beyond the provider objects themselves; DoubleCheck postpones each real
     * object until its first get().
     */
    private MooseComponentImpl(ApiModule apiModuleParam, ConfigModule configModuleParam,
        MooseModule mooseModuleParam, FrameworkModule frameworkModule,
        NotificationModule notificationModuleParam, UserModule userModuleParam,
        MappingModule mappingModuleParam, Context contextParam) {
      this.configModule = configModuleParam;
      this.mooseModule = mooseModuleParam;
      this.context = contextParam;
      // Must run before any accessor: until initialize() returns, every provider field is still
      // null.
      initialize(apiModuleParam, configModuleParam, mooseModuleParam, frameworkModule, notificationModuleParam, userModuleParam, mappingModuleParam, contextParam);

    }

    /**
     * Each assignment hands a later factory the current value of an earlier field, so a provider
     * must be assigned before any line that passes it on. Moving a line above its dependency would
     * give that factory a null reference, and it would fail on its first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApiModule apiModuleParam, final ConfigModule configModuleParam,
        final MooseModule mooseModuleParam, final FrameworkModule frameworkModule,
        final NotificationModule notificationModuleParam, final UserModule userModuleParam,
        final MappingModule mappingModuleParam, final Context contextParam) {
      // The config base URL comes first because the config Retrofit at the next steps takes it as
      // an argument.
      this.providesConfigApiProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigApiFactory.create(configModuleParam));
      // InstanceFactory returns the wrapped Context on every get() without calling any factory, so
      // it needs no DoubleCheck.
      this.contextProvider = InstanceFactory.create(contextParam);
      // Config HTTP chain: client builder from the Context, then the client, a Retrofit.Builder,
      // the Retrofit joining URL, client and builder, and finally ConfigApiService. DoubleCheck
      // caches each step, so they are created at most once per component.
      this.providesOkHttpClientBuilderProvider = DoubleCheck.provider(ConfigModule_ProvidesOkHttpClientBuilderFactory.create(configModuleParam, contextProvider));
      this.providesOkHttpClientProvider = DoubleCheck.provider(ConfigModule_ProvidesOkHttpClientFactory.create(configModuleParam, providesOkHttpClientBuilderProvider));
      this.providesRetrofitBuilderProvider = DoubleCheck.provider(ConfigModule_ProvidesRetrofitBuilderFactory.create(configModuleParam));
      this.providesRetrofitProvider = DoubleCheck.provider(ConfigModule_ProvidesRetrofitFactory.create(configModuleParam, providesConfigApiProvider, providesOkHttpClientProvider, providesRetrofitBuilderProvider));
      this.providesConfigApiServiceProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigApiServiceFactory.create(configModuleParam, providesRetrofitProvider));
      // The loader and scope join the API service as inputs to the ConfigRepository, which
      // features(), modules() and apis() all read.
      this.providesConfigLoaderProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigLoaderFactory.create(configModuleParam));
      this.providesConfigScopeProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigScopeFactory.create(configModuleParam));
      this.providesConfigRepositoryProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigRepositoryFactory.create(configModuleParam, providesConfigApiServiceProvider, providesConfigLoaderProvider, providesConfigScopeProvider));
      // Built from the raw contextProvider, not from providesAppContextProvider.
      this.operatorPreferencesProvider = DoubleCheck.provider(OperatorPreferences_Factory.create(contextProvider));
      // The API base URL is shared by the HAL and JSON Retrofit instances built below.
      this.providesApiUrlProvider = DoubleCheck.provider(ApiModule_ProvidesApiUrlFactory.create(apiModuleParam));
      // Interceptor list for the API client builder. Because it is cached, both the HAL and the
      // JSON clients are built around the same list object.
      this.providesInterceptorsProvider = DoubleCheck.provider(ApiModule_ProvidesInterceptorsFactory.create(apiModuleParam, contextProvider));
      this.providesApiOkHttpClientBuilderProvider = DoubleCheck.provider(ApiModule_ProvidesOkHttpClientBuilderFactory.create(apiModuleParam, contextProvider, providesInterceptorsProvider));
      // The HAL and JSON clients both receive the same scoped builder instance from
      // providesApiOkHttpClientBuilderProvider.
      this.providesHalApiOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiOkHttpClientFactory.create(apiModuleParam, providesApiOkHttpClientBuilderProvider));
      this.providesHalApiRetrofitBuilderProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiRetrofitBuilderFactory.create(apiModuleParam));
      this.providesHalApiRetrofitProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiRetrofitFactory.create(apiModuleParam, providesApiUrlProvider, providesHalApiOkHttpClientProvider, providesHalApiRetrofitBuilderProvider));
      // Most root API services, from here down to the search API service, are created from this
      // one cached HAL Retrofit.
      this.providesStopsApiServiceProvider = DoubleCheck.provider(MooseModule_ProvidesStopsApiServiceFactory.create(mooseModuleParam, providesHalApiRetrofitProvider));
      this.providesDisruptionsApiDataSourceProvider = DoubleCheck.provider(MooseModule_ProvidesDisruptionsApiDataSourceFactory.create(mooseModuleParam, providesHalApiRetrofitProvider));
      // The repository only wraps the data source. Both are cached, so one data source backs every
      // disruptions consumer.
      this.providesDisruptionsRepositoryProvider = DoubleCheck.provider(MooseModule_ProvidesDisruptionsRepositoryFactory.create(mooseModuleParam, providesDisruptionsApiDataSourceProvider));
      // Each feature UI module is built once from the Context and handed out by the matching
      // xxxUiModule() accessor.
      this.providesDeparturesUiModuleProvider = DoubleCheck.provider(MooseModule_ProvidesDeparturesUiModuleFactory.create(mooseModuleParam, contextProvider));
      this.providesDisruptionsUiModuleProvider = DoubleCheck.provider(MooseModule_ProvidesDisruptionsUiModuleFactory.create(mooseModuleParam, contextProvider));
      this.providesExploreUiModuleProvider = DoubleCheck.provider(MooseModule_ProvidesExploreUiModuleFactory.create(mooseModuleParam, contextProvider));
      this.providesFavouritesUiModuleProvider = DoubleCheck.provider(MooseModule_ProvidesFavouritesUiModuleFactory.create(mooseModuleParam, contextProvider));
      this.providesJourneyPlannerUiModuleProvider = DoubleCheck.provider(MooseModule_ProvidesJourneyPlannerUiModuleFactory.create(mooseModuleParam, contextProvider));
      this.providesLineJourneyUiModuleProvider = DoubleCheck.provider(MooseModule_ProvidesLineJourneyUiModuleFactory.create(mooseModuleParam, contextProvider));
      this.providesLiveBusesUiModuleProvider = DoubleCheck.provider(MooseModule_ProvidesLiveBusesUiModuleFactory.create(mooseModuleParam, contextProvider));
      this.providesSearchUiModuleProvider = DoubleCheck.provider(MooseModule_ProvidesSearchUiModuleFactory.create(mooseModuleParam, contextProvider));
      this.providesServicesUiModuleProvider = DoubleCheck.provider(MooseModule_ProvidesServicesUiModuleFactory.create(mooseModuleParam, contextProvider));
      this.providesTimetablesUiModuleProvider = DoubleCheck.provider(MooseModule_ProvidesTimetablesUiModuleFactory.create(mooseModuleParam, contextProvider));
      // Map and prompt preferences are cached app-wide; explore, departures, favourites, line
      // journey and timetables read the same PromptPreferences instance.
      this.provideMapPreferencesProvider = DoubleCheck.provider(MooseModule_ProvideMapPreferencesFactory.create(mooseModuleParam, contextProvider));
      this.providePromptPreferencesProvider = DoubleCheck.provider(MooseModule_ProvidePromptPreferencesFactory.create(mooseModuleParam, contextProvider));
      this.providesFavouriteSharedPreferencesProvider = MooseModule_ProvidesFavouriteSharedPreferencesFactory.create(mooseModuleParam, contextProvider);
      // Caching here means the uncached SharedPreferences factory above is asked only once, on the
      // first get(). All favourites consumers, including the widget configure activities, share
      // this preference object.
      this.provideFavouritesPreferencesProvider = DoubleCheck.provider(MooseModule_ProvideFavouritesPreferencesFactory.create(mooseModuleParam, providesFavouriteSharedPreferencesProvider));
      this.providesPicassoDelegateProvider = DoubleCheck.provider(MooseModule_ProvidesPicassoDelegateFactory.create(mooseModuleParam, contextProvider));
      this.providesLinesApiServiceProvider = DoubleCheck.provider(MooseModule_ProvidesLinesApiServiceFactory.create(mooseModuleParam, providesHalApiRetrofitProvider));
      // Both helpers are built from cached API services, so every overlay and widget that injects
      // them shares one instance.
      this.lineHelperProvider = DoubleCheck.provider(LineHelper_Factory.create(providesLinesApiServiceProvider));
      this.stopsHelperProvider = DoubleCheck.provider(StopsHelper_Factory.create(providesStopsApiServiceProvider));
      // Not cached, so each get() calls the FrameworkModule factory again. It feeds the location
      // repository, the notification repository and the departure board adapter.
      this.providesAppContextProvider = FrameworkModule_ProvidesAppContextFactory.create(frameworkModule, contextProvider);
      this.providesOAuthTokenPreferencesProvider = DoubleCheck.provider(UserModule_ProvidesOAuthTokenPreferencesFactory.create(userModuleParam, contextProvider));
      this.providesLoginApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesLoginApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
      this.providesAccountApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesAccountApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
      // The user repository joins token storage with the login and account services, and is itself
      // an input to the favourites and notification repositories.
      this.providesUserRepositoryProvider = DoubleCheck.provider(UserModule_ProvidesUserRepositoryFactory.create(userModuleParam, providesOAuthTokenPreferencesProvider, providesLoginApiServiceProvider, providesAccountApiServiceProvider));
      this.providesFavouritesApiServiceProvider = DoubleCheck.provider(MooseModule_ProvidesFavouritesApiServiceFactory.create(mooseModuleParam, providesHalApiRetrofitProvider));
      this.providesSharedAppScopeProvider = DoubleCheck.provider(FrameworkModule_ProvidesSharedAppScopeFactory.create(frameworkModule));
      // Joins the user repository, the favourites API, local favourites preferences and the shared
      // scope. One instance serves explore, search, services, timetables, departures and the
      // journey planner.
      this.favouritesRepositoryProvider = DoubleCheck.provider(FavouritesRepository_Factory.create(providesUserRepositoryProvider, providesFavouritesApiServiceProvider, provideFavouritesPreferencesProvider, providesSharedAppScopeProvider));
      this.providesVehiclesApiServiceProvider = DoubleCheck.provider(MooseModule_ProvidesVehiclesApiServiceFactory.create(mooseModuleParam, providesHalApiRetrofitProvider));
      this.vehiclesHelperProvider = DoubleCheck.provider(VehiclesHelper_Factory.create(providesVehiclesApiServiceProvider));
      this.providesShapeApiServiceProvider = DoubleCheck.provider(ApiModule_ProvidesShapeApiServiceFactory.create(apiModuleParam, providesHalApiRetrofitProvider));
      // Uses the application-context provider rather than contextProvider, unlike the preference
      // providers above.
      this.providesLocationRepositoryProvider = DoubleCheck.provider(MappingModule_ProvidesLocationRepositoryFactory.create(mappingModuleParam, providesAppContextProvider));
      // Neither feature map is cached, so subcomponents that hold these providers see the config
      // repository's current values on each get() instead of a frozen copy.
      this.providesConfigFeaturesProvider = ConfigModule_ProvidesConfigFeaturesFactory.create(configModuleParam, providesConfigRepositoryProvider);
      this.providesFeaturesProvider = MooseModule_ProvidesFeaturesFactory.create(mooseModuleParam, providesConfigFeaturesProvider);
      this.feedbackPromptPreferencesProvider = DoubleCheck.provider(FeedbackPromptPreferences_Factory.create(contextProvider));
      this.providesServerNotificationPreferenceApiProvider = DoubleCheck.provider(NotificationModule_ProvidesServerNotificationPreferenceApiFactory.create(notificationModuleParam, providesHalApiRetrofitProvider));
      this.providesUserPreferenceApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesUserPreferenceApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
      this.providesFirebaseMessagingDelegateProvider = DoubleCheck.provider(NotificationModule_ProvidesFirebaseMessagingDelegateFactory.create(notificationModuleParam));
      this.pushNotificationPreferencesProvider = DoubleCheck.provider(PushNotificationPreferences_Factory.create(contextProvider));
      // Needs seven inputs, all assigned earlier in this method: app context, two preference APIs,
      // user repository, messaging delegate, local push preferences and the shared scope.
      this.notificationPreferenceRepositoryProvider = DoubleCheck.provider(NotificationPreferenceRepository_Factory.create(providesAppContextProvider, providesServerNotificationPreferenceApiProvider, providesUserPreferenceApiServiceProvider, providesUserRepositoryProvider, providesFirebaseMessagingDelegateProvider, pushNotificationPreferencesProvider, providesSharedAppScopeProvider));
      this.providesPermissionFlowProvider = DoubleCheck.provider(NotificationModule_ProvidesPermissionFlowFactory.create(notificationModuleParam));
      this.providesSearchApiServiceProvider = DoubleCheck.provider(MooseModule_ProvidesSearchApiServiceFactory.create(mooseModuleParam, providesHalApiRetrofitProvider));
      // JSON stack: a client from the same shared builder as HAL, its own Retrofit.Builder, then a
      // Retrofit using the same base URL. Assigned here because the services API on the next lines
      // needs it.
      this.providesJsonApiOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvidesJsonApiOkHttpClientFactory.create(apiModuleParam, providesApiOkHttpClientBuilderProvider));
      this.providesJsonApiRetrofitBuilderProvider = DoubleCheck.provider(ApiModule_ProvidesJsonApiRetrofitBuilderFactory.create(apiModuleParam));
      this.providesJsonApiRetrofitProvider = DoubleCheck.provider(ApiModule_ProvidesJsonApiRetrofitFactory.create(apiModuleParam, providesApiUrlProvider, providesJsonApiOkHttpClientProvider, providesJsonApiRetrofitBuilderProvider));
      // The services API is the only service in this file built on the JSON Retrofit instead of
      // the HAL one.
      this.providesServicesApiServiceProvider = DoubleCheck.provider(MooseModule_ProvidesServicesApiServiceFactory.create(mooseModuleParam, providesJsonApiRetrofitProvider));
      // Lines and services repositories both hold the cached services API and shared scope; the
      // lines repository also takes the HAL lines API.
      this.providesLinesRepositoryProvider = DoubleCheck.provider(MooseModule_ProvidesLinesRepositoryFactory.create(mooseModuleParam, providesLinesApiServiceProvider, providesServicesApiServiceProvider, providesSharedAppScopeProvider));
      this.providesServicesRepositoryProvider = DoubleCheck.provider(MooseModule_ProvidesServicesRepositoryFactory.create(mooseModuleParam, providesServicesApiServiceProvider, providesSharedAppScopeProvider));
    }

    @Override
    public Map<ConfigFeatureKey, Boolean> features() {
      return MooseModule_ProvidesFeaturesFactory.providesFeatures(mooseModule, configMapOfConfigFeatureKeyAndBoolean());
    }

    /**
     * Raw config feature map before MooseModule's step. Subcomponents also call it to build
     * NotificationListPromptProvider, which therefore receives config values, not the output of
     * features().
     */
    private Map<ConfigFeatureKey, Boolean> configMapOfConfigFeatureKeyAndBoolean() {
      return ConfigModule_ProvidesConfigFeaturesFactory.providesConfigFeatures(configModule, providesConfigRepositoryProvider.get());
    }

    @Override
    public Map<ConfigModuleKey, Boolean> modules() {
      return MooseModule_ProvidesModulesFactory.providesModules(mooseModule, configMapOfConfigModuleKeyAndBoolean());
    }

    private Map<ConfigModuleKey, Boolean> configMapOfConfigModuleKeyAndBoolean() {
      // providesConfigRepositoryProvider is cached, so every call reads the one repository even
      // though the map itself is rebuilt.
      return ConfigModule_ProvidesConfigModulesFactory.providesConfigModules(configModule, providesConfigRepositoryProvider.get());
    }

    @Override
    public Map<ConfigApiKey, String> apis() {
      return MooseModule_ProvidesApisFactory.providesApis(mooseModule, configMapOfConfigApiKeyAndString());
    }

    private Map<ConfigApiKey, String> configMapOfConfigApiKeyAndString() {
      // Raw config API map from the shared repository, used only by apis().
      return ConfigModule_ProvidesConfigApisFactory.providesConfigApis(configModule, providesConfigRepositoryProvider.get());
    }

    @Override
    public OperatorPreferences operatorPrefs() {
      // Returns the cached instance; the explore, search, plan-map, line-journey and live-buses
      // screens all get this same object.
      return operatorPreferencesProvider.get();
    }

    @Override
    public DisruptionsRepository disruptionsRepo() {
      // The same repository instance that subcomponents inject.
      return providesDisruptionsRepositoryProvider.get();
    }

    @Override
    public ExploreComponent.Builder getExploreComponentBuilder() {
      return new ExploreComponentBuilder(mooseComponentImpl);
    }

    @Override
    public DeparturesComponent.Builder getDeparturesComponentBuilder() {
      return new DeparturesComponentBuilder(mooseComponentImpl);
    }

    @Override
    public JourneyPlannerComponent.Builder getJourneyPlannerComponentBuilder() {
      return new JourneyPlannerComponentBuilder(mooseComponentImpl);
    }

    @Override
    public LineJourneyComponent.Builder getLineJourneyComponentBuilder() {
      return new LineJourneyComponentBuilder(mooseComponentImpl);
    }

    @Override
    public LiveBusesComponent.Builder getLiveBusesComponentBuilder() {
      return new LiveBusesComponentBuilder(mooseComponentImpl);
    }

    @Override
    public DeparturesUiModule departuresUiModule() {
      return providesDeparturesUiModuleProvider.get();
    }

    @Override
    public DisruptionsUiModule disruptionsUiModule() {
      return providesDisruptionsUiModuleProvider.get();
    }

    @Override
    public ExploreUiModule exploreUiModule() {
      return providesExploreUiModuleProvider.get();
    }

    @Override
    public FavouritesUiModule favouritesUiModule() {
      return providesFavouritesUiModuleProvider.get();
    }

    @Override
    public JourneyPlannerUiModule journeyPlannerUiModule() {
      return providesJourneyPlannerUiModuleProvider.get();
    }

    @Override
    public LineJourneyUiModule lineJourneyUiModule() {
      return providesLineJourneyUiModuleProvider.get();
    }

    @Override
    public LiveBusesUiModule liveBusesUiModule() {
      return providesLiveBusesUiModuleProvider.get();
    }

    @Override
    public SearchUiModule searchUiModule() {
      return providesSearchUiModuleProvider.get();
    }

    @Override
    public ServicesUiModule servicesUiModule() {
      return providesServicesUiModuleProvider.get();
    }

    @Override
    public TimetablesUiModule timetablesUiModule() {
      return providesTimetablesUiModuleProvider.get();
    }

    @Override
    public Function2<Bundle, ViewGroup, View> ticketAdvertViewProvider() {
      // No caching: MooseModule's method runs on each call, so each caller may receive a different
      // function object.
      return MooseModule_ProvidesTicketAdvertViewProviderFactory.providesTicketAdvertViewProvider(mooseModule);
    }

    @Override
    public Function2<Bundle, ViewGroup, View> ticketShortcutViewProvider() {
      return MooseModule_ProvidesTicketShortcutViewProviderFactory.providesTicketShortcutViewProvider(mooseModule);
    }

    @Override
    public MapPreferences mapPreferences() {
      // Map, prompt and favourites preferences and the Picasso delegate are the same instances
      // that subcomponent injections use.
      return provideMapPreferencesProvider.get();
    }

    @Override
    public PromptPreferences promptPreferences() {
      return providePromptPreferencesProvider.get();
    }

    @Override
    public FavouritesPreference favouritesPreferences() {
      return provideFavouritesPreferencesProvider.get();
    }

    @Override
    public PicassoDelegate picassoDelegate() {
      return providesPicassoDelegateProvider.get();
    }

    @Override
    public void inject(FavouriteTimetableWidgetConfigureActivity activity) {
      // Delegates to the private injector; the returned instance is discarded because injection
      // mutates the activity in place.
      injectFavouriteTimetableWidgetConfigureActivity(activity);
    }

    @Override
    public void inject(FavouriteStopWidgetConfigureActivity activity) {
      injectFavouriteStopWidgetConfigureActivity(activity);
    }

    @Override
    public void inject(SavedJourneyWidgetConfigureActivity activity) {
      injectSavedJourneyWidgetConfigureActivity(activity);
    }

    @Override
    public DisruptionsComponent disruptionsComponent() {
      return new DisruptionsComponentImpl(mooseComponentImpl);
    }

    @Override
    public FavouritesComponent favouritesComponent() {
      return new FavouritesComponentImpl(mooseComponentImpl);
    }

    @Override
    public SearchComponent searchComponent() {
      return new SearchComponentImpl(mooseComponentImpl);
    }

    @Override
    public ServicesComponent servicesComponent() {
      return new ServicesComponentImpl(mooseComponentImpl);
    }

    @Override
    public TimetablesComponent timetablesComponent() {
      return new TimetablesComponentImpl(mooseComponentImpl);
    }

    /**
     * Built with new from the raw Context on each injection, so each configure activity receives
     * its own preference object.
     */
    private FavouriteTimetableWidgetPreferences favouriteTimetableWidgetPreferences() {
      return new FavouriteTimetableWidgetPreferences(context);
    }

    /**
     * Favourites preferences and the line helper come from cached root providers; only the widget
     * preferences are fresh per injection.
     */
    private FavouriteTimetableWidgetConfigureActivity injectFavouriteTimetableWidgetConfigureActivity(
        FavouriteTimetableWidgetConfigureActivity instance) {
      FavouriteTimetableWidgetConfigureActivity_MembersInjector.injectFavouritePrefs(instance, provideFavouritesPreferencesProvider.get());
      FavouriteTimetableWidgetConfigureActivity_MembersInjector.injectPreferences(instance, favouriteTimetableWidgetPreferences());
      FavouriteTimetableWidgetConfigureActivity_MembersInjector.injectLineHelper(instance, lineHelperProvider.get());
      return instance;
    }

    private FavouriteStopWidgetPreferences favouriteStopWidgetPreferences() {
      return new FavouriteStopWidgetPreferences(context);
    }

    /**
     * Same pattern as the timetable widget, except that a stops helper is injected instead of a
     * line helper.
     */
    private FavouriteStopWidgetConfigureActivity injectFavouriteStopWidgetConfigureActivity(
        FavouriteStopWidgetConfigureActivity instance) {
      FavouriteStopWidgetConfigureActivity_MembersInjector.injectFavouritePrefs(instance, provideFavouritesPreferencesProvider.get());
      FavouriteStopWidgetConfigureActivity_MembersInjector.injectPreferences(instance, favouriteStopWidgetPreferences());
      FavouriteStopWidgetConfigureActivity_MembersInjector.injectStopHelper(instance, stopsHelperProvider.get());
      return instance;
    }

    private SavedJourneyWidgetPreferences savedJourneyWidgetPreferences() {
      return new SavedJourneyWidgetPreferences(context);
    }

    /**
     * The saved-journey widget needs no API helper, only the favourites and widget preferences.
     */
    private SavedJourneyWidgetConfigureActivity injectSavedJourneyWidgetConfigureActivity(
        SavedJourneyWidgetConfigureActivity instance) {
      SavedJourneyWidgetConfigureActivity_MembersInjector.injectFavouritePrefs(instance, provideFavouritesPreferencesProvider.get());
      SavedJourneyWidgetConfigureActivity_MembersInjector.injectWidgetPreferences(instance, savedJourneyWidgetPreferences());
      return instance;
    }
  }

  // Explore subcomponent: adds map renderers, lines, shapes and vehicles providers, bike-share
  // access and banners, all cached per instance, and reuses the root favourites, stops,
  // disruptions and preferences objects.
  private static final class ExploreComponentImpl implements ExploreComponent {
    private final MooseComponentImpl mooseComponentImpl;

    private final ExploreComponentImpl exploreComponentImpl = this;

    private Provider<StopMarkerRenderer> stopMarkerRendererProvider;

    private Provider<StopOverviewMarkerRenderer> stopOverviewMarkerRendererProvider;

    private Provider<LinesProvider> providesLinesProvider;

    private Provider<ShapesProvider> providesShapesProvider;

    private Provider<VehiclesProvider> providesVehiclesProvider;

    private Provider<VehicleMarkerRenderer> vehicleMarkerRendererProvider;

    private Provider<BikeShareApiService> providesBikeShareApiServiceProvider;

    private Provider<BikeShareHelper> bikeShareHelperProvider;

    private Provider<MicroMobilityRenderer> microMobilityRendererProvider;

    private Provider<DisruptionBannerPresenter> disruptionBannerPresenterProvider;

    private Provider<LiveVehiclesMapOverlay> liveVehiclesMapOverlayProvider;

    private Provider<ArrayList<MapBanner>> providesExploreBannersProvider;

    private ExploreComponentImpl(MooseComponentImpl mooseComponentImpl,
        ExploreModule exploreModuleParam) {
      // Only the parent is kept; the module is consumed by initialize() and not stored.
      this.mooseComponentImpl = mooseComponentImpl;

      initialize(exploreModuleParam);

    }

    /**
     * The shapes provider is assigned before the vehicles provider because the vehicles factory
     * takes providesShapesProvider. The live-vehicles overlay comes last because it needs lines,
     * vehicles, shapes and the vehicle renderer.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ExploreModule exploreModuleParam) {
      // Renderers have no inputs; DoubleCheck makes each one a single instance per
      // ExploreComponentImpl.
      this.stopMarkerRendererProvider = DoubleCheck.provider(StopMarkerRenderer_Factory.create());
      this.stopOverviewMarkerRendererProvider = DoubleCheck.provider(StopOverviewMarkerRenderer_Factory.create());
      // Lines come from the root line helper, map preferences and favourites repository, so the
      // explore lines provider reflects the user's saved favourites.
      this.providesLinesProvider = DoubleCheck.provider(ExploreModule_ProvidesLinesProviderFactory.create(exploreModuleParam, mooseComponentImpl.lineHelperProvider, mooseComponentImpl.provideMapPreferencesProvider, mooseComponentImpl.favouritesRepositoryProvider));
      this.providesShapesProvider = DoubleCheck.provider(ExploreModule_ProvidesShapesProviderFactory.create(exploreModuleParam, mooseComponentImpl.lineHelperProvider, mooseComponentImpl.providesShapeApiServiceProvider));
      this.providesVehiclesProvider = DoubleCheck.provider(ExploreModule_ProvidesVehiclesProviderFactory.create(exploreModuleParam, mooseComponentImpl.providesVehiclesApiServiceProvider, mooseComponentImpl.lineHelperProvider, providesShapesProvider));
      this.vehicleMarkerRendererProvider = DoubleCheck.provider(VehicleMarkerRenderer_Factory.create());
      // Bike-share access exists only in this subcomponent; its API service is built on the root
      // HAL Retrofit and wrapped by BikeShareHelper.
      this.providesBikeShareApiServiceProvider = DoubleCheck.provider(ExploreModule_ProvidesBikeShareApiServiceFactory.create(exploreModuleParam, mooseComponentImpl.providesHalApiRetrofitProvider));
      this.bikeShareHelperProvider = DoubleCheck.provider(BikeShareHelper_Factory.create(providesBikeShareApiServiceProvider));
      this.microMobilityRendererProvider = DoubleCheck.provider(MicroMobilityRenderer_Factory.create());
      this.disruptionBannerPresenterProvider = DoubleCheck.provider(DisruptionBannerPresenter_Factory.create());
      // The cached overlay is built from the same four cached providers that
      // injectLiveVehiclesMapOverlay uses, so both paths see the same lines, vehicles, shapes and
      // renderer.
      this.liveVehiclesMapOverlayProvider = DoubleCheck.provider(LiveVehiclesMapOverlay_Factory.create(providesLinesProvider, providesVehiclesProvider, providesShapesProvider, vehicleMarkerRendererProvider));
      // Banner list built from the module once per subcomponent; ExploreActivity receives this
      // same list object.
      this.providesExploreBannersProvider = DoubleCheck.provider(ExploreModule_ProvidesExploreBannersFactory.create(exploreModuleParam));
    }

    @Override
    public void inject(StopsMapOverlay stopsMapOverlay) {
      injectStopsMapOverlay(stopsMapOverlay);
    }

    @Override
    public void inject(StopsOverviewMapOverlay stopsOverviewMapOverlay) {
      injectStopsOverviewMapOverlay(stopsOverviewMapOverlay);
    }

    @Override
    public void inject(LiveVehiclesMapOverlay liveVehiclesMapOverlay) {
      injectLiveVehiclesMapOverlay(liveVehiclesMapOverlay);
    }

    @Override
    public void inject(BikeShareMapOverlay bikeShareMapOverlay) {
      injectBikeShareMapOverlay(bikeShareMapOverlay);
    }

    @Override
    public void inject(SearchMapOverlay searchMapOverlay) {
    }

    @Override
    public void inject(NetworkAlertBanner networkAlertBanner) {
      injectNetworkAlertBanner(networkAlertBanner);
    }

    @Override
    public void inject(StopModalWindowFragment stopModalWindowFragment) {
      injectStopModalWindowFragment(stopModalWindowFragment);
    }

    @Override
    public void inject(VehicleModalWindowFragment vehicleModalWindowFragment) {
      injectVehicleModalWindowFragment(vehicleModalWindowFragment);
    }

    @Override
    public void inject(StationModalWindowFragment stationModalWindowFragment) {
    }

    @Override
    public void inject(BikeModalWindowFragment bikeModalWindowFragment) {
    }

    @Override
    public void inject(SearchResultsWindowFragment searchResultsWindowFragment) {
    }

    @Override
    public void inject(ExploreActivity exploreActivity) {
      injectExploreActivity(exploreActivity);
    }

    /**
     * Favourites and stops helper come from the root graph; the renderer is the explore-scoped
     * StopMarkerRenderer.
     */
    private StopsMapOverlay injectStopsMapOverlay(StopsMapOverlay instance) {
      StopsMapOverlay_MembersInjector.injectFavouritesRepository(instance, mooseComponentImpl.favouritesRepositoryProvider.get());
      StopsMapOverlay_MembersInjector.injectStopsHelper(instance, mooseComponentImpl.stopsHelperProvider.get());
      StopsMapOverlay_MembersInjector.injectRenderer(instance, stopMarkerRendererProvider.get());
      return instance;
    }

    /**
     * Unlike StopsMapOverlay, this overlay receives the stops API service directly rather than
     * StopsHelper, together with its own overview renderer.
     */
    private StopsOverviewMapOverlay injectStopsOverviewMapOverlay(StopsOverviewMapOverlay instance) {
      StopsOverviewMapOverlay_MembersInjector.injectFavouritesRepository(instance, mooseComponentImpl.favouritesRepositoryProvider.get());
      StopsOverviewMapOverlay_MembersInjector.injectStopsApi(instance, mooseComponentImpl.providesStopsApiServiceProvider.get());
      StopsOverviewMapOverlay_MembersInjector.injectRenderer(instance, stopOverviewMarkerRendererProvider.get());
      return instance;
    }

    /**
     * Sets the four members from cached providers, so a separately created overlay shares them
     * with the cached overlay that ExploreActivity receives.
     */
    private LiveVehiclesMapOverlay injectLiveVehiclesMapOverlay(LiveVehiclesMapOverlay instance) {
      LiveVehiclesMapOverlay_MembersInjector.injectLinesProvider(instance, providesLinesProvider.get());
      LiveVehiclesMapOverlay_MembersInjector.injectVehiclesProvider(instance, providesVehiclesProvider.get());
      LiveVehiclesMapOverlay_MembersInjector.injectShapesProvider(instance, providesShapesProvider.get());
      LiveVehiclesMapOverlay_MembersInjector.injectMarkerRenderer(instance, vehicleMarkerRendererProvider.get());
      return instance;
    }

    private BikeShareMapOverlay injectBikeShareMapOverlay(BikeShareMapOverlay instance) {
      BikeShareMapOverlay_MembersInjector.injectApiHelper(instance, bikeShareHelperProvider.get());
      BikeShareMapOverlay_MembersInjector.injectRenderer(instance, microMobilityRendererProvider.get());
      return instance;
    }

    /**
     * Only the root disruptions repository is injected.
     */
    private NetworkAlertBanner injectNetworkAlertBanner(NetworkAlertBanner instance) {
      NetworkAlertBanner_MembersInjector.injectDisruptionsRepository(instance, mooseComponentImpl.providesDisruptionsRepositoryProvider.get());
      return instance;
    }

    /**
     * Five members: three root repositories and helpers, root prompt preferences, and the
     * explore-scoped disruption banner presenter.
     */
    private StopModalWindowFragment injectStopModalWindowFragment(
        StopModalWindowFragment instance) {
      StopModalWindowFragment_MembersInjector.injectStopsHelper(instance, mooseComponentImpl.stopsHelperProvider.get());
      StopModalWindowFragment_MembersInjector.injectDisruptionsRepository(instance, mooseComponentImpl.providesDisruptionsRepositoryProvider.get());
      StopModalWindowFragment_MembersInjector.injectFavouritesRepository(instance, mooseComponentImpl.favouritesRepositoryProvider.get());
      StopModalWindowFragment_MembersInjector.injectPromptPreferences(instance, mooseComponentImpl.providePromptPreferencesProvider.get());
      StopModalWindowFragment_MembersInjector.injectDisruptionBannerPresenter(instance, disruptionBannerPresenterProvider.get());
      return instance;
    }

    private VehicleModalWindowFragment injectVehicleModalWindowFragment(
        VehicleModalWindowFragment instance) {
      VehicleModalWindowFragment_MembersInjector.injectVehiclesHelper(instance, mooseComponentImpl.vehiclesHelperProvider.get());
      return instance;
    }

    /**
     * The activity receives the cached live-vehicles overlay, root preferences, location and
     * operator objects, and the explore-scoped banner list.
     */
    private ExploreActivity injectExploreActivity(ExploreActivity instance) {
      ExploreActivity_MembersInjector.injectLiveVehiclesMapOverlay(instance, liveVehiclesMapOverlayProvider.get());
      ExploreActivity_MembersInjector.injectPromptsPreferences(instance, mooseComponentImpl.providePromptPreferencesProvider.get());
      ExploreActivity_MembersInjector.injectMapPreferences(instance, mooseComponentImpl.provideMapPreferencesProvider.get());
      ExploreActivity_MembersInjector.injectLocationRepository(instance, mooseComponentImpl.providesLocationRepositoryProvider.get());
      ExploreActivity_MembersInjector.injectOperatorPreferences(instance, mooseComponentImpl.operatorPreferencesProvider.get());
      ExploreActivity_MembersInjector.injectBanners(instance, providesExploreBannersProvider.get());
      return instance;
    }
  }

  // Departure-board subcomponent: adds a departures API, a stops repository, a view-model factory,
  // presenters and an adapter, each cached per instance.
  private static final class DeparturesComponentImpl implements DeparturesComponent {
    private final MooseComponentImpl mooseComponentImpl;

    private final DeparturesComponentImpl departuresComponentImpl = this;

    private Provider<DeparturesApiService> providesDeparturesApiServiceProvider;

    private Provider<StopsRepository> stopsRepositoryProvider;

    private Provider<DepartureViewModel.Factory> factoryProvider;

    private Provider<DepartureBoardUiPresenter> departureBoardUiPresenterProvider;

    private Provider<DepartureBoardStatePresenter> departureBoardStatePresenterProvider;

    private Provider<DisruptionBannerPresenter> disruptionBannerPresenterProvider;

    private Provider<DepartureBoardAdapter> providesDepartureBoardAdapterProvider;

    private DeparturesComponentImpl(MooseComponentImpl mooseComponentImpl,
        DeparturesModule departuresModuleParam) {
      this.mooseComponentImpl = mooseComponentImpl;

      initialize(departuresModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final DeparturesModule departuresModuleParam) {
      // The departures API is built on the root HAL Retrofit but cached here, so each
      // DeparturesComponentImpl creates its own service object.
      this.providesDeparturesApiServiceProvider = DoubleCheck.provider(DeparturesModule_ProvidesDeparturesApiServiceFactory.create(departuresModuleParam, mooseComponentImpl.providesHalApiRetrofitProvider));
      // Joins the root stops API and shared scope with this component's departures API.
      this.stopsRepositoryProvider = DoubleCheck.provider(StopsRepository_Factory.create(mooseComponentImpl.providesStopsApiServiceProvider, providesDeparturesApiServiceProvider, mooseComponentImpl.providesSharedAppScopeProvider));
      // One factory per subcomponent, shared by DepartureBoardFragment and DepartureBoardActivity
      // injections from the same component.
      this.factoryProvider = DoubleCheck.provider(DepartureViewModel_Factory_Factory.create(mooseComponentImpl.providesFeaturesProvider, stopsRepositoryProvider, mooseComponentImpl.providesDisruptionsRepositoryProvider, mooseComponentImpl.favouritesRepositoryProvider));
      this.departureBoardUiPresenterProvider = DoubleCheck.provider(DepartureBoardUiPresenter_Factory.create());
      this.departureBoardStatePresenterProvider = DoubleCheck.provider(DepartureBoardStatePresenter_Factory.create());
      // Separate from the explore subcomponent's banner presenter; each subcomponent caches its
      // own instance.
      this.disruptionBannerPresenterProvider = DoubleCheck.provider(DisruptionBannerPresenter_Factory.create());
      // The adapter receives the application-context provider and feedback prompt preferences from
      // the root.
      this.providesDepartureBoardAdapterProvider = DoubleCheck.provider(DeparturesModule_ProvidesDepartureBoardAdapterFactory.create(departuresModuleParam, mooseComponentImpl.providesAppContextProvider, mooseComponentImpl.feedbackPromptPreferencesProvider));
    }

    @Override
    public void inject(DepartureBoardFragment departureBoardFragment) {
      injectDepartureBoardFragment(departureBoardFragment);
    }

    @Override
    public void inject(DepartureBoardActivity departureBoardActivity) {
      injectDepartureBoardActivity(departureBoardActivity);
    }

    private NotificationListPromptProvider notificationListPromptProvider() {
      // Created on every call, with the config feature map read at that moment plus the root
      // notification repository and permission flow.
      return new NotificationListPromptProvider(mooseComponentImpl.configMapOfConfigFeatureKeyAndBoolean(), mooseComponentImpl.notificationPreferenceRepositoryProvider.get(), mooseComponentImpl.providesPermissionFlowProvider.get());
    }

    /**
     * Every member except the prompt provider comes from a cached provider; the prompt provider is
     * new per injected fragment.
     */
    private DepartureBoardFragment injectDepartureBoardFragment(DepartureBoardFragment instance) {
      DepartureBoardFragment_MembersInjector.injectUiPresenter(instance, departureBoardUiPresenterProvider.get());
      DepartureBoardFragment_MembersInjector.injectStatePresenter(instance, departureBoardStatePresenterProvider.get());
      DepartureBoardFragment_MembersInjector.injectDisruptionPresenter(instance, disruptionBannerPresenterProvider.get());
      DepartureBoardFragment_MembersInjector.injectAdapter(instance, providesDepartureBoardAdapterProvider.get());
      DepartureBoardFragment_MembersInjector.injectPromptsPreferences(instance, mooseComponentImpl.providePromptPreferencesProvider.get());
      DepartureBoardFragment_MembersInjector.injectNotificationListPromptProvider(instance, notificationListPromptProvider());
      DepartureBoardFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private DepartureBoardActivity injectDepartureBoardActivity(DepartureBoardActivity instance) {
      // The activity receives the same factory instance as fragments injected through this
      // component.
      DepartureBoardActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  // Disruptions subcomponent, built directly by the root with no module. Only the list adapter is
  // cached; view-model factories and the detail state presenter are new per injection.
  private static final class DisruptionsComponentImpl implements DisruptionsComponent {
    private final MooseComponentImpl mooseComponentImpl;

    private final DisruptionsComponentImpl disruptionsComponentImpl = this;

    private Provider<NotificationListPromptProvider> notificationListPromptProvider;

    private Provider<DisruptionsAdapter> disruptionsAdapterProvider;

    private DisruptionsComponentImpl(MooseComponentImpl mooseComponentImpl) {
      this.mooseComponentImpl = mooseComponentImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Left uncached and given the root's uncached config-feature provider, so a new prompt
      // provider is made whenever this provider is asked. The cached adapter below asks through
      // it.
      this.notificationListPromptProvider = NotificationListPromptProvider_Factory.create(mooseComponentImpl.providesConfigFeaturesProvider, mooseComponentImpl.notificationPreferenceRepositoryProvider, mooseComponentImpl.providesPermissionFlowProvider);
      // Cached per subcomponent, so two DisruptionsListFragment injections from one
      // DisruptionsComponentImpl share the same adapter.
      this.disruptionsAdapterProvider = DoubleCheck.provider(DisruptionsAdapter_Factory.create(mooseComponentImpl.providesFeaturesProvider, notificationListPromptProvider));
    }

    @Override
    public void inject(DisruptionDetailFragment disruptionDetailFragment) {
      injectDisruptionDetailFragment(disruptionDetailFragment);
    }

    @Override
    public void inject(DisruptionsListFragment disruptionsListFragment) {
      injectDisruptionsListFragment(disruptionsListFragment);
    }

    private DisruptionDetailStatePresenter disruptionDetailStatePresenter() {
      // A new presenter for each injected detail fragment.
      return new DisruptionDetailStatePresenter();
    }

    private DisruptionDetailViewModel.Factory disruptionDetailViewModelFactory() {
      // New factory per call, but it always wraps the single root disruptions repository.
      return new DisruptionDetailViewModel.Factory(mooseComponentImpl.providesDisruptionsRepositoryProvider.get());
    }

    private DisruptionDetailFragment injectDisruptionDetailFragment(
        DisruptionDetailFragment instance) {
      DisruptionDetailFragment_MembersInjector.injectStatePresenter(instance, disruptionDetailStatePresenter());
      DisruptionDetailFragment_MembersInjector.injectViewModelFactory(instance, disruptionDetailViewModelFactory());
      return instance;
    }

    private DisruptionsListViewModel.Factory disruptionsListViewModelFactory() {
      return new DisruptionsListViewModel.Factory(mooseComponentImpl.providesDisruptionsRepositoryProvider.get());
    }

    private DisruptionsListFragment injectDisruptionsListFragment(DisruptionsListFragment instance) {
      // The view-model factory is fresh per fragment; the adapter is the subcomponent's cached
      // one.
      DisruptionsListFragment_MembersInjector.injectViewModelFactory(instance, disruptionsListViewModelFactory());
      DisruptionsListFragment_MembersInjector.injectAdapter(instance, disruptionsAdapterProvider.get());
      return instance;
    }
  }

  // Favourites subcomponent: caches its presenters and adapter per instance and builds the
  // view-model factory fresh per injection.
  private static final class FavouritesComponentImpl implements FavouritesComponent {
    private final MooseComponentImpl mooseComponentImpl;

    private final FavouritesComponentImpl favouritesComponentImpl = this;

    private Provider<FavouritesListUiPresenter> favouritesListUiPresenterProvider;

    private Provider<FavouritesListStatePresenter> favouritesListStatePresenterProvider;

    private Provider<NotificationListPromptProvider> notificationListPromptProvider;

    private Provider<FavouritesAdapter> favouritesAdapterProvider;

    private FavouritesComponentImpl(MooseComponentImpl mooseComponentImpl) {
      this.mooseComponentImpl = mooseComponentImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Both presenters hold the root's uncached features provider instead of a fixed map.
      this.favouritesListUiPresenterProvider = DoubleCheck.provider(FavouritesListUiPresenter_Factory.create(mooseComponentImpl.providesFeaturesProvider));
      this.favouritesListStatePresenterProvider = DoubleCheck.provider(FavouritesListStatePresenter_Factory.create(mooseComponentImpl.providesFeaturesProvider));
      // Two paths create NotificationListPromptProvider: this provider feeds the cached adapter,
      // while the private method below feeds the fragment directly. The two therefore hold
      // separate instances.
      this.notificationListPromptProvider = NotificationListPromptProvider_Factory.create(mooseComponentImpl.providesConfigFeaturesProvider, mooseComponentImpl.notificationPreferenceRepositoryProvider, mooseComponentImpl.providesPermissionFlowProvider);
      this.favouritesAdapterProvider = DoubleCheck.provider(FavouritesAdapter_Factory.create(mooseComponentImpl.providesFeaturesProvider, notificationListPromptProvider));
    }

    @Override
    public void inject(FavouritesFragment favouritesFragment) {
      injectFavouritesFragment(favouritesFragment);
    }

    private FavouritesViewModel.Factory favouritesViewModelFactory() {
      // Joins the root favourites and user repositories with the lines and stops API services; a
      // new factory is made for each injected fragment.
      return new FavouritesViewModel.Factory(mooseComponentImpl.favouritesRepositoryProvider.get(), mooseComponentImpl.providesUserRepositoryProvider.get(), mooseComponentImpl.providesLinesApiServiceProvider.get(), mooseComponentImpl.providesStopsApiServiceProvider.get());
    }

    private NotificationListPromptProvider notificationListPromptProvider() {
      // Built fresh per injection from the config feature map read at that moment.
      return new NotificationListPromptProvider(mooseComponentImpl.configMapOfConfigFeatureKeyAndBoolean(), mooseComponentImpl.notificationPreferenceRepositoryProvider.get(), mooseComponentImpl.providesPermissionFlowProvider.get());
    }

    /**
     * Factory and prompt provider are new per fragment; the presenters, adapter and prompt
     * preferences are cached.
     */
    private FavouritesFragment injectFavouritesFragment(FavouritesFragment instance) {
      FavouritesFragment_MembersInjector.injectViewModelFactory(instance, favouritesViewModelFactory());
      FavouritesFragment_MembersInjector.injectNotificationListPromptProvider(instance, notificationListPromptProvider());
      FavouritesFragment_MembersInjector.injectUiPresenter(instance, favouritesListUiPresenterProvider.get());
      FavouritesFragment_MembersInjector.injectStatePresenter(instance, favouritesListStatePresenterProvider.get());
      FavouritesFragment_MembersInjector.injectAdapter(instance, favouritesAdapterProvider.get());
      FavouritesFragment_MembersInjector.injectPromptsPreferences(instance, mooseComponentImpl.providePromptPreferencesProvider.get());
      return instance;
    }
  }

  // Journey-planner subcomponent: every screen in one instance shares a single cached
  // JourneyPlannerViewModel.Factory.
  private static final class JourneyPlannerComponentImpl implements JourneyPlannerComponent {
    private final MooseComponentImpl mooseComponentImpl;

    private final JourneyPlannerComponentImpl journeyPlannerComponentImpl = this;

    private Provider<SearchCriteriaOverlay> searchCriteriaOverlayProvider;

    private Provider<PlanApiService> providesPlanApiServiceProvider;

    private Provider<JourneyRepository> providesJourneyRepositoryProvider;

    private Provider<JourneyPlannerViewModel.Factory> factoryProvider;

    private Provider<JourneyPlanMapOverlay> journeyPlanMapOverlayProvider;

    private JourneyPlannerComponentImpl(MooseComponentImpl mooseComponentImpl,
        JourneyPlannerModule journeyPlannerModuleParam) {
      this.mooseComponentImpl = mooseComponentImpl;

      initialize(journeyPlannerModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final JourneyPlannerModule journeyPlannerModuleParam) {
      // The criteria overlay has no inputs and is cached, so SearchFragment injections from one
      // component share it.
      this.searchCriteriaOverlayProvider = DoubleCheck.provider(SearchCriteriaOverlay_Factory.create());
      this.providesPlanApiServiceProvider = DoubleCheck.provider(JourneyPlannerModule_ProvidesPlanApiServiceFactory.create(journeyPlannerModuleParam, mooseComponentImpl.providesHalApiRetrofitProvider));
      // The repository takes the raw contextProvider, this component's plan API and the root's
      // uncached features provider.
      this.providesJourneyRepositoryProvider = DoubleCheck.provider(JourneyPlannerModule_ProvidesJourneyRepositoryFactory.create(journeyPlannerModuleParam, mooseComponentImpl.contextProvider, providesPlanApiServiceProvider, mooseComponentImpl.providesFeaturesProvider));
      // One factory wraps the cached repository. The search, results, plan, plan-list, plan-map,
      // fares and activity injections all receive it.
      this.factoryProvider = DoubleCheck.provider(JourneyPlannerViewModel_Factory_Factory.create(providesJourneyRepositoryProvider));
      this.journeyPlanMapOverlayProvider = DoubleCheck.provider(JourneyPlanMapOverlay_Factory.create());
    }

    @Override
    public void inject(SearchFragment searchFragment) {
      injectSearchFragment(searchFragment);
    }

    /**
     * Spelled with the full package because another class named SearchResultsFragment, from the
     * search feature, is imported at the top of the file.
     */
    @Override
    public void inject(
        com.fensanix.features.journeyplanner.ui.fragment.SearchResultsFragment searchResultsFragment) {
      injectSearchResultsFragment(searchResultsFragment);
    }

    @Override
    public void inject(ViewPlanFragment viewPlanFragment) {
      injectViewPlanFragment(viewPlanFragment);
    }

    @Override
    public void inject(ViewPlanListFragment viewPlanListFragment) {
      injectViewPlanListFragment(viewPlanListFragment);
    }

    @Override
    public void inject(ViewPlanMapFragment viewPlanMapFragment) {
      injectViewPlanMapFragment(viewPlanMapFragment);
    }

    @Override
    public void inject(FaresDialogFragment faresDialogFragment) {
      injectFaresDialogFragment(faresDialogFragment);
    }

    @Override
    public void inject(JourneyPlannerActivity journeyPlannerActivity) {
      injectJourneyPlannerActivity(journeyPlannerActivity);
    }

    /**
     * Location and operator objects come from the root graph; the overlay and factory are scoped
     * to this subcomponent.
     */
    private SearchFragment injectSearchFragment(SearchFragment instance) {
      SearchFragment_MembersInjector.injectLocationRepository(instance, mooseComponentImpl.providesLocationRepositoryProvider.get());
      SearchFragment_MembersInjector.injectOperatorPreferences(instance, mooseComponentImpl.operatorPreferencesProvider.get());
      SearchFragment_MembersInjector.injectSearchOverlay(instance, searchCriteriaOverlayProvider.get());
      SearchFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private com.fensanix.features.journeyplanner.ui.fragment.SearchResultsFragment injectSearchResultsFragment(
        com.fensanix.features.journeyplanner.ui.fragment.SearchResultsFragment instance) {
      // Also written with the full package, as the simple name resolves to the search feature's
      // class.
      com.fensanix.features.journeyplanner.ui.fragment.SearchResultsFragment_MembersInjector.injectFavouritesRepository(instance, mooseComponentImpl.favouritesRepositoryProvider.get());
      com.fensanix.features.journeyplanner.ui.fragment.SearchResultsFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private ViewPlanFragment injectViewPlanFragment(ViewPlanFragment instance) {
      ViewPlanFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private ViewPlanListFragment injectViewPlanListFragment(ViewPlanListFragment instance) {
      ViewPlanListFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private ViewPlanMapFragment injectViewPlanMapFragment(ViewPlanMapFragment instance) {
      // The map overlay is cached per subcomponent, so it is the same instance for every plan-map
      // fragment injected here.
      ViewPlanMapFragment_MembersInjector.injectOverlay(instance, journeyPlanMapOverlayProvider.get());
      ViewPlanMapFragment_MembersInjector.injectOperatorPreferences(instance, mooseComponentImpl.operatorPreferencesProvider.get());
      ViewPlanMapFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private FaresDialogFragment injectFaresDialogFragment(FaresDialogFragment instance) {
      FaresDialogFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private JourneyPlannerActivity injectJourneyPlannerActivity(JourneyPlannerActivity instance) {
      JourneyPlannerActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  // Line-journey subcomponent: builds route and visit overlays from its own lines, shapes and
  // vehicles providers, with view-model factories made fresh per injection.
  private static final class LineJourneyComponentImpl implements LineJourneyComponent {
    private final MooseComponentImpl mooseComponentImpl;

    private final LineJourneyComponentImpl lineJourneyComponentImpl = this;

    private Provider<StopMarkerRenderer> stopMarkerRendererProvider;

    private Provider<LineVisitsOverlay> lineVisitsOverlayProvider;

    private Provider<JourneyApiService> provideJourneyApiServiceProvider;

    private Provider<LinesProvider> providesLinesProvider;

    private Provider<ShapesProvider> providesShapesProvider;

    private Provider<VehiclesProvider> providesVehiclesProvider;

    private Provider<VehicleMarkerRenderer> vehicleMarkerRendererProvider;

    private Provider<LineRouteOverlay> lineRouteOverlayProvider;

    private LineJourneyComponentImpl(MooseComponentImpl mooseComponentImpl,
        LineJourneyModule lineJourneyModuleParam) {
      this.mooseComponentImpl = mooseComponentImpl;

      initialize(lineJourneyModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final LineJourneyModule lineJourneyModuleParam) {
      // The journey API is assigned first because lineJourneyViewModelFactory() reads it on every
      // injection.
      this.provideJourneyApiServiceProvider = DoubleCheck.provider(LineJourneyModule_ProvideJourneyApiServiceFactory.create(lineJourneyModuleParam, mooseComponentImpl.providesHalApiRetrofitProvider));
      this.stopMarkerRendererProvider = DoubleCheck.provider(StopMarkerRenderer_Factory.create());
      // The visits overlay combines this component's stop renderer with the root favourites
      // preferences.
      this.lineVisitsOverlayProvider = DoubleCheck.provider(LineVisitsOverlay_Factory.create(stopMarkerRendererProvider, mooseComponentImpl.provideFavouritesPreferencesProvider));
      // This lines provider takes only the module, unlike the explore version, which depends on
      // the root line helper and favourites.
      this.providesLinesProvider = DoubleCheck.provider(LineJourneyModule_ProvidesLinesProviderFactory.create(lineJourneyModuleParam));
      this.providesVehiclesProvider = DoubleCheck.provider(LineJourneyModule_ProvidesVehiclesProviderFactory.create(lineJourneyModuleParam, mooseComponentImpl.providesVehiclesApiServiceProvider));
      this.providesShapesProvider = DoubleCheck.provider(LineJourneyModule_ProvidesShapesProviderFactory.create(lineJourneyModuleParam, mooseComponentImpl.providesShapeApiServiceProvider));
      this.vehicleMarkerRendererProvider = DoubleCheck.provider(VehicleMarkerRenderer_Factory.create());
      // Assigned last because it needs the lines, vehicles and shapes providers and the vehicle
      // renderer above.
      this.lineRouteOverlayProvider = DoubleCheck.provider(LineRouteOverlay_Factory.create(providesLinesProvider, providesVehiclesProvider, providesShapesProvider, vehicleMarkerRendererProvider));
    }

    @Override
    public void inject(LineJourneyListFragment lineJourneyListFragment) {
      injectLineJourneyListFragment(lineJourneyListFragment);
    }

    @Override
    public void inject(LineJourneyMapFragment lineJourneyMapFragment) {
      injectLineJourneyMapFragment(lineJourneyMapFragment);
    }

    @Override
    public void inject(LineJourneyActivity lineJourneyActivity) {
      injectLineJourneyActivity(lineJourneyActivity);
    }

    private LineJourneyViewModel.Factory lineJourneyViewModelFactory() {
      // A new factory per call, all wrapping the one cached journey API of this subcomponent.
      return new LineJourneyViewModel.Factory(provideJourneyApiServiceProvider.get());
    }

    private LineJourneyListFragment injectLineJourneyListFragment(LineJourneyListFragment instance) {
      // Prompt preferences come from the root; the view-model factory is new for this fragment.
      LineJourneyListFragment_MembersInjector.injectPromptPreferences(instance, mooseComponentImpl.providePromptPreferencesProvider.get());
      LineJourneyListFragment_MembersInjector.injectViewModelFactory(instance, lineJourneyViewModelFactory());
      return instance;
    }

    /**
     * Each map fragment gets its own view-model factory but the subcomponent's cached visits and
     * route overlays.
     */
    private LineJourneyMapFragment injectLineJourneyMapFragment(LineJourneyMapFragment instance) {
      LineJourneyMapFragment_MembersInjector.injectViewModelFactory(instance, lineJourneyViewModelFactory());
      LineJourneyMapFragment_MembersInjector.injectVisitsOverlay(instance, lineVisitsOverlayProvider.get());
      LineJourneyMapFragment_MembersInjector.injectJourneyOverlay(instance, lineRouteOverlayProvider.get());
      LineJourneyMapFragment_MembersInjector.injectOperatorPrefs(instance, mooseComponentImpl.operatorPreferencesProvider.get());
      return instance;
    }

    private LineJourneyActivity injectLineJourneyActivity(LineJourneyActivity instance) {
      LineJourneyActivity_MembersInjector.injectViewModelFactory(instance, lineJourneyViewModelFactory());
      return instance;
    }
  }

  // Live-buses subcomponent: caches one StopBusesMapOverlay built from its own renderers and
  // lines, vehicles and shapes providers.
  private static final class LiveBusesComponentImpl implements LiveBusesComponent {
    private final MooseComponentImpl mooseComponentImpl;

    private final LiveBusesComponentImpl liveBusesComponentImpl = this;

    private Provider<StopMarkerRenderer> stopMarkerRendererProvider;

    private Provider<LinesProvider> providesLinesProvider;

    private Provider<VehiclesProvider> providesVehiclesProvider;

    private Provider<ShapesProvider> providesShapesProvider;

    private Provider<VehicleMarkerRenderer> vehicleMarkerRendererProvider;

    private Provider<StopBusesMapOverlay> stopBusesMapOverlayProvider;

    private LiveBusesComponentImpl(MooseComponentImpl mooseComponentImpl,
        LiveBusesModule liveBusesModuleParam) {
      this.mooseComponentImpl = mooseComponentImpl;

      initialize(liveBusesModuleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final LiveBusesModule liveBusesModuleParam) {
      this.stopMarkerRendererProvider = DoubleCheck.provider(StopMarkerRenderer_Factory.create());
      // Lines come from the module alone; vehicles and shapes are built from root API services.
      this.providesLinesProvider = DoubleCheck.provider(LiveBusesModule_ProvidesLinesProviderFactory.create(liveBusesModuleParam));
      this.providesVehiclesProvider = DoubleCheck.provider(LiveBusesModule_ProvidesVehiclesProviderFactory.create(liveBusesModuleParam, mooseComponentImpl.providesVehiclesApiServiceProvider));
      this.providesShapesProvider = DoubleCheck.provider(LiveBusesModule_ProvidesShapesProviderFactory.create(liveBusesModuleParam, mooseComponentImpl.providesShapeApiServiceProvider));
      this.vehicleMarkerRendererProvider = DoubleCheck.provider(VehicleMarkerRenderer_Factory.create());
      // The stop renderer and favourites preferences join the four inputs that a vehicle overlay
      // takes, so this overlay handles both stop and vehicle markers.
      this.stopBusesMapOverlayProvider = DoubleCheck.provider(StopBusesMapOverlay_Factory.create(stopMarkerRendererProvider, mooseComponentImpl.provideFavouritesPreferencesProvider, providesLinesProvider, providesVehiclesProvider, providesShapesProvider, vehicleMarkerRendererProvider));
    }

    @Override
    public void inject(LiveBusesActivity liveBusesActivity) {
      injectLiveBusesActivity(liveBusesActivity);
    }

    @Override
    public void inject(LiveBusesMapFragment liveBusesMapFragment) {
      injectLiveBusesMapFragment(liveBusesMapFragment);
    }

    @Override
    public void inject(StopBusesMapOverlay stopBusesMapOverlay) {
      injectStopBusesMapOverlay(stopBusesMapOverlay);
    }

    private LiveBusesViewModel.Factory liveBusesViewModelFactory() {
      // Wraps the root stops API service; a new factory is made for each activity or fragment
      // injection.
      return new LiveBusesViewModel.Factory(mooseComponentImpl.providesStopsApiServiceProvider.get());
    }

    private LiveBusesActivity injectLiveBusesActivity(LiveBusesActivity instance) {
      LiveBusesActivity_MembersInjector.injectViewModelFactory(instance, liveBusesViewModelFactory());
      return instance;
    }

    private LiveBusesMapFragment injectLiveBusesMapFragment(LiveBusesMapFragment instance) {
      LiveBusesMapFragment_MembersInjector.injectViewModelFactory(instance, liveBusesViewModelFactory());
      LiveBusesMapFragment_MembersInjector.injectOperatorPrefs(instance, mooseComponentImpl.operatorPreferencesProvider.get());
      // The fragment gets the cached overlay plus the same stop renderer that the overlay was
      // built with.
      LiveBusesMapFragment_MembersInjector.injectLiveBusesMapOverlay(instance, stopBusesMapOverlayProvider.get());
      LiveBusesMapFragment_MembersInjector.injectStopMarkerRenderer(instance, stopMarkerRendererProvider.get());
      return instance;
    }

    /**
     * Sets the same four members through the LiveVehiclesMapOverlay injector, using the cached
     * providers also fed to stopBusesMapOverlayProvider.
     */
    private StopBusesMapOverlay injectStopBusesMapOverlay(StopBusesMapOverlay instance) {
      LiveVehiclesMapOverlay_MembersInjector.injectLinesProvider(instance, providesLinesProvider.get());
      LiveVehiclesMapOverlay_MembersInjector.injectVehiclesProvider(instance, providesVehiclesProvider.get());
      LiveVehiclesMapOverlay_MembersInjector.injectShapesProvider(instance, providesShapesProvider.get());
      LiveVehiclesMapOverlay_MembersInjector.injectMarkerRenderer(instance, vehicleMarkerRendererProvider.get());
      return instance;
    }
  }

  // Search subcomponent with no cached objects of its own; each injection builds a new
  // SearchViewModel.Factory from root singletons.
  private static final class SearchComponentImpl implements SearchComponent {
    private final MooseComponentImpl mooseComponentImpl;

    private final SearchComponentImpl searchComponentImpl = this;

    private SearchComponentImpl(MooseComponentImpl mooseComponentImpl) {
      this.mooseComponentImpl = mooseComponentImpl;

    }

    @Override
    public void inject(SearchResultsFragment searchResultsFragment) {
      injectSearchResultsFragment(searchResultsFragment);
    }

    @Override
    public void inject(LinesListFragment linesListFragment) {
      injectLinesListFragment(linesListFragment);
    }

    @Override
    public void inject(SearchActivity searchActivity) {
      injectSearchActivity(searchActivity);
    }

    private SearchViewModel.Factory searchViewModelFactory() {
      // Combines the root search API, lines repository and favourites repository; a new factory
      // per call.
      return new SearchViewModel.Factory(mooseComponentImpl.providesSearchApiServiceProvider.get(), mooseComponentImpl.providesLinesRepositoryProvider.get(), mooseComponentImpl.favouritesRepositoryProvider.get());
    }

    private SearchResultsFragment injectSearchResultsFragment(SearchResultsFragment instance) {
      SearchResultsFragment_MembersInjector.injectViewModelFactory(instance, searchViewModelFactory());
      // Results fragments also get the root location repository.
      SearchResultsFragment_MembersInjector.injectLocationRepository(instance, mooseComponentImpl.providesLocationRepositoryProvider.get());
      return instance;
    }

    private LinesListFragment injectLinesListFragment(LinesListFragment instance) {
      LinesListFragment_MembersInjector.injectViewModelFactory(instance, searchViewModelFactory());
      return instance;
    }

    private SearchActivity injectSearchActivity(SearchActivity instance) {
      SearchActivity_MembersInjector.injectViewModelFactory(instance, searchViewModelFactory());
      return instance;
    }
  }

  // Services subcomponent: caches one adapter per instance and builds the view-model factory per
  // injection.
  private static final class ServicesComponentImpl implements ServicesComponent {
    private final MooseComponentImpl mooseComponentImpl;

    private final ServicesComponentImpl servicesComponentImpl = this;

    private Provider<NotificationListPromptProvider> notificationListPromptProvider;

    private Provider<ServicesAdapter> servicesAdapterProvider;

    private ServicesComponentImpl(MooseComponentImpl mooseComponentImpl) {
      this.mooseComponentImpl = mooseComponentImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Uncached, like the disruptions version, so a new prompt provider is made whenever it is
      // asked for one.
      this.notificationListPromptProvider = NotificationListPromptProvider_Factory.create(mooseComponentImpl.providesConfigFeaturesProvider, mooseComponentImpl.notificationPreferenceRepositoryProvider, mooseComponentImpl.providesPermissionFlowProvider);
      // The adapter takes the features provider, the root Picasso delegate and the prompt provider
      // above.
      this.servicesAdapterProvider = DoubleCheck.provider(ServicesAdapter_Factory.create(mooseComponentImpl.providesFeaturesProvider, mooseComponentImpl.providesPicassoDelegateProvider, notificationListPromptProvider));
    }

    @Override
    public void inject(ServicesFragment servicesFragment) {
      injectServicesFragment(servicesFragment);
    }

    @Override
    public void inject(NetworkChangeDetailFragment networkChangeDetailFragment) {
      injectNetworkChangeDetailFragment(networkChangeDetailFragment);
    }

    @Override
    public void inject(ServicesActivity servicesActivity) {
    }

    private ServicesViewModel.Factory servicesViewModelFactory() {
      // Four root repositories are passed in: services, lines, favourites and disruptions.
      return new ServicesViewModel.Factory(mooseComponentImpl.providesServicesRepositoryProvider.get(), mooseComponentImpl.providesLinesRepositoryProvider.get(), mooseComponentImpl.favouritesRepositoryProvider.get(), mooseComponentImpl.providesDisruptionsRepositoryProvider.get());
    }

    private ServicesFragment injectServicesFragment(ServicesFragment instance) {
      ServicesFragment_MembersInjector.injectViewModelFactory(instance, servicesViewModelFactory());
      ServicesFragment_MembersInjector.injectAdapter(instance, servicesAdapterProvider.get());
      return instance;
    }

    private NetworkChangeDetailFragment injectNetworkChangeDetailFragment(
        NetworkChangeDetailFragment instance) {
      // Gets a new factory of its own, backed by the same root repositories as ServicesFragment.
      NetworkChangeDetailFragment_MembersInjector.injectViewModelFactory(instance, servicesViewModelFactory());
      return instance;
    }
  }

  // Timetables subcomponent: one cached view-model factory, with the prompt provider and toolbar
  // presenter new per fragment.
  private static final class TimetablesComponentImpl implements TimetablesComponent {
    private final MooseComponentImpl mooseComponentImpl;

    private final TimetablesComponentImpl timetablesComponentImpl = this;

    private Provider<TimetableViewModel.Factory> factoryProvider;

    private TimetablesComponentImpl(MooseComponentImpl mooseComponentImpl) {
      this.mooseComponentImpl = mooseComponentImpl;

      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Factory built from the root lines API, disruptions repository and favourites repository;
      // shared by the activity and fragment injected from this instance.
      this.factoryProvider = DoubleCheck.provider(TimetableViewModel_Factory_Factory.create(mooseComponentImpl.providesLinesApiServiceProvider, mooseComponentImpl.providesDisruptionsRepositoryProvider, mooseComponentImpl.favouritesRepositoryProvider));
    }

    @Override
    public void inject(TimetableActivity timetableActivity) {
      injectTimetableActivity(timetableActivity);
    }

    @Override
    public void inject(TimetableTableFragment timetableTableFragment) {
      injectTimetableTableFragment(timetableTableFragment);
    }

    private NotificationListPromptProvider notificationListPromptProvider() {
      // Reads the config feature map at call time, so each fragment's prompt provider reflects the
      // config state when it is injected.
      return new NotificationListPromptProvider(mooseComponentImpl.configMapOfConfigFeatureKeyAndBoolean(), mooseComponentImpl.notificationPreferenceRepositoryProvider.get(), mooseComponentImpl.providesPermissionFlowProvider.get());
    }

    private TimetableToolbarPresenter timetableToolbarPresenter() {
      // A new presenter per fragment, each holding the one root Picasso delegate.
      return new TimetableToolbarPresenter(mooseComponentImpl.providesPicassoDelegateProvider.get());
    }

    private TimetableActivity injectTimetableActivity(TimetableActivity instance) {
      TimetableActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    /**
     * The factory and prompt preferences are shared; the prompt provider and toolbar presenter are
     * created for this fragment only.
     */
    private TimetableTableFragment injectTimetableTableFragment(TimetableTableFragment instance) {
      TimetableTableFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      TimetableTableFragment_MembersInjector.injectPromptPrefs(instance, mooseComponentImpl.providePromptPreferencesProvider.get());
      TimetableTableFragment_MembersInjector.injectNotificationListPromptProvider(instance, notificationListPromptProvider());
      TimetableTableFragment_MembersInjector.injectToolbarPresenter(instance, timetableToolbarPresenter());
      return instance;
    }
  }
}
