/*
 * Builds the what's-on object graph from Dagger providers. Builder collects the context and the
 * optional modules, and EventsComponentImpl turns them into a chain of lazy providers. The two
 * child classes inject screens using the parent's providers. There are two separate network
 * chains: one from ConfigModule that ends in ConfigRepository, and one from ApiModule that ends in
 * the HAL Retrofit behind the attractions and rewards services. A provider wrapped in DoubleCheck
 * makes its object on the first get() and returns that same object afterwards, so the object is
 * shared by the component and every child it hands out.
 */
package com.fensanix.events.di;

import android.content.Context;

import com.fensanix.api.di.ApiModule;
import com.fensanix.api.di.ApiModule_ProvidesApiUrlFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiOkHttpClientFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiRetrofitBuilderFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiRetrofitFactory;
import com.fensanix.api.di.ApiModule_ProvidesInterceptorsFactory;
import com.fensanix.api.di.ApiModule_ProvidesOkHttpClientBuilderFactory;
import com.fensanix.api.features.content.AttractionsApiService;
import com.fensanix.api.features.content.RewardsApiService;
import com.fensanix.config.api.ConfigApiKey;
import com.fensanix.config.api.ConfigApiService;
import com.fensanix.config.api.ConfigFeatureKey;
import com.fensanix.config.api.ConfigLoader;
import com.fensanix.config.api.ConfigModuleKey;
import com.fensanix.config.api.ConfigRepository;
import com.fensanix.config.di.ConfigModule;
import com.fensanix.config.di.ConfigModule_ProvidesConfigApiFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigApiServiceFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigLoaderFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigRepositoryFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigScopeFactory;
import com.fensanix.config.di.ConfigModule_ProvidesOkHttpClientBuilderFactory;
import com.fensanix.config.di.ConfigModule_ProvidesOkHttpClientFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigApisFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigFeaturesFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigModulesFactory;
import com.fensanix.config.di.ConfigModule_ProvidesRetrofitBuilderFactory;
import com.fensanix.config.di.ConfigModule_ProvidesRetrofitFactory;
import com.fensanix.core_ui.delegate.PicassoDelegate;
import com.fensanix.events.util.AdvertHelper;
import com.fensanix.features.attractions.api.helper.AttractionsHelper;
import com.fensanix.features.attractions.di.AttractionsComponent;
import com.fensanix.features.attractions.di.AttractionsUiModule;
import com.fensanix.features.attractions.ui.fragment.AttractionsListFragment;
import com.fensanix.features.attractions.ui.fragment.AttractionsListFragment_MembersInjector;
import com.fensanix.features.attractions.ui.fragment.EventsListFragment;
import com.fensanix.features.attractions.ui.fragment.EventsListFragment_MembersInjector;
import com.fensanix.features.attractions.ui.view.presenter.AttractionsCategoriesFilterPresenter;
import com.fensanix.features.attractions.ui.view.presenter.AttractionsListUiPresenter;
import com.fensanix.features.attractions.ui.viewmodel.EventsViewModel;
import com.fensanix.features.common.adapter.WhatsOnAdapter;
import com.fensanix.features.common.adapter.WhatsOnAdapter_Factory;
import com.fensanix.features.rewards.api.helper.RewardsHelper;
import com.fensanix.features.rewards.di.RewardsComponent;
import com.fensanix.features.rewards.di.RewardsUiModule;
import com.fensanix.features.rewards.ui.activity.RewardsActivity;
import com.fensanix.features.rewards.ui.activity.RewardsActivity_MembersInjector;
import com.fensanix.framework.di.FrameworkModule;
import com.fensanix.framework.di.FrameworkModule_ProvidesAppContextFactory;
import com.fensanix.mapping.api.repository.LocationRepository;
import com.fensanix.mapping.di.MappingModule;
import com.fensanix.mapping.di.MappingModule_ProvidesLocationRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerEventsComponent {
  // The constructor is private, so builder() is the only way in.
  private DaggerEventsComponent() {
  }

  // Each call returns a fresh Builder, and each build() gives a separate component with its own
  // set of cached objects.
  public static EventsComponent.Builder builder() {
    return new Builder();
  }

  // Fields stay null until their setter is called, and build() replaces any missing module with a
  // default.
  private static final class Builder implements EventsComponent.Builder {
    private Context context;

    private ApiModule apiModule;

    private ConfigModule configModule;

    private EventsModule eventsModule;

    @Override
    public Builder context(Context context) {
      // checkNotNull throws NullPointerException at once, so a null context fails here rather than
      // later inside build().
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder api(ApiModule module) {
      this.apiModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder config(ConfigModule module) {
      this.configModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder events(EventsModule module) {
      this.eventsModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public EventsComponent build() {
      // Fails if context() was never called; the context is the one input that has no default.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Example: builder().context(c).build() runs all three branches and uses new ApiModule,
      // ConfigModule and EventsModule instances.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      if (eventsModule == null) {
        this.eventsModule = new EventsModule();
      }
      // FrameworkModule and MappingModule are always new here, because the builder has no setter
      // for them.
      return new EventsComponentImpl(apiModule, configModule, eventsModule, new FrameworkModule(), new MappingModule(), context);
    }
  }

  private static final class EventsComponentImpl implements EventsComponent {
    /**
     * Self reference passed to AttractionsComponentImpl and RewardsComponentImpl, so children read
     * the parent's providers.
     */
    private final EventsComponentImpl eventsComponentImpl = this;

    /**
     * Kept as a field because the map accessors still call into it after initialize() has
     * finished.
     */
    private final EventsModule eventsModule;

    private final ConfigModule configModule;

    /**
     * InstanceFactory returns the exact context given to the builder on every get().
     */
    private Provider<Context> contextProvider;

    /**
     * FrameworkModule's app-context provider, not cached; only the location repository reads it,
     * and that repository is itself made once.
     */
    private Provider<Context> providesAppContextProvider;

    /**
     * Start of the config chain: URL, OkHttp builder and client, Retrofit builder and Retrofit,
     * ConfigApiService, loader, scope and repository.
     */
    private Provider<String> providesConfigApiProvider;

    private Provider<OkHttpClient.Builder> providesOkHttpClientBuilderProvider;

    private Provider<OkHttpClient> providesOkHttpClientProvider;

    private Provider<Retrofit.Builder> providesRetrofitBuilderProvider;

    private Provider<Retrofit> providesRetrofitProvider;

    private Provider<ConfigApiService> providesConfigApiServiceProvider;

    private Provider<ConfigLoader> providesConfigLoaderProvider;

    private Provider<CoroutineScope> providesConfigScopeProvider;

    private Provider<ConfigRepository> providesConfigRepositoryProvider;

    /**
     * Start of the HAL API chain, which is separate from the config chain and has its own URL,
     * interceptors, client and Retrofit.
     */
    private Provider<String> providesApiUrlProvider;

    private Provider<java.util.List<Interceptor>> providesInterceptorsProvider;

    private Provider<OkHttpClient.Builder> providesApiOkHttpClientBuilderProvider;

    private Provider<OkHttpClient> providesHalApiOkHttpClientProvider;

    private Provider<Retrofit.Builder> providesHalApiRetrofitBuilderProvider;

    private Provider<Retrofit> providesHalApiRetrofitProvider;

    /**
     * Both content services below come from the single cached HAL Retrofit, so they share one
     * OkHttpClient.
     */
    private Provider<AttractionsApiService> providesAttractionsApiServiceProvider;

    private Provider<RewardsApiService> providesRewardsApiServiceProvider;

    private Provider<PicassoDelegate> providesPicassoDelegateProvider;

    private Provider<LocationRepository> providesLocationRepositoryProvider;

    private Provider<AttractionsUiModule> attractionsUiModuleProvider;

    private Provider<RewardsUiModule> rewardsUiModuleProvider;

    private Provider<RewardsHelper> rewardsHelperProvider;

    private Provider<AttractionsHelper> attractionsHelperProvider;

    private Provider<EventsViewModel.Factory> eventsViewModelFactoryProvider;

    /**
     * Only stores the modules and wires providers; no dependency object exists yet when the
     * constructor returns.
     */
    private EventsComponentImpl(ApiModule apiModuleParam, ConfigModule configModuleParam,
        EventsModule eventsModuleParam, FrameworkModule frameworkModuleParam,
        MappingModule mappingModuleParam, Context contextParam) {
      this.eventsModule = eventsModuleParam;
      this.configModule = configModuleParam;
      initialize(apiModuleParam, configModuleParam, eventsModuleParam, frameworkModuleParam, mappingModuleParam, contextParam);
    }

    /**
     * Re-reads the map from the cached ConfigRepository on each call, since the map itself is
     * never cached.
     */
    private Map<ConfigFeatureKey, Boolean> configMapOfConfigFeatureKeyAndBoolean() {
      return ConfigModule_ProvidesConfigFeaturesFactory.providesConfigFeatures(configModule, providesConfigRepositoryProvider.get());
    }

    private Map<ConfigModuleKey, Boolean> configMapOfConfigModuleKeyAndBoolean() {
      return ConfigModule_ProvidesConfigModulesFactory.providesConfigModules(configModule, providesConfigRepositoryProvider.get());
    }

    private Map<ConfigApiKey, String> configMapOfConfigApiKeyAndString() {
      return ConfigModule_ProvidesConfigApisFactory.providesConfigApis(configModule, providesConfigRepositoryProvider.get());
    }

    // Same order rules as the other components: each provider is assigned before the line that
    // hands it on, and nothing is built until the first get().
    private void initialize(final ApiModule apiModuleParam, final ConfigModule configModuleParam,
        final EventsModule eventsModuleParam, final FrameworkModule frameworkModuleParam,
        final MappingModule mappingModuleParam, final Context contextParam) {
      this.contextProvider = InstanceFactory.create(contextParam);
      // Not wrapped in DoubleCheck, so FrameworkModule runs again on every get() of this provider.
      this.providesAppContextProvider = FrameworkModule_ProvidesAppContextFactory.create(frameworkModuleParam, contextProvider);
      this.providesConfigApiProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigApiFactory.create(configModuleParam));
      // The config OkHttp builder receives the raw builder context, not the FrameworkModule app
      // context.
      this.providesOkHttpClientBuilderProvider = DoubleCheck.provider(ConfigModule_ProvidesOkHttpClientBuilderFactory.create(configModuleParam, contextProvider));
      this.providesOkHttpClientProvider = DoubleCheck.provider(ConfigModule_ProvidesOkHttpClientFactory.create(configModuleParam, providesOkHttpClientBuilderProvider));
      this.providesRetrofitBuilderProvider = DoubleCheck.provider(ConfigModule_ProvidesRetrofitBuilderFactory.create(configModuleParam));
      // Combines the config URL, the config client and the Retrofit builder; none of them is made
      // until this Retrofit is first requested.
      this.providesRetrofitProvider = DoubleCheck.provider(ConfigModule_ProvidesRetrofitFactory.create(configModuleParam, providesConfigApiProvider, providesOkHttpClientProvider, providesRetrofitBuilderProvider));
      this.providesConfigApiServiceProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigApiServiceFactory.create(configModuleParam, providesRetrofitProvider));
      this.providesConfigLoaderProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigLoaderFactory.create(configModuleParam));
      this.providesConfigScopeProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigScopeFactory.create(configModuleParam));
      // The repository is made once, from the cached api service, loader and coroutine scope.
      this.providesConfigRepositoryProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigRepositoryFactory.create(configModuleParam, providesConfigApiServiceProvider, providesConfigLoaderProvider, providesConfigScopeProvider));
      this.providesApiUrlProvider = DoubleCheck.provider(ApiModule_ProvidesApiUrlFactory.create(apiModuleParam));
      this.providesInterceptorsProvider = DoubleCheck.provider(ApiModule_ProvidesInterceptorsFactory.create(apiModuleParam, contextProvider));
      // The API client builder takes the cached interceptor list together with the raw context.
      this.providesApiOkHttpClientBuilderProvider = DoubleCheck.provider(ApiModule_ProvidesOkHttpClientBuilderFactory.create(apiModuleParam, contextProvider, providesInterceptorsProvider));
      this.providesHalApiOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiOkHttpClientFactory.create(apiModuleParam, providesApiOkHttpClientBuilderProvider));
      this.providesHalApiRetrofitBuilderProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiRetrofitBuilderFactory.create(apiModuleParam));
      this.providesHalApiRetrofitProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiRetrofitFactory.create(apiModuleParam, providesApiUrlProvider, providesHalApiOkHttpClientProvider, providesHalApiRetrofitBuilderProvider));
      // MockApiImpl.enabled is checked only on the first get(); changing it later leaves this
      // component's cached service as it was.
      this.providesAttractionsApiServiceProvider = DoubleCheck.provider(EventsModule_ProvidesAttractionsApiServiceFactory.create(eventsModuleParam, providesHalApiRetrofitProvider));
      this.providesRewardsApiServiceProvider = DoubleCheck.provider(EventsModule_ProvidesRewardsApiServiceFactory.create(eventsModuleParam, providesHalApiRetrofitProvider));
      // PicassoDelegate is built with the raw builder context, while the location repository below
      // uses the FrameworkModule app context.
      this.providesPicassoDelegateProvider = DoubleCheck.provider(EventsModule_ProvidesPicassoDelegateFactory.create(eventsModuleParam, contextProvider));
      this.providesLocationRepositoryProvider = DoubleCheck.provider(MappingModule_ProvidesLocationRepositoryFactory.create(mappingModuleParam, providesAppContextProvider));
      // The lambdas capture contextParam directly, and DoubleCheck ensures one AttractionsUiModule
      // and one RewardsUiModule per component.
      this.attractionsUiModuleProvider = DoubleCheck.provider((Provider<AttractionsUiModule>) () -> new AttractionsUiModule(contextParam));
      this.rewardsUiModuleProvider = DoubleCheck.provider((Provider<RewardsUiModule>) () -> new RewardsUiModule(contextParam));
      // Example: the first get() here pulls the rewards service, which pulls the HAL Retrofit, its
      // URL, client, client builder and interceptors, each made once.
      this.rewardsHelperProvider = DoubleCheck.provider((Provider<RewardsHelper>) () -> new RewardsHelper(providesRewardsApiServiceProvider.get()));
      this.attractionsHelperProvider = DoubleCheck.provider((Provider<AttractionsHelper>) () -> new AttractionsHelper(providesAttractionsApiServiceProvider.get()));
      // This factory receives the same cached AttractionsApiService as attractionsHelper(), so
      // both see one service instance.
      this.eventsViewModelFactoryProvider = DoubleCheck.provider((Provider<EventsViewModel.Factory>) () -> new EventsViewModel.Factory(providesAttractionsApiServiceProvider.get()));
    }

    @Override
    public Map<ConfigApiKey, String> apis() {
      // EventsModule.providesApis returns the config map unchanged, so each call gives a fresh
      // lookup from the repository.
      return EventsModule_ProvidesApisFactory.providesApis(eventsModule, configMapOfConfigApiKeyAndString());
    }

    @Override
    public Map<ConfigFeatureKey, Boolean> features() {
      return EventsModule_ProvidesFeaturesFactory.providesFeatures(eventsModule, configMapOfConfigFeatureKeyAndBoolean());
    }

    @Override
    public Map<ConfigModuleKey, Boolean> modules() {
      return EventsModule_ProvidesModulesFactory.providesModules(eventsModule, configMapOfConfigModuleKeyAndBoolean());
    }

    @Override
    public PicassoDelegate picassoDelegate() {
      // Returns the same delegate on every call, and it is the one passed to each WhatsOnAdapter.
      return providesPicassoDelegateProvider.get();
    }

    @Override
    public AttractionsHelper attractionsHelper() {
      return attractionsHelperProvider.get();
    }

    @Override
    public AttractionsUiModule attractionsUiModule() {
      return attractionsUiModuleProvider.get();
    }

    @Override
    public RewardsUiModule rewardsUiModule() {
      return rewardsUiModuleProvider.get();
    }

    @Override
    public AttractionsComponent attractionsComponent() {
      // A new child on every call, but it holds only the parent reference, so every cached object
      // is still shared.
      return new AttractionsComponentImpl(eventsComponentImpl);
    }

    @Override
    public RewardsComponent rewardsComponent() {
      return new RewardsComponentImpl(eventsComponentImpl);
    }

    @Override
    public void inject(AdvertHelper helper) {
      // Writes the field directly; the helper is the same instance that attractionsHelper()
      // returns.
      helper.attractionsHelper = attractionsHelperProvider.get();
    }
  }

  // A new adapter and presenters for each screen; the view-model factory and repositories are
  // shared through the parent.
  private static final class AttractionsComponentImpl implements AttractionsComponent {
    /**
     * The only state; every shared dependency is read through it.
     */
    private final EventsComponentImpl eventsComponentImpl;

    private AttractionsComponentImpl(EventsComponentImpl eventsComponentImpl) {
      this.eventsComponentImpl = eventsComponentImpl;
    }

    /**
     * A new adapter on every call, while the PicassoDelegate inside it is the parent's cached one.
     */
    private WhatsOnAdapter whatsOnAdapter() {
      return WhatsOnAdapter_Factory.newInstance(eventsComponentImpl.providesPicassoDelegateProvider.get());
    }

    @Override
    public void inject(AttractionsListFragment fragment) {
      // The view-model factory and location repository are shared across fragments, while both
      // presenters and the adapter are new per inject().
      AttractionsListFragment_MembersInjector.injectViewModelFactory(fragment, eventsComponentImpl.eventsViewModelFactoryProvider.get());
      AttractionsListFragment_MembersInjector.injectLocationRepository(fragment, eventsComponentImpl.providesLocationRepositoryProvider.get());
      AttractionsListFragment_MembersInjector.injectUiPresenter(fragment, new AttractionsListUiPresenter());
      AttractionsListFragment_MembersInjector.injectCategoriesPresenter(fragment, new AttractionsCategoriesFilterPresenter());
      AttractionsListFragment_MembersInjector.injectAdapter(fragment, whatsOnAdapter());
    }

    @Override
    public void inject(EventsListFragment fragment) {
      // Same as the attractions list but with no presenters; this screen still gets its own new
      // adapter.
      EventsListFragment_MembersInjector.injectViewModelFactory(fragment, eventsComponentImpl.eventsViewModelFactoryProvider.get());
      EventsListFragment_MembersInjector.injectLocationRepository(fragment, eventsComponentImpl.providesLocationRepositoryProvider.get());
      EventsListFragment_MembersInjector.injectAdapter(fragment, whatsOnAdapter());
    }
  }

  // Injects the rewards activity from the parent; like the attractions child, it holds no objects
  // of its own.
  private static final class RewardsComponentImpl implements RewardsComponent {
    private final EventsComponentImpl eventsComponentImpl;

    private RewardsComponentImpl(EventsComponentImpl eventsComponentImpl) {
      this.eventsComponentImpl = eventsComponentImpl;
    }

    @Override
    public void inject(RewardsActivity activity) {
      // The RewardsHelper goes into the field named for offers and is the same instance on every
      // inject.
      RewardsActivity_MembersInjector.injectOffersHelper(activity, eventsComponentImpl.rewardsHelperProvider.get());
      RewardsActivity_MembersInjector.injectLocationRepository(activity, eventsComponentImpl.providesLocationRepositoryProvider.get());
      // Builds a new adapter for each activity, using the shared PicassoDelegate.
      RewardsActivity_MembersInjector.injectAdapter(activity, WhatsOnAdapter_Factory.newInstance(eventsComponentImpl.providesPicassoDelegateProvider.get()));
    }
  }
}
