/*
 * Assembles and holds the application's object graph. A builder collects a required Context and
 * optional modules, then constructs one root component whose initialize method wires every
 * provider exactly once. Apart from the context and the three worker-factory providers, each
 * provider is wrapped in DoubleCheck, so its object is created lazily on the first get() and
 * reused for the life of that root. Two network stacks are built side by side: one for remote
 * configuration from ConfigModule, and one for the main API from ApiModule and AppModule. Child
 * components for About, Licence, WhatsNew and push notifications keep a reference to the root and
 * read its providers rather than holding their own. Workers are created through a map from worker
 * class to factory provider, which is handed to DaggerWorkerFactory when the application is
 * injected.
 */
package com.fensanix.di;

import android.content.Context;

import androidx.work.ListenableWorker;

import com.fensanix.BaseOperatorApplication;
import com.fensanix.BaseOperatorApplication_MembersInjector;
import com.fensanix.LaunchActivity;
import com.fensanix.LaunchActivity_MembersInjector;
import com.fensanix.api.di.ApiModule;
import com.fensanix.api.di.ApiModule_ProvidesApiUrlFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiOkHttpClientFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiRetrofitBuilderFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiRetrofitFactory;
import com.fensanix.api.di.ApiModule_ProvidesInterceptorsFactory;
import com.fensanix.api.di.ApiModule_ProvidesOkHttpClientBuilderFactory;
import com.fensanix.api.features.ticketing.tickets.TicketsApiService;
import com.fensanix.api.features.user.account.AccountApiService;
import com.fensanix.api.features.user.account.LoginApiService;
import com.fensanix.api.preference.HeartbeatPreferences;
import com.fensanix.api.preference.OAuthTokenPreference;
import com.fensanix.api.repository.HeartbeatRepository;
import com.fensanix.api.repository.HeartbeatRepository_Factory;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.api.service.OperatorApiService;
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
import com.fensanix.features.about.di.AboutComponent;
import com.fensanix.features.about.di.AboutUiModule;
import com.fensanix.features.about.ui.activity.AboutActivity;
import com.fensanix.features.demo.di.DemoUiModule;
import com.fensanix.features.demo.di.DemoUiModule_Factory;
import com.fensanix.features.fcm.api.preference.PushNotificationPreferences;
import com.fensanix.features.fcm.di.PushNotificationComponent;
import com.fensanix.features.fcm.di.PushNotificationUiModule;
import com.fensanix.features.fcm.ui.activity.PushNotificationActivity;
import com.fensanix.features.fcm.ui.activity.PushNotificationActivity_MembersInjector;
import com.fensanix.features.licence.di.LicenceComponent;
import com.fensanix.features.licence.di.LicenceUiModule;
import com.fensanix.features.offboarding.di.DecommissionedUiModule;
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;
import com.fensanix.features.notifications.api.worker.ExpiredTicketWorker;
import com.fensanix.features.notifications.api.worker.ExpiredTicketWorker_Factory_Factory;
import com.fensanix.features.notifications.api.worker.HeartbeatWorker;
import com.fensanix.features.notifications.api.worker.HeartbeatWorker_Factory_Factory;
import com.fensanix.features.tickets.api.worker.TicketRefreshWorker;
import com.fensanix.features.tickets.api.worker.TicketRefreshWorker_Factory_Factory;
import com.fensanix.features.update.di.UpdateUiModule;
import com.fensanix.features.whatsnew.api.helper.ReleaseApiService;
import com.fensanix.features.whatsnew.api.helper.ReleaseRepository;
import com.fensanix.features.whatsnew.api.helper.ReleaseRepository_Factory;
import com.fensanix.features.whatsnew.di.WhatsNewComponent;
import com.fensanix.features.whatsnew.di.WhatsNewUiModule;
import com.fensanix.features.whatsnew.ui.activity.ReleasesActivity;
import com.fensanix.features.whatsnew.ui.activity.ReleasesActivity_MembersInjector;
import com.fensanix.features.whatsnew.utils.WhatsNewPreferences;
import com.fensanix.features.whatsnew.utils.WhatsNewPreferences_Factory;
import com.fensanix.framework.di.ChildWorkerFactory;
import com.fensanix.framework.di.DaggerWorkerFactory;
import com.fensanix.framework.di.FrameworkModule;
import com.fensanix.framework.di.FrameworkModule_ProvidesSharedAppScopeFactory;
import com.fensanix.framework.ui.AboutItem;
import com.fensanix.mapping.api.preference.OperatorPreferences;
import com.fensanix.mapping.api.preference.OperatorPreferences_Factory;
import com.fensanix.puffin.api.repository.PuffinWorkerRepository;
import com.fensanix.puffin.api.repository.PuffinWorkerRepository_Factory;
import com.fensanix.puffin.di.PuffinModule;
import com.fensanix.puffin.di.PuffinModule_ProvidesHeartbeatPreferencesFactory;
import com.fensanix.puffin.di.PuffinModule_ProvidesTicketsApiServiceFactory;
import com.fensanix.puffin.di.PuffinModule_ProvidesTicketsDataSourceFactory;
import com.fensanix.user.di.UserModule;
import com.fensanix.user.di.UserModule_ProvidesAccountApiServiceFactory;
import com.fensanix.user.di.UserModule_ProvidesLoginApiServiceFactory;
import com.fensanix.user.di.UserModule_ProvidesOAuthTokenPreferencesFactory;
import com.fensanix.user.di.UserModule_ProvidesUserRepositoryFactory;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Entry point to the graph. The private constructor blocks instances, so builder() is the only way
 * in.
 */
