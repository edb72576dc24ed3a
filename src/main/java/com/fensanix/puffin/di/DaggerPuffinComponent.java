/*
 * Builds and wires the app's object graph. A builder collects a required Context and optional
 * modules, and the root component creates its shared providers in one pass, ordered so that each
 * provider exists before any provider that consumes it. Most bindings are wrapped in DoubleCheck:
 * the first get() builds the object, and later calls return that same instance for the life of the
 * root component. Feature components keep a reference to the root, read its provider fields
 * directly and add a few cached bindings of their own. Activities, fragments and view holders call
 * an inject method, which takes objects from these providers and passes them to per-class members
 * injectors that set their fields.
 */
package com.fensanix.puffin.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.fensanix.api.di.ApiModule;
import com.fensanix.api.di.ApiModule_ProvidesApiUrlFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiOkHttpClientFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiRetrofitBuilderFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiRetrofitFactory;
import com.fensanix.api.di.ApiModule_ProvidesInterceptorsFactory;
import com.fensanix.api.di.ApiModule_ProvidesOkHttpClientBuilderFactory;
import com.fensanix.api.di.ApiModule_ProvidesShapeApiServiceFactory;
import com.fensanix.api.features.geojson.ShapeApiService;
import com.fensanix.api.features.ticketing.cards.CardsApiService;
import com.fensanix.api.features.ticketing.checkout.PaymentsApiService;
import com.fensanix.api.features.ticketing.contactless.ContactlessApiService;
import com.fensanix.api.features.ticketing.coverage.CoverageApiService;
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionsApiService;
import com.fensanix.api.features.ticketing.tickets.TicketsApiService;
import com.fensanix.api.features.ticketing.tickets.TopupsApiService;
import com.fensanix.api.features.ticketing.verifications.VerificationApiService;
import com.fensanix.api.features.ticketing.vouchers.VoucherApiService;
import com.fensanix.api.features.user.account.AccountApiService;
import com.fensanix.api.features.user.account.LoginApiService;
import com.fensanix.api.preference.HeartbeatPreferences;
import com.fensanix.api.preference.OAuthTokenPreference;
import com.fensanix.api.repository.DateTimeRepository;
import com.fensanix.api.repository.DateTimeRepository_Factory;
import com.fensanix.api.repository.HeartbeatRepository;
import com.fensanix.api.repository.HeartbeatRepository_Factory;
import com.fensanix.api.repository.StripeRepository;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.config.api.ConfigApiKey;
import com.fensanix.config.api.ConfigApiService;
import com.fensanix.config.api.ConfigFeatureKey;
import com.fensanix.config.api.ConfigLoader;
import com.fensanix.config.api.ConfigModuleKey;
import com.fensanix.config.api.ConfigRepository;
import com.fensanix.config.api.ConfigSettingsKey;
import com.fensanix.config.api.ConfigTokenKey;
import com.fensanix.config.di.ConfigModule;
import com.fensanix.config.di.ConfigModule_ProvidesConfigApiFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigApiServiceFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigApisFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigFeaturesFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigLoaderFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigModulesFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigRepositoryFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigScopeFactory;
import com.fensanix.config.di.ConfigModule_ProvidesConfigTokensFactory;
import com.fensanix.config.di.ConfigModule_ProvidesOkHttpClientBuilderFactory;
import com.fensanix.config.di.ConfigModule_ProvidesOkHttpClientFactory;
import com.fensanix.config.di.ConfigModule_ProvidesRetrofitBuilderFactory;
import com.fensanix.config.di.ConfigModule_ProvidesRetrofitFactory;
import com.fensanix.core_ui.delegate.PicassoDelegate;
import com.fensanix.features.cards.api.CardsRepository;
import com.fensanix.features.cards.api.CardsRepository_Factory;
import com.fensanix.features.cards.api.helpers.CardsApiHelper;
import com.fensanix.features.cards.api.helpers.CardsApiHelper_Factory;
import com.fensanix.features.cards.di.CardsComponent;
import com.fensanix.features.cards.di.CardsUiModule;
import com.fensanix.features.cards.ui.activity.CardActivity;
import com.fensanix.features.cards.ui.activity.CardActivity_MembersInjector;
import com.fensanix.features.cards.ui.fragment.AddCardFragment;
import com.fensanix.features.cards.ui.fragment.AddCardFragment_MembersInjector;
import com.fensanix.features.cards.ui.fragment.ManageCardListFragment;
import com.fensanix.features.cards.ui.fragment.ManageCardListFragment_MembersInjector;
import com.fensanix.features.cards.ui.viewmodel.CardViewModel;
import com.fensanix.features.cards.ui.viewmodel.CardViewModel_Factory_Factory;
import com.fensanix.features.checkout.di.CheckoutComponent;
import com.fensanix.features.checkout.di.CheckoutUiModule;
import com.fensanix.features.checkout.ui.activity.CheckoutActivity;
import com.fensanix.features.checkout.ui.activity.CheckoutActivity_MembersInjector;
import com.fensanix.features.checkout.ui.activity.DeclineReasonsActivity;
import com.fensanix.features.checkout.ui.activity.PaymentErrorActivity;
import com.fensanix.features.checkout.ui.activity.PaymentSuccessActivity;
import com.fensanix.features.checkout.ui.activity.PaymentSuccessActivity_MembersInjector;
import com.fensanix.features.checkout.ui.viewmodel.CheckoutViewModel;
import com.fensanix.features.checkout.ui.viewmodel.CheckoutViewModel_Factory_Factory;
import com.fensanix.features.contactless.api.repository.ContactlessRepository;
import com.fensanix.features.contactless.api.repository.ContactlessRepository_Factory;
import com.fensanix.features.contactless.di.ContactlessComponent;
import com.fensanix.features.contactless.di.ContactlessUiModule;
import com.fensanix.features.contactless.ui.activity.ContactlessActivity;
import com.fensanix.features.contactless.ui.activity.ContactlessActivity_MembersInjector;
import com.fensanix.features.contactless.ui.fragment.ChargesFragment;
import com.fensanix.features.contactless.ui.fragment.ChargesFragment_MembersInjector;
import com.fensanix.features.contactless.ui.fragment.FareCapListDialogFragment;
import com.fensanix.features.contactless.ui.fragment.FareCapListDialogFragment_MembersInjector;
import com.fensanix.features.contactless.ui.fragment.MenuDialogFragment;
import com.fensanix.features.contactless.ui.fragment.MenuDialogFragment_MembersInjector;
import com.fensanix.features.contactless.ui.fragment.SelectSourceDialogFragment;
import com.fensanix.features.contactless.ui.fragment.SelectSourceDialogFragment_MembersInjector;
import com.fensanix.features.contactless.ui.fragment.TokenisedCardListFragment;
import com.fensanix.features.contactless.ui.fragment.TokenisedCardListFragment_MembersInjector;
import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel;
import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel_Factory_Factory;
import com.fensanix.features.coverage.di.CoverageComponent;
import com.fensanix.features.coverage.di.CoverageUiModule;
import com.fensanix.features.coverage.ui.activity.CoverageActivity;
import com.fensanix.features.coverage.ui.activity.CoverageActivity_MembersInjector;
import com.fensanix.features.coverage.ui.fragment.CoverageMapFragment;
import com.fensanix.features.coverage.ui.fragment.CoverageMapFragment_MembersInjector;
import com.fensanix.features.coverage.ui.overlay.CoverageMapOverlay;
import com.fensanix.features.coverage.ui.overlay.CoverageMapOverlay_Factory;
import com.fensanix.features.coverage.ui.viewmodel.CoverageViewModel;
import com.fensanix.features.permits.di.PermitsComponent;
import com.fensanix.features.permits.di.PermitsUiModule;
import com.fensanix.features.permits.ui.activity.PermitsActivity;
import com.fensanix.features.permits.ui.activity.PermitsActivity_MembersInjector;
import com.fensanix.features.permits.ui.viewmodel.PermitsViewModel;
import com.fensanix.features.permits.ui.viewmodel.PermitsViewModel_Factory_Factory;
import com.fensanix.features.subscriptions.api.repository.SubscriptionsRepository;
import com.fensanix.features.subscriptions.api.repository.SubscriptionsRepository_Factory;
import com.fensanix.features.subscriptions.di.SubscriptionsComponent;
import com.fensanix.features.subscriptions.di.SubscriptionsUiModule;
import com.fensanix.features.subscriptions.ui.activity.SubscriptionsActivity;
import com.fensanix.features.subscriptions.ui.activity.SubscriptionsActivity_MembersInjector;
import com.fensanix.features.subscriptions.ui.fragment.ManageFragment;
import com.fensanix.features.subscriptions.ui.fragment.ManageFragment_MembersInjector;
import com.fensanix.features.subscriptions.ui.viewmodel.SubscriptionsViewModel;
import com.fensanix.features.subscriptions.ui.viewmodel.SubscriptionsViewModel_Factory_Factory;
import com.fensanix.features.tickets.api.preferences.NotificationPreferences;
import com.fensanix.features.tickets.api.preferences.NotificationPreferences_Factory;
import com.fensanix.features.tickets.api.repository.TopupsRepository;
import com.fensanix.features.tickets.api.repository.TopupsRepository_Factory;
import com.fensanix.features.tickets.api.repository.UserTicketsRepository;
import com.fensanix.features.tickets.api.repository.UserTicketsRepository_Factory;
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;
import com.fensanix.features.tickets.di.TicketsComponent;
import com.fensanix.features.tickets.di.TicketsModule;
import com.fensanix.features.tickets.di.TicketsModule_ProvidesHeartbeatNotificationPreferenceProviderFactory;
import com.fensanix.features.tickets.di.TicketsModule_ProvidesSecurityFlagsFactory;
import com.fensanix.features.tickets.di.TicketsModule_ProvidesTicketExpiryNotificationPreferenceProviderFactory;
import com.fensanix.features.tickets.di.TicketsUiModule;
import com.fensanix.features.tickets.di.provider.HeartbeatNotificationPreferenceProvider;
import com.fensanix.features.tickets.di.provider.TicketNotificationPreferenceProvider;
import com.fensanix.features.tickets.ui.activity.HeartbeatInfoActivity;
import com.fensanix.features.tickets.ui.activity.HeartbeatInfoActivity_MembersInjector;
import com.fensanix.features.tickets.ui.activity.TicketDetailsActivity;
import com.fensanix.features.tickets.ui.activity.TicketDetailsActivity_MembersInjector;
import com.fensanix.features.tickets.ui.activity.TicketingActivity;
import com.fensanix.features.tickets.ui.activity.TicketingActivity_MembersInjector;
import com.fensanix.features.tickets.ui.activity.TopupDetailsActivity;
import com.fensanix.features.tickets.ui.activity.TopupDetailsActivity_MembersInjector;
import com.fensanix.features.tickets.ui.activity.TopupsListActivity;
import com.fensanix.features.tickets.ui.activity.TopupsListActivity_MembersInjector;
import com.fensanix.features.tickets.ui.activity.WrongDateTimeActivity;
import com.fensanix.features.tickets.ui.activity.WrongDateTimeActivity_MembersInjector;
import com.fensanix.features.tickets.ui.adapter.TopupListAdapter;
import com.fensanix.features.tickets.ui.adapter.UserTicketListAdapter;
import com.fensanix.features.tickets.ui.adapter.viewholders.RedeemVoucherViewHolder;
import com.fensanix.features.tickets.ui.adapter.viewholders.RedeemVoucherViewHolder_MembersInjector;
import com.fensanix.features.tickets.ui.fragment.ActiveTicketFragment;
import com.fensanix.features.tickets.ui.fragment.ActiveTicketFragment_MembersInjector;
import com.fensanix.features.tickets.ui.fragment.ExpiredTicketFragment;
import com.fensanix.features.tickets.ui.fragment.ExpiredTicketFragment_MembersInjector;
import com.fensanix.features.tickets.ui.fragment.TicketActivationFragment;
import com.fensanix.features.tickets.ui.fragment.TicketActivationFragment_MembersInjector;
import com.fensanix.features.tickets.ui.fragment.TopupDetailsFragment;
import com.fensanix.features.tickets.ui.fragment.TopupDetailsFragment_MembersInjector;
import com.fensanix.features.tickets.ui.fragment.TopupsListFragment;
import com.fensanix.features.tickets.ui.fragment.TopupsListFragment_MembersInjector;
import com.fensanix.features.tickets.ui.fragment.UserTicketListFragment;
import com.fensanix.features.tickets.ui.fragment.UserTicketListFragment_MembersInjector;
import com.fensanix.features.tickets.ui.view.presenter.ActiveTicketPresenter;
import com.fensanix.features.tickets.ui.view.presenter.ActiveTicketPresenter_Factory;
import com.fensanix.features.tickets.ui.view.presenter.TicketDetailsPresenter;
import com.fensanix.features.tickets.ui.view.presenter.ToolbarPresenter;
import com.fensanix.features.tickets.ui.view.presenter.TopupListActivityStatePresenter;
import com.fensanix.features.tickets.ui.view.presenter.TopupListActivityStatePresenter_Factory;
import com.fensanix.features.tickets.ui.viewmodel.TicketViewModel;
import com.fensanix.features.tickets.ui.viewmodel.TicketViewModel_Factory_Factory;
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewModel;
import com.fensanix.features.tickets.ui.viewmodel.TicketingViewModel_Factory_Factory;
import com.fensanix.features.tickets.ui.viewmodel.TopupViewModel;
import com.fensanix.features.tickets.ui.viewmodel.TopupViewModel_Factory_Factory;
import com.fensanix.features.verification.api.repository.VerificationsRepository;
import com.fensanix.features.verification.api.repository.VerificationsRepository_Factory;
import com.fensanix.features.verification.di.VerificationComponent;
import com.fensanix.features.verification.di.VerificationUiModule;
import com.fensanix.features.verification.ui.activity.VerificationActivity;
import com.fensanix.features.verification.ui.activity.VerificationActivity_MembersInjector;
import com.fensanix.features.verification.ui.activity.VerificationLocationsActivity;
import com.fensanix.features.verification.ui.activity.VerificationLocationsActivity_MembersInjector;
import com.fensanix.features.verification.ui.adapter.VerificationsAdapter;
import com.fensanix.features.verification.ui.adapter.viewholder.VerificationPictureViewHolder;
import com.fensanix.features.verification.ui.fragment.VerificationListFragment;
import com.fensanix.features.verification.ui.fragment.VerificationListFragment_MembersInjector;
import com.fensanix.features.verification.ui.fragment.VerificationProcessFragment;
import com.fensanix.features.verification.ui.fragment.VerificationProcessFragment_MembersInjector;
import com.fensanix.features.verification.ui.viewmodel.VerificationsViewModel;
import com.fensanix.features.verification.ui.viewmodel.VerificationsViewModel_Factory_Factory;
import com.fensanix.features.vouchers.api.helpers.VoucherHelper;
import com.fensanix.features.vouchers.api.helpers.VoucherHelper_Factory;
import com.fensanix.features.vouchers.di.VouchersComponent;
import com.fensanix.features.vouchers.di.VouchersUiModule;
import com.fensanix.features.vouchers.ui.activity.VoucherRedeemActivity;
import com.fensanix.features.vouchers.ui.activity.VoucherRedeemActivity_MembersInjector;
import com.fensanix.features.vouchers.ui.fragment.VoucherListFragment;
import com.fensanix.features.vouchers.ui.fragment.VoucherListFragment_MembersInjector;
import com.fensanix.features.vouchers.ui.fragment.VoucherRedeemFragment;
import com.fensanix.features.vouchers.ui.fragment.VoucherRedeemFragment_MembersInjector;
import com.fensanix.framework.di.FrameworkModule;
import com.fensanix.framework.di.FrameworkModule_ProvidesAppContextFactory;
import com.fensanix.framework.di.FrameworkModule_ProvidesDefaultPreferencesFactory;
import com.fensanix.framework.di.FrameworkModule_ProvidesSharedAppScopeFactory;
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences;
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences_Factory;
import com.fensanix.mapping.api.preference.OperatorPreferences;
import com.fensanix.mapping.api.preference.OperatorPreferences_Factory;
import com.fensanix.mapping.api.repository.LocationRepository;
import com.fensanix.mapping.di.MappingModule;
import com.fensanix.mapping.di.MappingModule_ProvidesLocationRepositoryFactory;
import com.fensanix.mapping.ui.renderer.GeoJsonShapeRenderer;
import com.fensanix.mapping.ui.renderer.GeoJsonShapeRenderer_Factory;
import com.fensanix.puffin.api.repository.PuffinWorkerRepository;
import com.fensanix.puffin.api.repository.PuffinWorkerRepository_Factory;
import com.fensanix.puffin.ui.view.TicketAdvertView;
import com.fensanix.puffin.ui.widget.tickets.TicketWidgetConfigureActivity;
import com.fensanix.puffin.ui.widget.tickets.TicketWidgetConfigureActivity_MembersInjector;
import com.fensanix.puffin.ui.widget.tickets.TicketWidgetPreferences;
import com.fensanix.puffin.ui.widget.tickets.TicketWidgetProvider;
import com.fensanix.user.di.UserModule;
import com.fensanix.user.di.UserModule_ProvidesAccountApiServiceFactory;
import com.fensanix.user.di.UserModule_ProvidesLoginApiServiceFactory;
import com.fensanix.user.di.UserModule_ProvidesOAuthTokenPreferencesFactory;
import com.fensanix.user.di.UserModule_ProvidesUserRepositoryFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;
import java.util.Map;