public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Returns a fresh Builder on each call. Every build() yields an independent root with its own
   * set of cached singletons, so two roots never share a ReleaseRepository or OkHttpClient.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Child component for the About screen. Its inject method assigns nothing, so AboutActivity
   * receives no members from this graph.
   */
  private static final class AboutComponentImpl implements AboutComponent {
    private final AboutComponentImpl aboutComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private AboutComponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    /**
     * Returns without touching the activity. Any field added to AboutActivity will stay unset
     * until this body injects it.
     */
    @Override
    public void inject(AboutActivity instance) {
    }
  }

  /**
   * Child component for the licence screen. It only stores the root reference and declares no
   * injection or accessor methods of its own.
   */
  private static final class LicenceComponentImpl implements LicenceComponent {
    private final LicenceComponentImpl licenceComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private LicenceComponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }
  }

  /**
   * Child component for the releases screen. Its accessor and injector read the root's DoubleCheck
   * providers, so the objects they return are the same instances the root and LaunchActivity
   * receive.
   */
  private static final class WhatsNewComponentImpl implements WhatsNewComponent {
    private final WhatsNewComponentImpl whatsNewComponentImpl = this;

    private final AppComponentImpl appComponentImpl;

    private WhatsNewComponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public WhatsNewPreferences preferences() {
      // Returns the root-scoped instance. Repeated calls, and calls from separate
      // WhatsNewComponentImpl objects made from one root, all return the same WhatsNewPreferences.
      return appComponentImpl.whatsNewPreferencesProvider.get();
    }

    @Override
    public void inject(ReleasesActivity instance) {
      injectReleasesActivity(instance);
    }

    @CanIgnoreReturnValue
    private ReleasesActivity injectReleasesActivity(ReleasesActivity instance) {
      // The repository comes from the root's cached provider, so ReleasesActivity and
      // LaunchActivity work on one shared ReleaseRepository.
      ReleasesActivity_MembersInjector.injectReleaseRepository(instance, appComponentImpl.releaseRepositoryProvider.get());
      return instance;
    }
  }

  /**
   * Child component for the push notification screen. Unlike the others, it builds its dependency
   * anew on every injection instead of reading a cached root provider.
   */
  private static final class PushNotificationComponentImpl implements PushNotificationComponent {
    private final AppComponentImpl appComponentImpl;

    private PushNotificationComponentImpl(AppComponentImpl appComponentImpl) {
      this.appComponentImpl = appComponentImpl;
    }

    @Override
    public void inject(PushNotificationActivity instance) {
      injectPushNotificationActivity(instance);
    }

    @CanIgnoreReturnValue
    private PushNotificationActivity injectPushNotificationActivity(
        PushNotificationActivity instance) {
      // A new PushNotificationPreferences is constructed on each inject call from the root's
      // Context. Injecting two activities gives two separate preference objects built on the same
      // Context.
      PushNotificationActivity_MembersInjector.injectPreferences(instance, new PushNotificationPreferences(appComponentImpl.contextProvider.get()));
      return instance;
    }
  }

  /**
   * Collects the inputs for the root component. The Context is mandatory, while the three modules
   * may be omitted and are then created with their no-argument constructors in build().
   */
  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until context() is called. build() refuses to proceed while it is null.
     */
    private Context context;

    private ApiModule apiModule;

    private ConfigModule configModule;

    private UserModule userModule;

    @Override
    public Builder context(Context value) {
      // checkNotNull rejects null at the setter itself, so a bad argument fails here and not later
      // inside build(). Calling the setter twice keeps the last value.
      this.context = Preconditions.checkNotNull(value);
      return this;
    }

    @Override
    public Builder api(ApiModule module) {
      // A caller-supplied ApiModule replaces the default one, which lets a different URL or
      // interceptor set be swapped in without touching the wiring.
      this.apiModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder config(ConfigModule module) {
      this.configModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public Builder user(UserModule module) {
      this.userModule = Preconditions.checkNotNull(module);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws if context() was never called, since many providers capture the Context.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // Each module falls back to a default instance only when no module was supplied, so a module
      // passed in earlier is never overwritten here.
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      // FrameworkModule, PuffinModule and AppModule are always fresh instances because the builder
      // offers no setter for them. The argument order must match AppComponentImpl's constructor.
      return new AppComponentImpl(apiModule, configModule, new FrameworkModule(), userModule, new PuffinModule(), new AppModule(), context);
    }
  }

  /**
   * Root component. It owns every cached provider and exposes accessors, injectors and
   * child-component factories that all read from them.
   */
  private static final class AppComponentImpl implements AppComponent {
    /**
     * Self reference handed to child components so they can reach the root's provider fields.
     */
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Returns the exact Context given to the builder on every get(). No DoubleCheck is needed
     * because the instance already exists.
     */
    private Provider<Context> contextProvider;

    /**
     * Configuration stack: URL, OkHttp builder, client, Retrofit builder, Retrofit, then
     * ConfigApiService. Together these feed ConfigRepository.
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
     * Main API stack: URL, interceptors, client builder and client. Two Retrofit instances are
     * later built on these.
     */
    private Provider<String> providesApiUrlProvider;

    private Provider<List<Interceptor>> providesInterceptorsProvider;

    private Provider<OkHttpClient.Builder> providesHalApiOkHttpClientBuilderProvider;

    private Provider<OkHttpClient> providesHalApiOkHttpClientProvider;

    /**
     * Retrofit builder and Retrofit from AppModule. They are used only by the release API service.
     */
    private Provider<Retrofit.Builder> providesAppRetrofitBuilderProvider;

    private Provider<Retrofit> providesAppRetrofitProvider;

    private Provider<ReleaseApiService> providesReleaseApiServiceProvider;

    private Provider<WhatsNewPreferences> whatsNewPreferencesProvider;

    private Provider<CoroutineScope> providesSharedAppScopeProvider;

    private Provider<ReleaseRepository> releaseRepositoryProvider;

    /**
     * Retrofit builder and Retrofit from ApiModule. The operator, login, account and tickets
     * services are created from these.
     */
    private Provider<Retrofit.Builder> providesHalApiRetrofitBuilderProvider;

    private Provider<Retrofit> providesHalApiRetrofitProvider;

    private Provider<OperatorApiService> providesOperatorApiServiceProvider;

    private Provider<OperatorPreferences> operatorPreferencesProvider;

    private Provider<OAuthTokenPreference> providesOAuthTokenPreferencesProvider;

    private Provider<LoginApiService> providesLoginApiServiceProvider;

    private Provider<AccountApiService> providesAccountApiServiceProvider;

    private Provider<UserRepository> providesUserRepositoryProvider;

    private Provider<TicketsApiService> providesTicketsApiServiceProvider;

    private Provider<TicketsDatabaseSource> providesTicketsDataSourceProvider;

    private Provider<HeartbeatPreferences> providesHeartbeatPreferencesProvider;

    private Provider<HeartbeatRepository> heartbeatRepositoryProvider;

    private Provider<PuffinWorkerRepository> puffinWorkerRepositoryProvider;

    /**
     * Worker factory providers. Unlike most fields, they are not wrapped in DoubleCheck.
     */
    private Provider<HeartbeatWorker.Factory> heartbeatWorkerFactoryProvider;

    private Provider<ExpiredTicketWorker.Factory> expiredTicketWorkerFactoryProvider;

    private Provider<TicketRefreshWorker.Factory> ticketRefreshWorkerFactoryProvider;

    private Provider<ArrayList<AboutItem>> aboutItemsProvider;

    private Provider<AppUiModule> providesAppUiModuleProvider;

    private Provider<DecommissionedUiModule> providesDecommissionedUiModuleProvider;

    private Provider<UpdateUiModule> providesUpdateUiModuleProvider;

    private Provider<WhatsNewUiModule> providesWhatsNewUiModuleProvider;

    private Provider<LicenceUiModule> providesLicenceUiModuleProvider;

    private Provider<AboutUiModule> providesAboutUiModuleProvider;

    private Provider<DemoUiModule> demoUiModuleProvider;

    private Provider<PushNotificationUiModule> providesPushNotificationUiModuleProvider;

    /**
     * Kept as a field because features(), modules() and apis() call module methods on every
     * request, outside initialize.
     */
    private final ConfigModule configModule;

    /**
     * Also kept as a field because features(), modules() and apis() call its methods on each
     * request.
     */
    private final AppModule appModule;

    private AppComponentImpl(ApiModule apiModuleParam,
        ConfigModule configModuleParam, FrameworkModule frameworkModuleParam,
        UserModule userModuleParam, PuffinModule puffinModuleParam, AppModule appModuleParam,
        Context contextParam) {
      // Both module fields are stored before initialize runs. Every provider field stays null
      // until initialize assigns it.
      this.configModule = configModuleParam;
      this.appModule = appModuleParam;

      initialize(apiModuleParam, configModuleParam, frameworkModuleParam, userModuleParam, puffinModuleParam, appModuleParam, contextParam);

    }

    /**
     * Builds the feature map by passing the cached ConfigRepository to the module method. The map
     * itself is not cached, so every features() call rebuilds it.
     */
    private Map<ConfigFeatureKey, Boolean> configMapOfConfigFeatureKeyAndBoolean(
        ) {
      return ConfigModule_ProvidesConfigFeaturesFactory.providesConfigFeatures(configModule, providesConfigRepositoryProvider.get());
    }

    /**
     * Same pattern as the feature map, applied to module keys. It is rebuilt on each modules()
     * call.
     */
    private Map<ConfigModuleKey, Boolean> configMapOfConfigModuleKeyAndBoolean() {
      return ConfigModule_ProvidesConfigModulesFactory.providesConfigModules(configModule, providesConfigRepositoryProvider.get());
    }

    /**
     * Same pattern again for API keys mapped to strings. It is rebuilt on each apis() call.
     */
    private Map<ConfigApiKey, String> configMapOfConfigApiKeyAndString() {
      return ConfigModule_ProvidesConfigApisFactory.providesConfigApis(configModule, providesConfigRepositoryProvider.get());
    }

    private Map<Class<? extends ListenableWorker>, javax.inject.Provider<ChildWorkerFactory>> mapOfClassOfAndProviderOfChildWorkerFactory(
        ) {
      // Three entries keyed by distinct worker classes, so ImmutableMap.of does not hit a
      // duplicate key. The raw Provider casts let each dagger.internal.Provider of a specific
      // worker factory pass as a javax.inject.Provider<ChildWorkerFactory>. The values stay
      // providers, so no factory is built until get() is called on one.
      return ImmutableMap.<Class<? extends ListenableWorker>, javax.inject.Provider<ChildWorkerFactory>>of(HeartbeatWorker.class, (Provider) heartbeatWorkerFactoryProvider, ExpiredTicketWorker.class, (Provider) expiredTicketWorkerFactoryProvider, TicketRefreshWorker.class, (Provider) ticketRefreshWorkerFactoryProvider);
    }

    /**
     * Builds a new DaggerWorkerFactory and a new map on each call. It is reached only from
     * injectBaseOperatorApplication.
     */
    private DaggerWorkerFactory daggerWorkerFactory() {
      return new DaggerWorkerFactory(mapOfClassOfAndProviderOfChildWorkerFactory());
    }

    /**
     * Order matters here. Each factory captures the provider objects passed to it at creation, so
     * every field must be assigned before any later line that passes it in. For example, the
     * config Retrofit provider takes the URL, client and builder providers assigned just above it;
     * moving it earlier would capture null fields.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApiModule apiModuleParam,
        final ConfigModule configModuleParam, final FrameworkModule frameworkModuleParam,
        final UserModule userModuleParam, final PuffinModule puffinModuleParam,
        final AppModule appModuleParam, final Context contextParam) {
      // Wraps the existing Context so it can be passed to factories that expect a provider.
      this.contextProvider = InstanceFactory.create(contextParam);
      this.providesConfigApiProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigApiFactory.create(configModuleParam));
      // The config client builder depends on the Context, and the config client built from it is
      // used only by the config Retrofit.
      this.providesOkHttpClientBuilderProvider = DoubleCheck.provider(ConfigModule_ProvidesOkHttpClientBuilderFactory.create(configModuleParam, contextProvider));
      this.providesOkHttpClientProvider = DoubleCheck.provider(ConfigModule_ProvidesOkHttpClientFactory.create(configModuleParam, providesOkHttpClientBuilderProvider));
      this.providesRetrofitBuilderProvider = DoubleCheck.provider(ConfigModule_ProvidesRetrofitBuilderFactory.create(configModuleParam));
      this.providesRetrofitProvider = DoubleCheck.provider(ConfigModule_ProvidesRetrofitFactory.create(configModuleParam, providesConfigApiProvider, providesOkHttpClientProvider, providesRetrofitBuilderProvider));
      this.providesConfigApiServiceProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigApiServiceFactory.create(configModuleParam, providesRetrofitProvider));
      this.providesConfigLoaderProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigLoaderFactory.create(configModuleParam));
      this.providesConfigScopeProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigScopeFactory.create(configModuleParam));
      // This one cached repository is shared by the feature, module and API maps, by
      // ReleaseRepository and by HeartbeatRepository.
      this.providesConfigRepositoryProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigRepositoryFactory.create(configModuleParam, providesConfigApiServiceProvider, providesConfigLoaderProvider, providesConfigScopeProvider));
      this.providesApiUrlProvider = DoubleCheck.provider(ApiModule_ProvidesApiUrlFactory.create(apiModuleParam));
      // The interceptor list is built from the Context and then fed into the main API client
      // builder.
      this.providesInterceptorsProvider = DoubleCheck.provider(ApiModule_ProvidesInterceptorsFactory.create(apiModuleParam, contextProvider));
      this.providesHalApiOkHttpClientBuilderProvider = DoubleCheck.provider(ApiModule_ProvidesOkHttpClientBuilderFactory.create(apiModuleParam, contextProvider, providesInterceptorsProvider));
      this.providesHalApiOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiOkHttpClientFactory.create(apiModuleParam, providesHalApiOkHttpClientBuilderProvider));
      // Receives the main API OkHttpClient.Builder provider. Because that provider is cached, this
      // Retrofit builder gets the very builder instance the main client was made from.
      this.providesAppRetrofitBuilderProvider = DoubleCheck.provider(AppModule_ProvidesRetrofitBuilderFactory.create(appModuleParam, providesHalApiOkHttpClientBuilderProvider));
      // The app Retrofit combines the main API URL, the main client and the AppModule Retrofit
      // builder. The release API service is created from it.
      this.providesAppRetrofitProvider = DoubleCheck.provider(AppModule_ProvidesRetrofitFactory.create(appModuleParam, providesApiUrlProvider, providesHalApiOkHttpClientProvider, providesAppRetrofitBuilderProvider));
      this.providesReleaseApiServiceProvider = DoubleCheck.provider(AppModule_ProvidesReleaseApiServiceFactory.create(appModuleParam, providesAppRetrofitProvider));
      this.whatsNewPreferencesProvider = DoubleCheck.provider(WhatsNewPreferences_Factory.create(contextProvider));
      this.providesSharedAppScopeProvider = DoubleCheck.provider(FrameworkModule_ProvidesSharedAppScopeFactory.create(frameworkModuleParam));
      // Brings together the release API, the WhatsNew preferences, the config repository and the
      // shared app scope. It is the same instance that LaunchActivity and ReleasesActivity
      // receive.
      this.releaseRepositoryProvider = DoubleCheck.provider(ReleaseRepository_Factory.create(providesReleaseApiServiceProvider, whatsNewPreferencesProvider, providesConfigRepositoryProvider, providesSharedAppScopeProvider));
      this.providesHalApiRetrofitBuilderProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiRetrofitBuilderFactory.create(apiModuleParam));
      // A second Retrofit that reuses the same URL provider and client provider as the app
      // Retrofit, but with ApiModule's own builder.
      this.providesHalApiRetrofitProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiRetrofitFactory.create(apiModuleParam, providesApiUrlProvider, providesHalApiOkHttpClientProvider, providesHalApiRetrofitBuilderProvider));
      this.providesOperatorApiServiceProvider = DoubleCheck.provider(AppModule_ProvidesOperatorApiServiceFactory.create(appModuleParam, providesHalApiRetrofitProvider));
      this.operatorPreferencesProvider = DoubleCheck.provider(OperatorPreferences_Factory.create(contextProvider));
      this.providesOAuthTokenPreferencesProvider = DoubleCheck.provider(UserModule_ProvidesOAuthTokenPreferencesFactory.create(userModuleParam, contextProvider));
      this.providesLoginApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesLoginApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
      this.providesAccountApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesAccountApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
      // Combines the token preference with the login and account services, both of which come from
      // the ApiModule Retrofit.
      this.providesUserRepositoryProvider = DoubleCheck.provider(UserModule_ProvidesUserRepositoryFactory.create(userModuleParam, providesOAuthTokenPreferencesProvider, providesLoginApiServiceProvider, providesAccountApiServiceProvider));
      this.providesTicketsApiServiceProvider = DoubleCheck.provider(PuffinModule_ProvidesTicketsApiServiceFactory.create(puffinModuleParam, providesHalApiRetrofitProvider));
      this.providesTicketsDataSourceProvider = DoubleCheck.provider(PuffinModule_ProvidesTicketsDataSourceFactory.create(puffinModuleParam, contextProvider));
      this.providesHeartbeatPreferencesProvider = DoubleCheck.provider(PuffinModule_ProvidesHeartbeatPreferencesFactory.create(puffinModuleParam, contextProvider));
      // Shares the config repository and app scope with ReleaseRepository. Only the heartbeat
      // preferences are specific to this repository.
      this.heartbeatRepositoryProvider = DoubleCheck.provider(HeartbeatRepository_Factory.create(providesHeartbeatPreferencesProvider, providesConfigRepositoryProvider, providesSharedAppScopeProvider));
      // One cached repository combining the Context, user, tickets API, tickets storage and
      // heartbeat repository. All three worker factories receive this same instance.
      this.puffinWorkerRepositoryProvider = DoubleCheck.provider(PuffinWorkerRepository_Factory.create(contextProvider, providesUserRepositoryProvider, providesTicketsApiServiceProvider, providesTicketsDataSourceProvider, heartbeatRepositoryProvider));
      // Not wrapped in DoubleCheck, so nothing is cached at this level. Whatever each get()
      // returns is built on the single cached PuffinWorkerRepository.
      this.heartbeatWorkerFactoryProvider = HeartbeatWorker_Factory_Factory.create(puffinWorkerRepositoryProvider);
      this.expiredTicketWorkerFactoryProvider = ExpiredTicketWorker_Factory_Factory.create(puffinWorkerRepositoryProvider);
      this.ticketRefreshWorkerFactoryProvider = TicketRefreshWorker_Factory_Factory.create(puffinWorkerRepositoryProvider);
      // The about items list is cached, so every aboutItems() call returns the same ArrayList
      // instance.
      this.aboutItemsProvider = DoubleCheck.provider(AppModule_AboutItemsFactory.create(appModuleParam));
      // Each UI module below is created once on first access and then reused. The demo module
      // comes straight from its own factory, without an AppModule method.
      this.providesAppUiModuleProvider = DoubleCheck.provider(AppModule_ProvidesAppUiModuleFactory.create(appModuleParam, contextProvider));
      this.providesDecommissionedUiModuleProvider = DoubleCheck.provider(AppModule_ProvidesDecommissionedUiModuleFactory.create(appModuleParam, contextProvider));
      this.providesUpdateUiModuleProvider = DoubleCheck.provider(AppModule_ProvidesUpdateUiModuleFactory.create(appModuleParam, contextProvider));
      this.providesWhatsNewUiModuleProvider = DoubleCheck.provider(AppModule_ProvidesWhatsNewUiModuleFactory.create(appModuleParam, contextProvider));
      this.providesLicenceUiModuleProvider = DoubleCheck.provider(AppModule_ProvidesLicenceUiModuleFactory.create(appModuleParam, contextProvider));
      this.providesAboutUiModuleProvider = DoubleCheck.provider(AppModule_ProvidesAboutUiModuleFactory.create(appModuleParam, contextProvider));
      this.demoUiModuleProvider = DoubleCheck.provider(DemoUiModule_Factory.create(contextProvider));
      this.providesPushNotificationUiModuleProvider = DoubleCheck.provider(AppModule_ProvidesPushNotificationUiModuleFactory.create(appModuleParam, contextProvider));
    }

    @Override
    public Map<ConfigFeatureKey, Boolean> features() {
      // AppModule post-processes the config-derived feature map. Both steps run again on each
      // call, so callers get a freshly built map every time.
      return AppModule_ProvidesFeaturesFactory.providesFeatures(appModule, configMapOfConfigFeatureKeyAndBoolean());
    }

    @Override
    public Map<ConfigModuleKey, Boolean> modules() {
      // Same flow as features(), applied to the module map.
      return AppModule_ProvidesModulesFactory.providesModules(appModule, configMapOfConfigModuleKeyAndBoolean());
    }

    @Override
    public Map<ConfigApiKey, String> apis() {
      // Same flow as features(), applied to the API map.
      return AppModule_ProvidesApisFactory.providesApis(appModule, configMapOfConfigApiKeyAndString());
    }

    @Override
    public void inject(LaunchActivity instance) {
      // Injection entry point for LaunchActivity.
      injectLaunchActivity(instance);
    }

    @Override
    public void inject(BaseOperatorApplication instance) {
      // Injection entry point for the application object.
      injectBaseOperatorApplication(instance);
    }

    @Override
    public OperatorPreferences operatorPrefs() {
      // Returns the cached OperatorPreferences, the same instance LaunchActivity receives.
      return operatorPreferencesProvider.get();
    }

    @Override
    public ArrayList<AboutItem> aboutItems() {
      // Returns the cached list instance, so the list is shared between callers.
      return aboutItemsProvider.get();
    }

    @Override
    public AppUiModule appUiModule() {
      // Returns the cached AppUiModule; every call gives the same object.
      return providesAppUiModuleProvider.get();
    }

    @Override
    public DecommissionedUiModule decommissionedUiModule() {
      return providesDecommissionedUiModuleProvider.get();
    }

    @Override
    public UpdateUiModule updateUiModule() {
      return providesUpdateUiModuleProvider.get();
    }

    @Override
    public WhatsNewUiModule whatsNewUiModule() {
      return providesWhatsNewUiModuleProvider.get();
    }

    @Override
    public LicenceUiModule licenceUiModule() {
      return providesLicenceUiModuleProvider.get();
    }

    @Override
    public AboutUiModule aboutUiModule() {
      return providesAboutUiModuleProvider.get();
    }

    @Override
    public DemoUiModule demoUiModule() {
      // The first call builds the module through DemoUiModule_Factory, and later calls return that
      // same object.
      return demoUiModuleProvider.get();
    }

    @Override
    public PushNotificationUiModule pushNotificationUiModule() {
      return providesPushNotificationUiModuleProvider.get();
    }

    @Override
    public PushNotificationComponent pushNotificationComponent() {
      // Builds a new child on each call. Every child built from one root reads the same root
      // providers.
      return new PushNotificationComponentImpl(appComponentImpl);
    }

    @Override
    public WhatsNewComponent whatsNewComponent() {
      // Builds a new child on each call. Its preferences and repository are still the root's
      // cached instances.
      return new WhatsNewComponentImpl(appComponentImpl);
    }

    @Override
    public LicenceComponent licenceComponent() {
      // Builds a new child on each call, holding only the root reference.
      return new LicenceComponentImpl(appComponentImpl);
    }

    @Override
    public AboutComponent aboutComponent() {
      // Builds a new child on each call, holding only the root reference.
      return new AboutComponentImpl(appComponentImpl);
    }

    @CanIgnoreReturnValue
    private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
      // The first get() here triggers creation of the whole chain behind ReleaseRepository: config
      // stack, config repository, main API client, app Retrofit and release service. Later
      // injections reuse those objects.
      LaunchActivity_MembersInjector.injectReleaseRepository(instance, releaseRepositoryProvider.get());
      // The operator service comes from the ApiModule Retrofit, so it shares the main API client
      // with the release service.
      LaunchActivity_MembersInjector.injectOperatorApi(instance, providesOperatorApiServiceProvider.get());
      LaunchActivity_MembersInjector.injectOperatorPreferences(instance, operatorPreferencesProvider.get());
      return instance;
    }

    @CanIgnoreReturnValue
    private BaseOperatorApplication injectBaseOperatorApplication(
        BaseOperatorApplication instance) {
      // A fresh worker factory is built and assigned on each injection. It holds providers for the
      // three worker classes, and each worker factory is obtained only when get() is called on its
      // provider.
      BaseOperatorApplication_MembersInjector.injectWorkerInjectorFactory(instance, daggerWorkerFactory());
      return instance;
    }
  }
}