import kotlin.Pair;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Entry point to the graph; it has no state and cannot be instantiated, so callers go through
 * builder(). The suppressed warnings cover the raw and unchecked casts used when providers are
 * wrapped and when lambdas are cast to Provider.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerPuffinComponent {
  private DaggerPuffinComponent() {
  }

  // Returns a fresh Builder on each call. Components built from separate builders are independent
  // graphs, each with its own cached instances, so the app must keep and reuse one component to
  // share singletons.
  public static PuffinComponent.Builder builder() {
    return new Builder();
  }

  // Gathers inputs before build(). Each of the five setters rejects null with a
  // NullPointerException from checkNotNull and returns this for chaining. Calling a setter twice
  // keeps the last value.
  private static final class Builder implements PuffinComponent.Builder {
    /**
     * The module fields stay null until set by a setter or replaced with a default in build().
     */
    private ApiModule apiModule;

    private ConfigModule configModule;

    private PuffinModule puffinModule;

    private UserModule userModule;

    /**
     * The only input with no default; build() fails if it was never supplied.
     */
    private Context context;

    @Override
    public Builder context(Context context) {
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    /**
     * A module passed here is used instead of the no-argument ApiModule that build() would
     * otherwise create. The same rule holds for the config, puffin and user setters below.
     */
    @Override
    public Builder api(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    @Override
    public Builder config(ConfigModule configModule) {
      this.configModule = Preconditions.checkNotNull(configModule);
      return this;
    }

    @Override
    public Builder puffin(PuffinModule puffinModule) {
      this.puffinModule = Preconditions.checkNotNull(puffinModule);
      return this;
    }

    @Override
    public Builder user(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    /**
     * Validates the Context first, then fills in any module that was not supplied with a
     * no-argument instance. FrameworkModule and MappingModule have no setters, so build() always
     * constructs them itself. The builder keeps its fields, so a second build() reuses the same
     * module objects and Context but returns a separate PuffinComponentImpl with its own cached
     * instances.
     */
    @Override
    public PuffinComponent build() {
      // Throws IllegalStateException naming Context when context() was never called, before any
      // module is constructed.
      Preconditions.checkBuilderRequirement(context, Context.class);
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      if (puffinModule == null) {
        this.puffinModule = new PuffinModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      return new PuffinComponentImpl(apiModule, configModule, puffinModule, new FrameworkModule(), userModule, new MappingModule(), context);
    }
  }

  // Root component. It holds one Provider field per binding that is shared across features.
  // Subcomponents read these fields directly instead of copying them, so an object such as the
  // user repository is the same instance whether it reaches a caller from the root or from any
  // feature component.
  private static final class PuffinComponentImpl implements PuffinComponent {
    /**
     * Only the config and puffin modules are kept after construction, because features(),
     * tokens(), modules(), apis() and settings() call their provide methods on every request. The
     * other modules are needed only while initialize runs.
     */
    private final ConfigModule configModule;

    private final PuffinModule puffinModule;

    /**
     * Self reference handed to every subcomponent and to the tickets builder, so they can reach
     * this component's provider fields.
     */
    private final PuffinComponentImpl puffinComponentImpl = this;

    /**
     * Returned by context() and used directly for objects built on each call, such as
     * ContactlessUiModule and TicketWidgetPreferences, without going through a provider.
     */
    private final Context context;

    /**
     * Wraps the builder's Context, so every get() returns that same object to all Context
     * consumers.
     */
    private Provider<Context> contextProvider;

    /**
     * Start of the config HTTP stack. The builder, client, Retrofit builder and Retrofit here feed
     * only providesConfigApiServiceProvider.
     */
    private Provider<OkHttpClient.Builder> providesOkHttpClientBuilderProvider;

    private Provider<OkHttpClient> providesOkHttpClientProvider;

    private Provider<Retrofit.Builder> providesRetrofitBuilderProvider;

    private Provider<Retrofit> providesRetrofitProvider;

    /**
     * String passed to the config Retrofit factory together with the config client and Retrofit
     * builder.
     */
    private Provider<String> providesConfigApiProvider;

    private Provider<ConfigApiService> providesConfigApiServiceProvider;

    private Provider<ConfigLoader> providesConfigLoaderProvider;

    private Provider<CoroutineScope> providesConfigScopeProvider;

    /**
     * Built from the config API service, the config loader and the config scope. It is the source
     * for features, tokens, modules, apis and settings, and HeartbeatRepository also depends on
     * it.
     */
    private Provider<ConfigRepository> providesConfigRepositoryProvider;

    private Provider<OAuthTokenPreference> providesOAuthTokenPreferencesProvider;

    /**
     * Start of the second HTTP stack. The Retrofit at providesHalApiRetrofitProvider backs every
     * ApiService binding in this component except the config service, which uses the config
     * Retrofit.
     */
    private Provider<String> providesApiUrlProvider;

    /**
     * Built with the Context and fed only into the API OkHttp builder below, so these interceptors
     * belong to the API stack.
     */
    private Provider<List<Interceptor>> providesInterceptorsProvider;

    private Provider<OkHttpClient.Builder> providesApiOkHttpClientBuilderProvider;

    private Provider<OkHttpClient> providesHalApiOkHttpClientProvider;

    private Provider<Retrofit.Builder> providesHalApiRetrofitBuilderProvider;

    private Provider<Retrofit> providesHalApiRetrofitProvider;

    private Provider<LoginApiService> providesLoginApiServiceProvider;

    private Provider<AccountApiService> providesAccountApiServiceProvider;

    /**
     * Combines OAuth token preferences with the login and account services. Most feature
     * view-model factories and several injected screens take this one instance.
     */
    private Provider<UserRepository> providesUserRepositoryProvider;

    private Provider<TicketsDatabaseSource> providesTicketsDataSourceProvider;

    private Provider<TicketsApiService> providesTicketsApiServiceProvider;

    /**
     * Combines the user repository, the tickets database source and the tickets API service. It is
     * shared by the tickets, checkout and permits features.
     */
    private Provider<UserTicketsRepository> userTicketsRepositoryProvider;

    /**
     * NotificationPreferences from the tickets package. A different class with the same simple
     * name, from the notifications package, lives in localNotificationPreferencesProvider, which
     * is why that field spells out the full package.
     */
    private Provider<NotificationPreferences> notificationPreferencesProvider;

    private Provider<HeartbeatPreferences> providesHeartbeatPreferencesProvider;

    /**
     * One CoroutineScope instance passed to the heartbeat, subscriptions, contactless and
     * verifications repositories, so work those repositories launch in it shares a single scope.
     */
    private Provider<CoroutineScope> providesSharedAppScopeProvider;

    private Provider<HeartbeatRepository> heartbeatRepositoryProvider;

    /**
     * Shared by the topup list adapter, the active ticket presenter and the verifications adapter.
     */
    private Provider<PicassoDelegate> providesPicassoDelegateProvider;

    /**
     * UI modules are cached per root component and returned by the accessors below.
     * ContactlessUiModule is the exception: it has no field and is rebuilt on each call.
     */
    private Provider<CardsUiModule> providesCardsUiModuleProvider;

    private Provider<CheckoutUiModule> providesCheckoutUiModuleProvider;

    private Provider<CoverageUiModule> providesCoverageUiModuleProvider;

    private Provider<PermitsUiModule> providesPermitsUiModuleProvider;

    /**
     * Built from the Context, the user repository, the tickets API, the tickets database and the
     * heartbeat repository. It is handed to both the tickets and notifications UI modules, so they
     * share one worker repository.
     */
    private Provider<PuffinWorkerRepository> puffinWorkerRepositoryProvider;

    private Provider<TicketsUiModule> providesTicketsUiModuleProvider;

    private Provider<com.fensanix.features.notifications.api.preferences.NotificationPreferences> localNotificationPreferencesProvider;

    /**
     * Not wrapped in DoubleCheck: each get() builds a new NotificationPreferencesProvider, but
     * every one of them wraps the single cached preferences object from the field above.
     */
    private Provider<com.fensanix.features.notifications.di.provider.NotificationPreferencesProvider> notificationPreferencesProviderProvider;

    private Provider<com.fensanix.features.notifications.di.NotificationsUiModule> providesNotificationsUiModuleProvider;

    private Provider<VerificationUiModule> providesVerificationUiModuleProvider;

    private Provider<VouchersUiModule> providesVouchersUiModuleProvider;

    private Provider<SubscriptionsUiModule> providesSubscriptionsUiModuleProvider;

    private Provider<TopupsApiService> providesTopupsApiServiceProvider;

    private Provider<TopupsRepository> topupsRepositoryProvider;

    /**
     * Has no dependencies. TicketingViewModel.Factory and WrongDateTimeActivity share this one
     * instance.
     */
    private Provider<DateTimeRepository> dateTimeRepositoryProvider;

    /**
     * Consumed only by UserTicketListAdapter, which is rebuilt for each fragment injection.
     */
    private Provider<FeedbackPromptPreferences> feedbackPromptPreferencesProvider;

    /**
     * The default SharedPreferences from FrameworkModule, consumed by CardsRepository.
     */
    private Provider<SharedPreferences> providesDefaultPreferencesProvider;

    /**
     * Not cached: each get() asks FrameworkModule again with the same Context. Its only consumers,
     * LocationRepository and StripeRepository, are cached, so in practice it runs at most once per
     * consumer.
     */
    private Provider<Context> providesAppContextProvider;

    private Provider<LocationRepository> providesLocationRepositoryProvider;

    /**
     * One VoucherHelper instance shared by RedeemVoucherViewHolder, VoucherListFragment and
     * VoucherRedeemFragment across all components.
     */
    private Provider<VoucherHelper> voucherHelperProvider;

    private Provider<VoucherApiService> providesVoucherApiServiceProvider;

    private Provider<ContactlessApiService> providesContactlessApiServiceProvider;

    /**
     * Two providers with the same map type. The first extracts feature flags from the config
     * repository. The second passes that map through PuffinModule and is the one that
     * CardsRepository and ContactlessViewModel.Factory receive. Neither is cached, so each get()
     * reads the repository again.
     */
    private Provider<Map<ConfigFeatureKey, Boolean>> providesConfigFeaturesProvider;

    private Provider<Map<ConfigFeatureKey, Boolean>> providesFeaturesProvider;

    private Provider<CardsApiService> providesCardsApiServiceProvider;

    /**
     * Built from the application Context provider, not from the raw Context.
     */
    private Provider<StripeRepository> providesStripeRepositoryProvider;

    private Provider<CardsRepository> cardsRepositoryProvider;

    private Provider<CoverageApiService> providesCoverageApiServiceProvider;

    /**
     * Comes from ApiModule, unlike most other services here, which come from PuffinModule. It is
     * used by the coverage map overlay and by VerificationLocationsActivity.
     */
    private Provider<ShapeApiService> providesShapeApiServiceProvider;

    private Provider<OperatorPreferences> operatorPreferencesProvider;

    private Provider<PaymentsApiService> providesPaymentsApiServiceProvider;

    private Provider<VerificationApiService> providesVerificationApiServiceProvider;

    private Provider<SubscriptionsApiService> providesSubscriptionsApiServiceProvider;

    private Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

    /**
     * Stores the fields that later methods read, then runs initialize last. That order matters
     * because initialize captures this.configModule only indirectly, while the accessors rely on
     * every provider field being set before any outside call.
     */
    private PuffinComponentImpl(ApiModule apiModuleParam, ConfigModule configModuleParam,
        PuffinModule puffinModuleParam, FrameworkModule frameworkModuleParam,
        UserModule userModuleParam, MappingModule mappingModuleParam, Context contextParam) {
      this.puffinModule = puffinModuleParam;
      this.configModule = configModuleParam;
      this.context = contextParam;
      initialize(apiModuleParam, configModuleParam, puffinModuleParam, frameworkModuleParam, userModuleParam, mappingModuleParam, contextParam);

    }

    /**
     * Each call fetches the cached ConfigRepository and runs ConfigModule's extraction again. The
     * result is not cached, so it reflects the repository's state at call time. The three helpers
     * below follow the same pattern for tokens, modules and apis.
     */
    private Map<ConfigFeatureKey, Boolean> configMapOfConfigFeatureKeyAndBoolean() {
      return ConfigModule_ProvidesConfigFeaturesFactory.providesConfigFeatures(configModule, providesConfigRepositoryProvider.get());
    }

    private Map<ConfigTokenKey, String> configMapOfConfigTokenKeyAndString() {
      return ConfigModule_ProvidesConfigTokensFactory.providesConfigTokens(configModule, providesConfigRepositoryProvider.get());
    }

    private Map<ConfigModuleKey, Boolean> configMapOfConfigModuleKeyAndBoolean() {
      return ConfigModule_ProvidesConfigModulesFactory.providesConfigModules(configModule, providesConfigRepositoryProvider.get());
    }

    private Map<ConfigApiKey, String> configMapOfConfigApiKeyAndString() {
      return ConfigModule_ProvidesConfigApisFactory.providesConfigApis(configModule, providesConfigRepositoryProvider.get());
    }

    /**
     * Builds a new TicketWidgetPreferences from the stored Context on each call, so each widget
     * injection gets its own instance.
     */
    private TicketWidgetPreferences ticketWidgetPreferences() {
      return new TicketWidgetPreferences(context);
    }

    /**
     * Assigns every root provider. Order matters: each create() receives the current value of the
     * provider fields passed to it, so a field must be assigned before any later line that passes
     * it. Moving a line above its dependency would give the factory a null provider, and that
     * factory's first get() would then throw a NullPointerException. No object is built here,
     * because DoubleCheck defers construction until the first get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApiModule apiModuleParam, final ConfigModule configModuleParam,
        final PuffinModule puffinModuleParam, final FrameworkModule frameworkModuleParam,
        final UserModule userModuleParam, final MappingModule mappingModuleParam,
        final Context contextParam) {
      // Cached config string. It is assigned first because the config Retrofit below needs it.
      this.providesConfigApiProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigApiFactory.create(configModuleParam));
      // Creates no object, only wraps the given Context. Every consumer that takes contextProvider
      // receives this same Context.
      this.contextProvider = InstanceFactory.create(contextParam);
      // This OkHttp builder and client serve only the config Retrofit instance. They are kept
      // separate from the API client built from providesApiOkHttpClientBuilderProvider, so
      // interceptors added to the API client never reach config requests.
      this.providesOkHttpClientBuilderProvider = DoubleCheck.provider(ConfigModule_ProvidesOkHttpClientBuilderFactory.create(configModuleParam, contextProvider));
      this.providesOkHttpClientProvider = DoubleCheck.provider(ConfigModule_ProvidesOkHttpClientFactory.create(configModuleParam, providesOkHttpClientBuilderProvider));
      this.providesRetrofitBuilderProvider = DoubleCheck.provider(ConfigModule_ProvidesRetrofitBuilderFactory.create(configModuleParam));
      this.providesRetrofitProvider = DoubleCheck.provider(ConfigModule_ProvidesRetrofitFactory.create(configModuleParam, providesConfigApiProvider, providesOkHttpClientProvider, providesRetrofitBuilderProvider));
      this.providesConfigApiServiceProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigApiServiceFactory.create(configModuleParam, providesRetrofitProvider));
      // The loader and scope depend only on ConfigModule. They and the config API service are the
      // three inputs the repository on the next lines needs.
      this.providesConfigLoaderProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigLoaderFactory.create(configModuleParam));
      this.providesConfigScopeProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigScopeFactory.create(configModuleParam));
      // The first get() here builds the whole config chain: the service, then the Retrofit, the
      // OkHttp client with its builder, and the URL, each exactly once.
      this.providesConfigRepositoryProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigRepositoryFactory.create(configModuleParam, providesConfigApiServiceProvider, providesConfigLoaderProvider, providesConfigScopeProvider));
      this.providesOAuthTokenPreferencesProvider = DoubleCheck.provider(UserModule_ProvidesOAuthTokenPreferencesFactory.create(userModuleParam, contextProvider));
      // API stack, in dependency order: URL, interceptors, OkHttp builder, client, Retrofit
      // builder, then the Retrofit that combines URL, client and builder.
      this.providesApiUrlProvider = DoubleCheck.provider(ApiModule_ProvidesApiUrlFactory.create(apiModuleParam));
      this.providesInterceptorsProvider = DoubleCheck.provider(ApiModule_ProvidesInterceptorsFactory.create(apiModuleParam, contextProvider));
      this.providesApiOkHttpClientBuilderProvider = DoubleCheck.provider(ApiModule_ProvidesOkHttpClientBuilderFactory.create(apiModuleParam, contextProvider, providesInterceptorsProvider));
      this.providesHalApiOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiOkHttpClientFactory.create(apiModuleParam, providesApiOkHttpClientBuilderProvider));
      this.providesHalApiRetrofitBuilderProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiRetrofitBuilderFactory.create(apiModuleParam));
      // This Retrofit is the single instance behind all the feature ApiService bindings, so the
      // first service requested pays for building the API HTTP stack and later services reuse it.
      this.providesHalApiRetrofitProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiRetrofitFactory.create(apiModuleParam, providesApiUrlProvider, providesHalApiOkHttpClientProvider, providesHalApiRetrofitBuilderProvider));
      this.providesLoginApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesLoginApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
      this.providesAccountApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesAccountApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
      // Example of a lazy chain: the first userRepository() call builds the OAuth preferences,
      // then the login service, whose first get() builds the API Retrofit, and then the account
      // service, which reuses that Retrofit.
      this.providesUserRepositoryProvider = DoubleCheck.provider(UserModule_ProvidesUserRepositoryFactory.create(userModuleParam, providesOAuthTokenPreferencesProvider, providesLoginApiServiceProvider, providesAccountApiServiceProvider));
      // The tickets database source gets only the Context. It is shared by the user tickets
      // repository, the worker repository, the widget and several injected screens.
      this.providesTicketsDataSourceProvider = DoubleCheck.provider(PuffinModule_ProvidesTicketsDataSourceFactory.create(puffinModuleParam, contextProvider));
      this.providesTicketsApiServiceProvider = DoubleCheck.provider(PuffinModule_ProvidesTicketsApiServiceFactory.create(puffinModuleParam, providesHalApiRetrofitProvider));
      this.userTicketsRepositoryProvider = DoubleCheck.provider(UserTicketsRepository_Factory.create(providesUserRepositoryProvider, providesTicketsDataSourceProvider, providesTicketsApiServiceProvider));
      this.notificationPreferencesProvider = DoubleCheck.provider(NotificationPreferences_Factory.create(contextProvider));
      this.providesHeartbeatPreferencesProvider = DoubleCheck.provider(PuffinModule_ProvidesHeartbeatPreferencesFactory.create(puffinModuleParam, contextProvider));
      this.providesSharedAppScopeProvider = DoubleCheck.provider(FrameworkModule_ProvidesSharedAppScopeFactory.create(frameworkModuleParam));
      // The heartbeat repository depends on the config repository, so its first get() also builds
      // the config HTTP stack if nothing has needed it yet.
      this.heartbeatRepositoryProvider = DoubleCheck.provider(HeartbeatRepository_Factory.create(providesHeartbeatPreferencesProvider, providesConfigRepositoryProvider, providesSharedAppScopeProvider));
      this.providesPicassoDelegateProvider = DoubleCheck.provider(PuffinModule_ProvidesPicassoDelegateFactory.create(puffinModuleParam, contextProvider));
      this.providesCardsUiModuleProvider = DoubleCheck.provider(PuffinModule_ProvidesCardsUiModuleFactory.create(puffinModuleParam, contextProvider));
      this.providesCheckoutUiModuleProvider = DoubleCheck.provider(PuffinModule_ProvidesCheckoutUiModuleFactory.create(puffinModuleParam, contextProvider));
      this.providesCoverageUiModuleProvider = DoubleCheck.provider(PuffinModule_ProvidesCoverageUiModuleFactory.create(puffinModuleParam, contextProvider));
      this.providesPermitsUiModuleProvider = DoubleCheck.provider(PuffinModule_ProvidesPermitsUiModuleFactory.create(puffinModuleParam, contextProvider));
      // The worker repository must be assigned before the tickets and notifications UI modules,
      // because both factories receive this provider.
      this.puffinWorkerRepositoryProvider = DoubleCheck.provider(PuffinWorkerRepository_Factory.create(contextProvider, providesUserRepositoryProvider, providesTicketsApiServiceProvider, providesTicketsDataSourceProvider, heartbeatRepositoryProvider));
      // The tickets UI module gets the worker repository and the tickets-package
      // NotificationPreferences, not the notifications-package preferences created just after it.
      this.providesTicketsUiModuleProvider = DoubleCheck.provider(PuffinModule_ProvidesTicketsUiModuleFactory.create(puffinModuleParam, contextProvider, puffinWorkerRepositoryProvider, notificationPreferencesProvider));
      // The ticket workers' notifications and their settings: both @Inject classes made here.
      this.localNotificationPreferencesProvider = DoubleCheck.provider((Provider<com.fensanix.features.notifications.api.preferences.NotificationPreferences>) () -> new com.fensanix.features.notifications.api.preferences.NotificationPreferences(contextProvider.get()));
      // The cast gives the lambda the Provider type the factory expects. The lambda reads
      // localNotificationPreferencesProvider when get() runs, not when it is created.
      this.notificationPreferencesProviderProvider = (Provider<com.fensanix.features.notifications.di.provider.NotificationPreferencesProvider>) () -> new com.fensanix.features.notifications.di.provider.NotificationPreferencesProvider(localNotificationPreferencesProvider.get());
      // The notifications UI module receives the shared worker repository, the cached local
      // preferences and the uncached preferences-provider wrapper.
      this.providesNotificationsUiModuleProvider = DoubleCheck.provider(PuffinModule_ProvidesNotificationsUiModuleFactory.create(puffinModuleParam, contextProvider, puffinWorkerRepositoryProvider, localNotificationPreferencesProvider, notificationPreferencesProviderProvider));
      this.providesVerificationUiModuleProvider = DoubleCheck.provider(PuffinModule_ProvidesVerificationUiModuleFactory.create(puffinModuleParam, contextProvider));
      // The vouchers and subscriptions UI modules are the only UI modules here that also take the
      // user repository.
      this.providesVouchersUiModuleProvider = DoubleCheck.provider(PuffinModule_ProvidesVouchersUiModuleFactory.create(puffinModuleParam, contextProvider, providesUserRepositoryProvider));
      this.providesSubscriptionsUiModuleProvider = DoubleCheck.provider(PuffinModule_ProvidesSubscriptionsUiModuleFactory.create(puffinModuleParam, contextProvider, providesUserRepositoryProvider));
      this.providesTopupsApiServiceProvider = DoubleCheck.provider(PuffinModule_ProvidesTopupsApiServiceFactory.create(puffinModuleParam, providesHalApiRetrofitProvider));
      // The topups repository shares the user repository singleton with the other feature
      // repositories.
      this.topupsRepositoryProvider = DoubleCheck.provider(TopupsRepository_Factory.create(providesUserRepositoryProvider, providesTopupsApiServiceProvider));
      this.dateTimeRepositoryProvider = DoubleCheck.provider(DateTimeRepository_Factory.create());
      this.feedbackPromptPreferencesProvider = DoubleCheck.provider(FeedbackPromptPreferences_Factory.create(contextProvider));
      this.providesDefaultPreferencesProvider = DoubleCheck.provider(FrameworkModule_ProvidesDefaultPreferencesFactory.create(frameworkModuleParam, contextProvider));
      // Deliberately left without DoubleCheck, matching the field comment: the module is consulted
      // on each get().
      this.providesAppContextProvider = FrameworkModule_ProvidesAppContextFactory.create(frameworkModuleParam, contextProvider);
      // Built from the application Context provider, so this repository receives whatever
      // FrameworkModule derives from the Context.
      this.providesLocationRepositoryProvider = DoubleCheck.provider(MappingModule_ProvidesLocationRepositoryFactory.create(mappingModuleParam, providesAppContextProvider));
      this.providesVoucherApiServiceProvider = DoubleCheck.provider(PuffinModule_ProvidesVoucherApiServiceFactory.create(puffinModuleParam, providesHalApiRetrofitProvider));
      this.voucherHelperProvider = DoubleCheck.provider(VoucherHelper_Factory.create(providesVoucherApiServiceProvider));
      this.providesContactlessApiServiceProvider = DoubleCheck.provider(PuffinModule_ProvidesContactlessApiServiceFactory.create(puffinModuleParam, providesHalApiRetrofitProvider));
      // Feature-flag chain without caching. PuffinModule's provider wraps ConfigModule's provider,
      // so each get() of providesFeaturesProvider reads the config repository and applies both
      // transforms.
      this.providesConfigFeaturesProvider = ConfigModule_ProvidesConfigFeaturesFactory.create(configModuleParam, providesConfigRepositoryProvider);
      this.providesFeaturesProvider = PuffinModule_ProvidesFeaturesFactory.create(puffinModuleParam, providesConfigFeaturesProvider);
      this.providesCardsApiServiceProvider = DoubleCheck.provider(PuffinModule_ProvidesCardsApiServiceFactory.create(puffinModuleParam, providesHalApiRetrofitProvider));
      this.providesStripeRepositoryProvider = DoubleCheck.provider(PuffinModule_ProvidesStripeRepositoryFactory.create(puffinModuleParam, providesAppContextProvider));
      // CardsRepository combines the cards API, the default SharedPreferences, the features-map
      // provider and the Stripe repository. Its own instance is cached, even though the features
      // provider it receives is not.
      this.cardsRepositoryProvider = DoubleCheck.provider(CardsRepository_Factory.create(providesCardsApiServiceProvider, providesDefaultPreferencesProvider, providesFeaturesProvider, providesStripeRepositoryProvider));
      this.providesCoverageApiServiceProvider = DoubleCheck.provider(PuffinModule_ProvidesCoverageApiServiceFactory.create(puffinModuleParam, providesHalApiRetrofitProvider));
      this.providesShapeApiServiceProvider = DoubleCheck.provider(ApiModule_ProvidesShapeApiServiceFactory.create(apiModuleParam, providesHalApiRetrofitProvider));
      // The operator preferences need only the Context. They are injected into
      // CoverageMapFragment.
      this.operatorPreferencesProvider = DoubleCheck.provider(OperatorPreferences_Factory.create(contextProvider));
      this.providesPaymentsApiServiceProvider = DoubleCheck.provider(PuffinModule_ProvidesPaymentsApiServiceFactory.create(puffinModuleParam, providesHalApiRetrofitProvider));
      this.providesVerificationApiServiceProvider = DoubleCheck.provider(PuffinModule_ProvidesVerificationApiServiceFactory.create(puffinModuleParam, providesHalApiRetrofitProvider));
      this.providesSubscriptionsApiServiceProvider = DoubleCheck.provider(PuffinModule_ProvidesSubscriptionsApiServiceFactory.create(puffinModuleParam, providesHalApiRetrofitProvider));
      // The subscriptions repository runs on the shared app scope. It is cached at root level, so
      // every SubscriptionsComponent sees the same repository.
      this.subscriptionsRepositoryProvider = DoubleCheck.provider(SubscriptionsRepository_Factory.create(providesSubscriptionsApiServiceProvider, providesSharedAppScopeProvider));
    }

    /**
     * Recomputed on every call: reads the cached ConfigRepository, extracts the feature map
     * through ConfigModule, then passes it through PuffinModule. Nothing is stored, so each call
     * reflects the repository's contents at that moment. tokens(), modules() and apis() below
     * follow the same two-step pattern for their own maps.
     */
    @Override
    public Map<ConfigFeatureKey, Boolean> features() {
      return PuffinModule_ProvidesFeaturesFactory.providesFeatures(puffinModule, configMapOfConfigFeatureKeyAndBoolean());
    }

    @Override
    public Map<ConfigTokenKey, String> tokens() {
      return PuffinModule_ProvidesTokensFactory.providesTokens(puffinModule, configMapOfConfigTokenKeyAndString());
    }

    @Override
    public Map<ConfigModuleKey, Boolean> modules() {
      return PuffinModule_ProvidesModulesFactory.providesModules(puffinModule, configMapOfConfigModuleKeyAndBoolean());
    }

    @Override
    public Map<ConfigApiKey, String> apis() {
      return PuffinModule_ProvidesApisFactory.providesApis(puffinModule, configMapOfConfigApiKeyAndString());
    }

    /**
     * Unlike the four map accessors above, this skips ConfigModule and hands the whole
     * ConfigRepository to PuffinModule, which builds the nested per-module settings map.
     */
    @Override
    public Map<ConfigModuleKey, Map<ConfigSettingsKey, Object>> settings() {
      return PuffinModule_ProvidesSettingsFactory.providesSettings(puffinModule, providesConfigRepositoryProvider.get());
    }

    /**
     * Returns the builder's Context as given, not the one derived by providesAppContextProvider.
     */
    @Override
    public Context context() {
      return context;
    }

    /**
     * Each call returns a fresh builder. Every TicketsComponent it builds has its own cached
     * view-model factories and presenters, while repositories and preferences come from this root
     * and are shared.
     */
    @Override
    public TicketsComponent.Builder getTicketsComponentBuilder() {
      return new TicketsComponentBuilder(puffinComponentImpl);
    }

    /**
     * The accessors from here return cached singletons. Repeated calls and subcomponents all
     * receive the same instance, and the first call builds it along with any dependencies not yet
     * created.
     */
    @Override
    public UserRepository userRepository() {
      return providesUserRepositoryProvider.get();
    }

    @Override
    public TicketsDatabaseSource ticketsDataSource() {
      return providesTicketsDataSourceProvider.get();
    }

    @Override
    public UserTicketsRepository userTicketsRepository() {
      return userTicketsRepositoryProvider.get();
    }

    @Override
    public NotificationPreferences notificationPreferences() {
      return notificationPreferencesProvider.get();
    }

    @Override
    public HeartbeatPreferences heartbeatPreferences() {
      return providesHeartbeatPreferencesProvider.get();
    }

    @Override
    public HeartbeatRepository heartbeatRepository() {
      return heartbeatRepositoryProvider.get();
    }

    @Override
    public PicassoDelegate picassoDelegate() {
      return providesPicassoDelegateProvider.get();
    }

    /**
     * Unlike the other UI module accessors, this uses no provider: each call constructs a new
     * ContactlessUiModule around the stored Context.
     */
    @Override
    public ContactlessUiModule contactlessUiModule() {
      return new ContactlessUiModule(context);
    }

    @Override
    public CardsUiModule cardsUiModule() {
      return providesCardsUiModuleProvider.get();
    }

    @Override
    public CheckoutUiModule checkoutUiModule() {
      return providesCheckoutUiModuleProvider.get();
    }

    @Override
    public CoverageUiModule coverageUiModule() {
      return providesCoverageUiModuleProvider.get();
    }

    @Override
    public PermitsUiModule permitsUiModule() {
      return providesPermitsUiModuleProvider.get();
    }

    @Override
    public TicketsUiModule ticketsUiModule() {
      return providesTicketsUiModuleProvider.get();
    }

    @Override
    public com.fensanix.features.notifications.di.NotificationsUiModule notificationsUiModule() {
      return providesNotificationsUiModuleProvider.get();
    }

    @Override
    public VerificationUiModule verificationUiModule() {
      return providesVerificationUiModuleProvider.get();
    }

    @Override
    public VouchersUiModule vouchersUiModule() {
      return providesVouchersUiModuleProvider.get();
    }

    @Override
    public SubscriptionsUiModule subscriptionsUiModule() {
      return providesSubscriptionsUiModuleProvider.get();
    }

    /**
     * Sets nothing: TicketAdvertView receives no dependencies from this component.
     * TicketWidgetProvider below is handled the same way.
     */
    @Override
    public void inject(TicketAdvertView ticketAdvertView) {
    }

    /**
     * Delegates to the private helper, which sets the widget activity's two members.
     */
    @Override
    public void inject(TicketWidgetConfigureActivity ticketWidgetConfigureActivity) {
      injectTicketWidgetConfigureActivity(ticketWidgetConfigureActivity);
    }

    @Override
    public void inject(TicketWidgetProvider ticketWidgetProvider) {
    }

    /**
     * Each call creates a new ContactlessComponentImpl. Its ContactlessRepository and view-model
     * factory are cached only within that instance, so screens share them only if they inject
     * through the same returned component. The other feature component accessors below behave the
     * same way.
     */
    @Override
    public ContactlessComponent contactlessComponent() {
      return new ContactlessComponentImpl(puffinComponentImpl);
    }

    @Override
    public CardsComponent cardsComponent() {
      return new CardsComponentImpl(puffinComponentImpl);
    }

    @Override
    public CoverageComponent coverageComponent() {
      return new CoverageComponentImpl(puffinComponentImpl);
    }

    @Override
    public CheckoutComponent checkoutComponent() {
      return new CheckoutComponentImpl(puffinComponentImpl);
    }

    @Override
    public PermitsComponent permitsComponent() {
      return new PermitsComponentImpl(puffinComponentImpl);
    }

    @Override
    public VerificationComponent verificationComponent() {
      return new VerificationComponentImpl(puffinComponentImpl);
    }

    @Override
    public VouchersComponent vouchersComponent() {
      return new VouchersComponentImpl(puffinComponentImpl);
    }

    @Override
    public SubscriptionsComponent subscriptionsComponent() {
      return new SubscriptionsComponentImpl(puffinComponentImpl);
    }

    /**
     * The database source is the root singleton, while the preferences object is built new for
     * this injection.
     */
    private TicketWidgetConfigureActivity injectTicketWidgetConfigureActivity(
        TicketWidgetConfigureActivity instance) {
      TicketWidgetConfigureActivity_MembersInjector.injectTicketsDatabaseSource(instance, providesTicketsDataSourceProvider.get());
      TicketWidgetConfigureActivity_MembersInjector.injectPreferences(instance, ticketWidgetPreferences());
      return instance;
    }
  }

  // Ticket feature graph, built by TicketsComponentBuilder with a TicketsModule. Its DoubleCheck
  // providers are cached per component instance, while every repository, preference and service it
  // uses is read from the parent's fields and therefore shared across the app.
  private static final class TicketsComponentImpl implements TicketsComponent {
    private final PuffinComponentImpl puffinComponentImpl;

    private final TicketsComponentImpl ticketsComponentImpl = this;

    /**
     * Cached per component and shared by TicketingActivity, TopupsListActivity,
     * UserTicketListFragment and TopupsListFragment.
     */
    private Provider<TicketingViewModel.Factory> ticketingViewModelFactoryProvider;

    private Provider<TopupListActivityStatePresenter> topupListActivityStatePresenterProvider;

    /**
     * Shared by TicketDetailsActivity and the activation, active and expired ticket fragments.
     */
    private Provider<TicketViewModel.Factory> ticketViewModelFactoryProvider;

    /**
     * Shared by TopupDetailsActivity and TopupDetailsFragment.
     */
    private Provider<TopupViewModel.Factory> topupViewModelFactoryProvider;

    private Provider<ActiveTicketPresenter> activeTicketPresenterProvider;

    /**
     * Integer pair supplied by TicketsModule, cached and returned by securityFlags().
     */
    private Provider<Pair<Integer, Integer>> providesSecurityFlagsProvider;

    /**
     * This provider and the one below both wrap the parent's tickets-package
     * NotificationPreferences, so expiry and heartbeat settings read the same preferences object.
     */
    private Provider<TicketNotificationPreferenceProvider> providesTicketExpiryNotificationPreferenceProvider;

    private Provider<HeartbeatNotificationPreferenceProvider> providesHeartbeatNotificationPreferenceProvider;

    /**
     * The parent must be stored before initialize runs, because every create() call there reads
     * provider fields through puffinComponentImpl; reversing the two lines would throw a
     * NullPointerException.
     */
    private TicketsComponentImpl(PuffinComponentImpl puffinComponentImplParam,
        TicketsModule ticketsModule) {
      this.puffinComponentImpl = puffinComponentImplParam;
      initialize(ticketsModule);

    }

    /**
     * Builds a new adapter on each call around the parent's cached feedback prompt preferences, so
     * each fragment injection gets its own adapter.
     */
    private UserTicketListAdapter userTicketListAdapter() {
      return new UserTicketListAdapter(puffinComponentImpl.feedbackPromptPreferencesProvider.get());
    }

    /**
     * Builds a new adapter per call around the shared Picasso delegate.
     */
    private TopupListAdapter topupListAdapter() {
      return new TopupListAdapter(puffinComponentImpl.providesPicassoDelegateProvider.get());
    }

    /**
     * All eight providers are assigned here, and none depends on another local provider, so their
     * order among themselves does not matter. They do need the parent's fields to be set already.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final TicketsModule ticketsModule) {
      // The ticketing factory combines five parent repositories: user, user tickets, topups,
      // date-time and heartbeat.
      this.ticketingViewModelFactoryProvider = DoubleCheck.provider(TicketingViewModel_Factory_Factory.create(puffinComponentImpl.providesUserRepositoryProvider, puffinComponentImpl.userTicketsRepositoryProvider, puffinComponentImpl.topupsRepositoryProvider, puffinComponentImpl.dateTimeRepositoryProvider, puffinComponentImpl.heartbeatRepositoryProvider));
      this.topupListActivityStatePresenterProvider = DoubleCheck.provider(TopupListActivityStatePresenter_Factory.create());
      this.ticketViewModelFactoryProvider = DoubleCheck.provider(TicketViewModel_Factory_Factory.create(puffinComponentImpl.userTicketsRepositoryProvider, puffinComponentImpl.heartbeatRepositoryProvider));
      // Takes the topups API service directly, not the TopupsRepository, together with the user
      // repository.
      this.topupViewModelFactoryProvider = DoubleCheck.provider(TopupViewModel_Factory_Factory.create(puffinComponentImpl.providesTopupsApiServiceProvider, puffinComponentImpl.providesUserRepositoryProvider));
      // Cached, so every ActiveTicketFragment injected through this component shares one
      // presenter. TicketDetailsPresenter and ToolbarPresenter, by contrast, are built new per
      // injection.
      this.activeTicketPresenterProvider = DoubleCheck.provider(ActiveTicketPresenter_Factory.create(puffinComponentImpl.providesUserRepositoryProvider, puffinComponentImpl.providesPicassoDelegateProvider));
      this.providesSecurityFlagsProvider = DoubleCheck.provider(TicketsModule_ProvidesSecurityFlagsFactory.create(ticketsModule));
      this.providesTicketExpiryNotificationPreferenceProvider = DoubleCheck.provider(TicketsModule_ProvidesTicketExpiryNotificationPreferenceProviderFactory.create(ticketsModule, puffinComponentImpl.notificationPreferencesProvider));
      this.providesHeartbeatNotificationPreferenceProvider = DoubleCheck.provider(TicketsModule_ProvidesHeartbeatNotificationPreferenceProviderFactory.create(ticketsModule, puffinComponentImpl.notificationPreferencesProvider));
    }

    @Override
    public void inject(HeartbeatInfoActivity heartbeatInfoActivity) {
      injectHeartbeatInfoActivity(heartbeatInfoActivity);
    }

    @Override
    public void inject(TicketingActivity ticketingActivity) {
      injectTicketingActivity(ticketingActivity);
    }

    @Override
    public void inject(TopupsListActivity topupsListActivity) {
      injectTopupsListActivity(topupsListActivity);
    }

    @Override
    public void inject(TicketDetailsActivity ticketDetailsActivity) {
      injectTicketDetailsActivity(ticketDetailsActivity);
    }

    @Override
    public void inject(TopupDetailsActivity topupDetailsActivity) {
      injectTopupDetailsActivity(topupDetailsActivity);
    }

    @Override
    public void inject(WrongDateTimeActivity wrongDateTimeActivity) {
      injectWrongDateTimeActivity(wrongDateTimeActivity);
    }

    @Override
    public void inject(UserTicketListFragment userTicketListFragment) {
      injectUserTicketListFragment(userTicketListFragment);
    }

    @Override
    public void inject(TopupsListFragment topupsListFragment) {
      injectTopupsListFragment(topupsListFragment);
    }

    @Override
    public void inject(TopupDetailsFragment topupDetailsFragment) {
      injectTopupDetailsFragment(topupDetailsFragment);
    }

    @Override
    public void inject(TicketActivationFragment ticketActivationFragment) {
      injectTicketActivationFragment(ticketActivationFragment);
    }

    @Override
    public void inject(ActiveTicketFragment activeTicketFragment) {
      injectActiveTicketFragment(activeTicketFragment);
    }

    @Override
    public void inject(ExpiredTicketFragment expiredTicketFragment) {
      injectExpiredTicketFragment(expiredTicketFragment);
    }

    @Override
    public void inject(RedeemVoucherViewHolder redeemVoucherViewHolder) {
      injectRedeemVoucherViewHolder(redeemVoucherViewHolder);
    }

    @Override
    public Pair<Integer, Integer> securityFlags() {
      return providesSecurityFlagsProvider.get();
    }

    @Override
    public TicketNotificationPreferenceProvider ticketNotificationPreferenceProvider() {
      return providesTicketExpiryNotificationPreferenceProvider.get();
    }

    @Override
    public HeartbeatNotificationPreferenceProvider heartbeatNotificationPreferenceProvider() {
      return providesHeartbeatNotificationPreferenceProvider.get();
    }

    /**
     * Sets nothing: VerificationPictureViewHolder receives no dependencies from this component.
     */
    @Override
    public void inject(VerificationPictureViewHolder verificationPictureViewHolder) {
    }

    /**
     * The heartbeat info screen receives four parent singletons: heartbeat preferences, heartbeat
     * repository, tickets database and tickets API service.
     */
    private HeartbeatInfoActivity injectHeartbeatInfoActivity(HeartbeatInfoActivity instance) {
      HeartbeatInfoActivity_MembersInjector.injectHeartbeatPreferences(instance, puffinComponentImpl.providesHeartbeatPreferencesProvider.get());
      HeartbeatInfoActivity_MembersInjector.injectHeartbeatRepository(instance, puffinComponentImpl.heartbeatRepositoryProvider.get());
      HeartbeatInfoActivity_MembersInjector.injectTicketsDatabase(instance, puffinComponentImpl.providesTicketsDataSourceProvider.get());
      HeartbeatInfoActivity_MembersInjector.injectTicketsService(instance, puffinComponentImpl.providesTicketsApiServiceProvider.get());
      return instance;
    }

    private TicketingActivity injectTicketingActivity(TicketingActivity instance) {
      TicketingActivity_MembersInjector.injectViewModelFactory(instance, ticketingViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The topups list activity takes the ticketing view-model factory, not the topup factory, plus
     * the cached state presenter.
     */
    private TopupsListActivity injectTopupsListActivity(TopupsListActivity instance) {
      TopupsListActivity_MembersInjector.injectStatePresenter(instance, topupListActivityStatePresenterProvider.get());
      TopupsListActivity_MembersInjector.injectViewModelFactory(instance, ticketingViewModelFactoryProvider.get());
      return instance;
    }

    private TicketDetailsActivity injectTicketDetailsActivity(TicketDetailsActivity instance) {
      TicketDetailsActivity_MembersInjector.injectViewModelFactory(instance, ticketViewModelFactoryProvider.get());
      return instance;
    }

    private TopupDetailsActivity injectTopupDetailsActivity(TopupDetailsActivity instance) {
      TopupDetailsActivity_MembersInjector.injectViewModelFactory(instance, topupViewModelFactoryProvider.get());
      return instance;
    }

    private WrongDateTimeActivity injectWrongDateTimeActivity(WrongDateTimeActivity instance) {
      WrongDateTimeActivity_MembersInjector.injectDateTimeRepository(instance, puffinComponentImpl.dateTimeRepositoryProvider.get());
      return instance;
    }

    /**
     * A new adapter is built for each fragment, while the view-model factory is the shared
     * component-level instance.
     */
    private UserTicketListFragment injectUserTicketListFragment(UserTicketListFragment instance) {
      UserTicketListFragment_MembersInjector.injectAdapter(instance, userTicketListAdapter());
      UserTicketListFragment_MembersInjector.injectViewModelFactory(instance, ticketingViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * Takes the root LocationRepository, a new topup adapter and the shared ticketing factory.
     */
    private TopupsListFragment injectTopupsListFragment(TopupsListFragment instance) {
      TopupsListFragment_MembersInjector.injectLocationRepository(instance, puffinComponentImpl.providesLocationRepositoryProvider.get());
      TopupsListFragment_MembersInjector.injectAdapter(instance, topupListAdapter());
      TopupsListFragment_MembersInjector.injectViewModelFactory(instance, ticketingViewModelFactoryProvider.get());
      return instance;
    }

    private TopupDetailsFragment injectTopupDetailsFragment(TopupDetailsFragment instance) {
      TopupDetailsFragment_MembersInjector.injectViewModelFactory(instance, topupViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * A fresh TicketDetailsPresenter is built for each fragment, so presenter state is never
     * shared between activation fragments.
     */
    private TicketActivationFragment injectTicketActivationFragment(
        TicketActivationFragment instance) {
      TicketActivationFragment_MembersInjector.injectViewPresenter(instance, new TicketDetailsPresenter());
      TicketActivationFragment_MembersInjector.injectViewModelFactory(instance, ticketViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * The view presenter is the cached ActiveTicketPresenter, while the toolbar presenter is built
     * new for this fragment.
     */
    private ActiveTicketFragment injectActiveTicketFragment(ActiveTicketFragment instance) {
      ActiveTicketFragment_MembersInjector.injectViewPresenter(instance, activeTicketPresenterProvider.get());
      ActiveTicketFragment_MembersInjector.injectToolbarPresenter(instance, new ToolbarPresenter());
      ActiveTicketFragment_MembersInjector.injectViewModelFactory(instance, ticketViewModelFactoryProvider.get());
      return instance;
    }

    private ExpiredTicketFragment injectExpiredTicketFragment(ExpiredTicketFragment instance) {
      ExpiredTicketFragment_MembersInjector.injectViewModelFactory(instance, ticketViewModelFactoryProvider.get());
      return instance;
    }

    /**
     * This view holder is injected from the tickets component but receives only root singletons,
     * the voucher helper and the user repository.
     */
    private RedeemVoucherViewHolder injectRedeemVoucherViewHolder(RedeemVoucherViewHolder instance) {
      RedeemVoucherViewHolder_MembersInjector.injectVoucherHelper(instance, puffinComponentImpl.voucherHelperProvider.get());
      RedeemVoucherViewHolder_MembersInjector.injectUserRepository(instance, puffinComponentImpl.providesUserRepositoryProvider.get());
      return instance;
    }
  }

  // Builder returned by getTicketsComponentBuilder(). It keeps the parent component it came from.
  // Supplying a TicketsModule is optional, and the setter rejects null.
  private static final class TicketsComponentBuilder implements TicketsComponent.Builder {
    private final PuffinComponentImpl puffinComponentImpl;

    private TicketsModule ticketsModule;

    private TicketsComponentBuilder(PuffinComponentImpl puffinComponentImplParam) {
      this.puffinComponentImpl = puffinComponentImplParam;
    }

    @Override
    public TicketsComponentBuilder ticketsModule(TicketsModule ticketsModule) {
      this.ticketsModule = Preconditions.checkNotNull(ticketsModule);
      return this;
    }

    /**
     * Falls back to a no-argument TicketsModule. Repeated build() calls reuse the same module
     * object but return separate components with separate cached factories.
     */
    @Override
    public TicketsComponent build() {
      if (ticketsModule == null) {
        this.ticketsModule = new TicketsModule();
      }
      return new TicketsComponentImpl(puffinComponentImpl, ticketsModule);
    }
  }

  // Contactless feature graph. Its repository and view-model factory are cached per instance, and
  // the API service, app scope, user repository and features map come from the parent.
  private static final class ContactlessComponentImpl implements ContactlessComponent {
    private final PuffinComponentImpl puffinComponentImpl;

    private final ContactlessComponentImpl contactlessComponentImpl = this;

    private Provider<ContactlessRepository> contactlessRepositoryProvider;

    private Provider<ContactlessViewModel.Factory> factoryProvider;

    private ContactlessComponentImpl(PuffinComponentImpl puffinComponentImplParam) {
      this.puffinComponentImpl = puffinComponentImplParam;
      initialize();

    }

    /**
     * The repository must be assigned before the factory, because the factory's create() receives
     * contactlessRepositoryProvider.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      this.contactlessRepositoryProvider = DoubleCheck.provider(ContactlessRepository_Factory.create(puffinComponentImpl.providesContactlessApiServiceProvider, puffinComponentImpl.providesSharedAppScopeProvider));
      // The factory gets the uncached features-map provider, so feature flags are read when the
      // factory is first built, not when the root component was built.
      this.factoryProvider = DoubleCheck.provider(ContactlessViewModel_Factory_Factory.create(contactlessRepositoryProvider, puffinComponentImpl.providesUserRepositoryProvider, puffinComponentImpl.providesFeaturesProvider));
    }

    /**
     * Each of the six contactless targets below receives the same cached
     * ContactlessViewModel.Factory, so all of them share one factory within this component.
     */
    @Override
    public void inject(ContactlessActivity activity) {
      injectContactlessActivity(activity);
    }

    @Override
    public void inject(TokenisedCardListFragment fragment) {
      injectTokenisedCardListFragment(fragment);
    }

    @Override
    public void inject(ChargesFragment fragment) {
      injectChargesFragment(fragment);
    }

    @Override
    public void inject(MenuDialogFragment fragment) {
      injectMenuDialogFragment(fragment);
    }

    @Override
    public void inject(SelectSourceDialogFragment fragment) {
      injectSelectSourceDialogFragment(fragment);
    }

    @Override
    public void inject(FareCapListDialogFragment fragment) {
      injectFareCapListDialogFragment(fragment);
    }

    private ContactlessActivity injectContactlessActivity(ContactlessActivity instance) {
      ContactlessActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private TokenisedCardListFragment injectTokenisedCardListFragment(
        TokenisedCardListFragment instance) {
      TokenisedCardListFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private ChargesFragment injectChargesFragment(ChargesFragment instance) {
      ChargesFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private MenuDialogFragment injectMenuDialogFragment(MenuDialogFragment instance) {
      MenuDialogFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private SelectSourceDialogFragment injectSelectSourceDialogFragment(
        SelectSourceDialogFragment instance) {
      SelectSourceDialogFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private FareCapListDialogFragment injectFareCapListDialogFragment(
        FareCapListDialogFragment instance) {
      FareCapListDialogFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  // Cards feature graph. Its only local binding is the view-model factory over the parent's cached
  // CardsRepository.
  private static final class CardsComponentImpl implements CardsComponent {
    private final PuffinComponentImpl puffinComponentImpl;

    private final CardsComponentImpl cardsComponentImpl = this;

    private Provider<CardViewModel.Factory> factoryProvider;

    private CardsComponentImpl(PuffinComponentImpl puffinComponentImplParam) {
      this.puffinComponentImpl = puffinComponentImplParam;
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Shared by CardActivity, ManageCardListFragment and AddCardFragment within this component
      // instance.
      this.factoryProvider = DoubleCheck.provider(CardViewModel_Factory_Factory.create(puffinComponentImpl.cardsRepositoryProvider));
    }

    @Override
    public void inject(CardActivity cardActivity) {
      injectCardActivity(cardActivity);
    }

    @Override
    public void inject(ManageCardListFragment manageCardListFragment) {
      injectManageCardListFragment(manageCardListFragment);
    }

    @Override
    public void inject(AddCardFragment addCardFragment) {
      injectAddCardFragment(addCardFragment);
    }

    private CardActivity injectCardActivity(CardActivity instance) {
      CardActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private ManageCardListFragment injectManageCardListFragment(ManageCardListFragment instance) {
      ManageCardListFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private AddCardFragment injectAddCardFragment(AddCardFragment instance) {
      AddCardFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  // Checkout feature graph, with a local CardsApiHelper and view-model factory.
  private static final class CheckoutComponentImpl implements CheckoutComponent {
    private final PuffinComponentImpl puffinComponentImpl;

    private final CheckoutComponentImpl checkoutComponentImpl = this;

    private Provider<CardsApiHelper> cardsApiHelperProvider;

    private Provider<CheckoutViewModel.Factory> factoryProvider;

    private CheckoutComponentImpl(PuffinComponentImpl puffinComponentImplParam) {
      this.puffinComponentImpl = puffinComponentImplParam;
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The helper wraps the parent's cards API service. Only CheckoutActivity receives it.
      this.cardsApiHelperProvider = DoubleCheck.provider(CardsApiHelper_Factory.create(puffinComponentImpl.providesCardsApiServiceProvider));
      // The factory combines the user repository, user tickets repository, Stripe repository and
      // payments API service, all parent singletons.
      this.factoryProvider = DoubleCheck.provider(CheckoutViewModel_Factory_Factory.create(puffinComponentImpl.providesUserRepositoryProvider, puffinComponentImpl.userTicketsRepositoryProvider, puffinComponentImpl.providesStripeRepositoryProvider, puffinComponentImpl.providesPaymentsApiServiceProvider));
    }

    @Override
    public void inject(CheckoutActivity checkoutActivity) {
      injectCheckoutActivity(checkoutActivity);
    }

    @Override
    public void inject(PaymentSuccessActivity paymentSuccessActivity) {
      injectPaymentSuccessActivity(paymentSuccessActivity);
    }

    /**
     * Sets nothing: DeclineReasonsActivity, like PaymentErrorActivity below, receives no
     * dependencies.
     */
    @Override
    public void inject(DeclineReasonsActivity declineReasonsActivity) {
    }

    @Override
    public void inject(PaymentErrorActivity paymentErrorActivity) {
    }

    /**
     * Sets the helper, the user repository and the factory, in that order.
     */
    private CheckoutActivity injectCheckoutActivity(CheckoutActivity instance) {
      CheckoutActivity_MembersInjector.injectCardsApiHelper(instance, cardsApiHelperProvider.get());
      CheckoutActivity_MembersInjector.injectUserRepository(instance, puffinComponentImpl.providesUserRepositoryProvider.get());
      CheckoutActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    /**
     * PaymentSuccessActivity shares CheckoutActivity's cached factory when both are injected
     * through the same component.
     */
    private PaymentSuccessActivity injectPaymentSuccessActivity(PaymentSuccessActivity instance) {
      PaymentSuccessActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  // Coverage feature graph. The map overlay and shape renderer are cached per instance, while the
  // view-model factory is rebuilt for each injection.
  private static final class CoverageComponentImpl implements CoverageComponent {
    private final PuffinComponentImpl puffinComponentImpl;

    private final CoverageComponentImpl coverageComponentImpl = this;

    private Provider<GeoJsonShapeRenderer> geoJsonShapeRendererProvider;

    private Provider<CoverageMapOverlay> coverageMapOverlayProvider;

    private CoverageComponentImpl(PuffinComponentImpl puffinComponentImplParam) {
      this.puffinComponentImpl = puffinComponentImplParam;
      initialize();

    }

    /**
     * Not cached: CoverageActivity and CoverageMapFragment each get their own factory, though both
     * wrap the same cached coverage API service.
     */
    private CoverageViewModel.Factory coverageViewModelFactory() {
      return new CoverageViewModel.Factory(puffinComponentImpl.providesCoverageApiServiceProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The renderer must be assigned before the overlay, whose create() receives it together with
      // the parent's shape API service.
      this.geoJsonShapeRendererProvider = DoubleCheck.provider(GeoJsonShapeRenderer_Factory.create());
      this.coverageMapOverlayProvider = DoubleCheck.provider(CoverageMapOverlay_Factory.create(geoJsonShapeRendererProvider, puffinComponentImpl.providesShapeApiServiceProvider));
    }

    @Override
    public void inject(CoverageActivity activity) {
      injectCoverageActivity(activity);
    }

    @Override
    public void inject(CoverageMapFragment fragment) {
      injectCoverageMapFragment(fragment);
    }

    private CoverageActivity injectCoverageActivity(CoverageActivity instance) {
      CoverageActivity_MembersInjector.injectViewModelFactory(instance, coverageViewModelFactory());
      return instance;
    }

    /**
     * Takes a new view-model factory, the root LocationRepository, the component's cached overlay
     * and the root operator preferences.
     */
    private CoverageMapFragment injectCoverageMapFragment(CoverageMapFragment instance) {
      CoverageMapFragment_MembersInjector.injectViewModelFactory(instance, coverageViewModelFactory());
      CoverageMapFragment_MembersInjector.injectLocationRepository(instance, puffinComponentImpl.providesLocationRepositoryProvider.get());
      CoverageMapFragment_MembersInjector.injectCoverageMapOverlay(instance, coverageMapOverlayProvider.get());
      CoverageMapFragment_MembersInjector.injectOperatorPreferences(instance, puffinComponentImpl.operatorPreferencesProvider.get());
      return instance;
    }
  }

  // Permits feature graph. Its single cached factory uses the parent's user tickets and user
  // repositories.
  private static final class PermitsComponentImpl implements PermitsComponent {
    private final PuffinComponentImpl puffinComponentImpl;

    private final PermitsComponentImpl permitsComponentImpl = this;

    private Provider<PermitsViewModel.Factory> factoryProvider;

    private PermitsComponentImpl(PuffinComponentImpl puffinComponentImplParam) {
      this.puffinComponentImpl = puffinComponentImplParam;
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.factoryProvider = DoubleCheck.provider(PermitsViewModel_Factory_Factory.create(puffinComponentImpl.userTicketsRepositoryProvider, puffinComponentImpl.providesUserRepositoryProvider));
    }

    @Override
    public void inject(PermitsActivity activity) {
      injectPermitsActivity(activity);
    }

    private PermitsActivity injectPermitsActivity(PermitsActivity instance) {
      PermitsActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }
  }

  // Verification feature graph. Its repository and view-model factory are cached per component.
  private static final class VerificationComponentImpl implements VerificationComponent {
    private final PuffinComponentImpl puffinComponentImpl;

    private final VerificationComponentImpl verificationComponentImpl = this;

    private Provider<VerificationsRepository> verificationsRepositoryProvider;

    private Provider<VerificationsViewModel.Factory> factoryProvider;

    private VerificationComponentImpl(PuffinComponentImpl puffinComponentImplParam) {
      this.puffinComponentImpl = puffinComponentImplParam;
      initialize();

    }

    /**
     * Builds a new adapter on each call around the shared Picasso delegate.
     */
    private VerificationsAdapter verificationsAdapter() {
      return new VerificationsAdapter(puffinComponentImpl.providesPicassoDelegateProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // The repository combines the verification API, the user repository and the shared app
      // scope. It must precede the factory that wraps it.
      this.verificationsRepositoryProvider = DoubleCheck.provider(VerificationsRepository_Factory.create(puffinComponentImpl.providesVerificationApiServiceProvider, puffinComponentImpl.providesUserRepositoryProvider, puffinComponentImpl.providesSharedAppScopeProvider));
      this.factoryProvider = DoubleCheck.provider(VerificationsViewModel_Factory_Factory.create(verificationsRepositoryProvider));
    }

    @Override
    public void inject(VerificationListFragment fragment) {
      injectVerificationListFragment(fragment);
    }

    @Override
    public void inject(VerificationProcessFragment fragment) {
      injectVerificationProcessFragment(fragment);
    }

    @Override
    public void inject(VerificationActivity activity) {
      injectVerificationActivity(activity);
    }

    @Override
    public void inject(VerificationLocationsActivity activity) {
      injectVerificationLocationsActivity(activity);
    }

    private VerificationListFragment injectVerificationListFragment(
        VerificationListFragment instance) {
      VerificationListFragment_MembersInjector.injectAdapter(instance, verificationsAdapter());
      VerificationListFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private VerificationProcessFragment injectVerificationProcessFragment(
        VerificationProcessFragment instance) {
      VerificationProcessFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private VerificationActivity injectVerificationActivity(VerificationActivity instance) {
      VerificationActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    /**
     * This activity receives only the root ShapeApiService, not the verification view-model
     * factory.
     */
    private VerificationLocationsActivity injectVerificationLocationsActivity(
        VerificationLocationsActivity instance) {
      VerificationLocationsActivity_MembersInjector.injectApi(instance, puffinComponentImpl.providesShapeApiServiceProvider.get());
      return instance;
    }
  }

  // Vouchers feature graph. It has no bindings of its own and no initialize step; every target is
  // filled from parent singletons, so separate VouchersComponent instances hand out identical
  // objects.
  private static final class VouchersComponentImpl implements VouchersComponent {
    private final PuffinComponentImpl puffinComponentImpl;

    private final VouchersComponentImpl vouchersComponentImpl = this;

    private VouchersComponentImpl(PuffinComponentImpl puffinComponentImplParam) {
      this.puffinComponentImpl = puffinComponentImplParam;


    }

    @Override
    public void inject(VoucherRedeemActivity activity) {
      injectVoucherRedeemActivity(activity);
    }

    @Override
    public void inject(VoucherListFragment fragment) {
      injectVoucherListFragment(fragment);
    }

    @Override
    public void inject(VoucherRedeemFragment fragment) {
      injectVoucherRedeemFragment(fragment);
    }

    private VoucherRedeemActivity injectVoucherRedeemActivity(VoucherRedeemActivity instance) {
      VoucherRedeemActivity_MembersInjector.injectUserRepository(instance, puffinComponentImpl.providesUserRepositoryProvider.get());
      return instance;
    }

    private VoucherListFragment injectVoucherListFragment(VoucherListFragment instance) {
      VoucherListFragment_MembersInjector.injectVoucherHelper(instance, puffinComponentImpl.voucherHelperProvider.get());
      return instance;
    }

    /**
     * Takes the shared voucher helper and the root tickets database source.
     */
    private VoucherRedeemFragment injectVoucherRedeemFragment(VoucherRedeemFragment instance) {
      VoucherRedeemFragment_MembersInjector.injectVoucherHelper(instance, puffinComponentImpl.voucherHelperProvider.get());
      VoucherRedeemFragment_MembersInjector.injectTicketsDatabaseSource(instance, puffinComponentImpl.providesTicketsDataSourceProvider.get());
      return instance;
    }
  }

  // Subscriptions feature graph. Its cached factory wraps the parent's user and subscriptions
  // repositories.
  private static final class SubscriptionsComponentImpl implements SubscriptionsComponent {
    private final PuffinComponentImpl puffinComponentImpl;

    private final SubscriptionsComponentImpl subscriptionsComponentImpl = this;

    private Provider<SubscriptionsViewModel.Factory> factoryProvider;

    private SubscriptionsComponentImpl(PuffinComponentImpl puffinComponentImplParam) {
      this.puffinComponentImpl = puffinComponentImplParam;
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // SubscriptionsActivity and ManageFragment share this factory when injected through the same
      // component.
      this.factoryProvider = DoubleCheck.provider(SubscriptionsViewModel_Factory_Factory.create(puffinComponentImpl.providesUserRepositoryProvider, puffinComponentImpl.subscriptionsRepositoryProvider));
    }

    @Override
    public void inject(SubscriptionsActivity activity) {
      injectSubscriptionsActivity(activity);
    }

    @Override
    public void inject(ManageFragment fragment) {
      injectManageFragment(fragment);
    }

    private SubscriptionsActivity injectSubscriptionsActivity(SubscriptionsActivity instance) {
      SubscriptionsActivity_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }

    private ManageFragment injectManageFragment(ManageFragment instance) {
      ManageFragment_MembersInjector.injectViewModelFactory(instance, factoryProvider.get());
      return instance;
    }
  }
}
