/*
 * Hand-wires the ticketing object graph: Builder collects three modules, initialize turns them
 * into memoized providers for the HTTP clients, Retrofit instances, ticketing services and two
 * databases, and each public inject override fills one screen, fragment or helper through its
 * injector class. Every private provide method builds a fresh object on each call, so injected
 * targets share the services and databases but never a repository, request object or cache.
 * Request objects sit on caches, and caches sit on a TicketingService. Two network chains share
 * the OkHttp and Retrofit builders, and only the ticket-refresh path reaches the second.
 */
package com.bralelio.puffin.mobileticketingui.config;

import android.content.Context;

import okhttp3.OkHttpClient;

import com.bralelio.android.baseapi.network.NetworkConfig;
import com.bralelio.android.baseapi.network.OkHttpClientBuilderFactory;
import com.bralelio.android.baseapi.network.RetrofitBuilderFactory;
import com.bralelio.android.baseapi.features.wrongdatetime.WrongDateTimeBanner;
import com.bralelio.injection.AppConfig;
import com.bralelio.injection.ContextFactory;
import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivityInjector;
import com.bralelio.navigationdrawer.drawer.NavigationPreferences;
import com.bralelio.puffin.mobileticketingapi.TicketingService;
import com.bralelio.puffin.mobileticketingapi.cache.PaymentMethodsCache;
import com.bralelio.puffin.mobileticketingapi.cache.PaymentMethodsCacheFactory;
import com.bralelio.puffin.mobileticketingapi.cache.PaymentMethodsCacheInjector;
import com.bralelio.puffin.mobileticketingapi.cache.TicketCache;
import com.bralelio.puffin.mobileticketingapi.cache.TicketCacheFactory;
import com.bralelio.puffin.mobileticketingapi.cache.TicketCacheInjector;
import com.bralelio.puffin.mobileticketingapi.cache.UserTicketsCache;
import com.bralelio.puffin.mobileticketingapi.cache.UserTicketsCacheFactory;
import com.bralelio.puffin.mobileticketingapi.cache.UserTicketsCacheInjector;
import com.bralelio.puffin.mobileticketingapi.cache.VerificationCache;
import com.bralelio.puffin.mobileticketingapi.cache.VerificationCacheFactory;
import com.bralelio.puffin.mobileticketingapi.cache.VerificationCacheInjector;
import com.bralelio.puffin.mobileticketingapi.cache.VoucherCache;
import com.bralelio.puffin.mobileticketingapi.cache.VoucherCacheFactory;
import com.bralelio.puffin.mobileticketingapi.cache.VoucherCacheInjector;
import com.bralelio.puffin.mobileticketingapi.cache.VoucherService;
import com.bralelio.puffin.mobileticketingapi.cache.VoucherServiceFactory;
import com.bralelio.puffin.mobileticketingapi.cache.VoucherServiceInjector;
import com.bralelio.puffin.mobileticketingapi.facade.PaymentMethodsRequest;
import com.bralelio.puffin.mobileticketingapi.facade.PaymentMethodsRequestFactory;
import com.bralelio.puffin.mobileticketingapi.facade.PaymentMethodsRequestInjector;
import com.bralelio.puffin.mobileticketingapi.facade.PaymentSubmitter;
import com.bralelio.puffin.mobileticketingapi.facade.PaymentSubmitterFactory;
import com.bralelio.puffin.mobileticketingapi.facade.PaymentSubmitterInjector;
import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepositoryFactory;
import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepositoryInjector;
import com.bralelio.puffin.mobileticketingapi.facade.TicketsRequest;
import com.bralelio.puffin.mobileticketingapi.facade.TicketsRequestFactory;
import com.bralelio.puffin.mobileticketingapi.facade.TicketsRequestInjector;
import com.bralelio.puffin.mobileticketingapi.facade.VerificationRequests;
import com.bralelio.puffin.mobileticketingapi.facade.VerificationRequestsFactory;
import com.bralelio.puffin.mobileticketingapi.facade.VerificationRequestsInjector;
import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequests;
import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequestsFactory;
import com.bralelio.puffin.mobileticketingapi.facade.VoucherRequestsInjector;
import com.bralelio.puffin.mobileticketingui.features.cards.ManageCardListActivity;
import com.bralelio.puffin.mobileticketingui.features.cards.ManageCardListActivityInjector;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.NotificationSettings;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.TicketNotificationSettingsActivity;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.TicketNotificationSettingsInjector;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.TicketRefresher;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.TicketRefresherInjector;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsActivity;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsActivityInjector;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;
import com.bralelio.puffin.mobileticketingui.features.purchasing.addcard.AddCardActivity;
import com.bralelio.puffin.mobileticketingui.features.purchasing.addcard.AddCardActivityInjector;
import com.bralelio.puffin.mobileticketingui.features.purchasing.basket.CheckoutActivity;
import com.bralelio.puffin.mobileticketingui.features.purchasing.basket.CheckoutActivityInjector;
import com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation.PaymentSuccessActivity;
import com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation.PaymentSuccessInjector;
import com.bralelio.puffin.mobileticketingui.features.purchasing.failure.DeclineReasonsActivity;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.HeartbeatAboutActivity;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.HeartbeatAboutActivityMembersInjector;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.HeartbeatControllerFactory;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.HeartbeatControllerMembersInjector;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.MyTicketListActivity;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.MyTicketListActivityMembersInjector;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.PurchaseTopupListActivity;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.PurchaseTopupListActivityMembersInjector;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.TicketImageLoader;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.TicketImageLoaderFactory;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.TicketImageLoaderMembersInjector;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.TopupCategoryActivity;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.TopupCategoryActivityMembersInjector;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem.VoucherRedeemHolderInjector;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem.VoucherRedeemHolder;
import com.bralelio.puffin.mobileticketingui.features.tickets.single.ViewSingleTicketActivity;
import com.bralelio.puffin.mobileticketingui.features.tickets.single.ViewSingleTicketInjector;
import com.bralelio.puffin.mobileticketingui.features.tickets.single.expired.ExpiredTicketActivity;
import com.bralelio.puffin.mobileticketingui.features.verification.PhotoPresenter;
import com.bralelio.puffin.mobileticketingui.features.verification.VerificationActivity;
import com.bralelio.puffin.mobileticketingui.features.verification.VerificationActivityInjector;
import com.bralelio.puffin.mobileticketingui.features.verification.VerificationPresenter;
import com.bralelio.puffin.mobileticketingui.features.verification.VerificationPresenterFactory;
import com.bralelio.puffin.mobileticketingui.features.verification.VerificationPresenterInjector;
import com.bralelio.puffin.mobileticketingui.features.verification.locations.VerificationLocationsActivity;
import com.bralelio.puffin.mobileticketingui.features.vouchers.activity.VoucherGiftActivity;
import com.bralelio.puffin.mobileticketingui.features.vouchers.inject.VoucherGiftActivitySetter;
import com.bralelio.puffin.mobileticketingui.features.vouchers.inject.VoucherRedeemFragment;
import com.bralelio.puffin.mobileticketingui.features.vouchers.inject.VoucherRedeemFragmentSetter;
import com.bralelio.puffin.mobileticketingui.features.vouchers.inject.VoucherListFragment;
import com.bralelio.puffin.mobileticketingui.features.vouchers.inject.VoucherListFragmentSetter;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.PromptPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;

import retrofit2.Retrofit;

/**
 * Builds the ticketing API stack and injects the ticketing screens and views.
 */
public final class TicketingComponent implements AppGraph.Injector {
    /**
     * Providers wrapped by DoubleCheck in initialize are created once per component and reused;
     * contextProvider is the only unwrapped one.
     */
    private javax.inject.Provider<Context>                                    contextProvider;
    /**
     * Passed to both client factories in initialize, so okHttpClientProvider and
     * baseOkHttpClientProvider both draw the same memoized builder object.
     */
    private javax.inject.Provider<OkHttpClient.Builder>                                      okHttpClientBuilderProvider;
    /**
     * Client of the main chain; retrofitProvider is built on it, and ticketingApiProvider is built
     * on that.
     */
    private javax.inject.Provider<OkHttpClient>                                          okHttpClientProvider;
    private javax.inject.Provider<Retrofit>                                          retrofitProvider;
    /**
     * Main service: the ticket, verification, payment-methods, voucher-service and voucher caches
     * all receive it, and every get() after the first returns the same TicketingService.
     */
    private javax.inject.Provider<TicketingService>                           ticketingApiProvider;
    private javax.inject.Provider<Retrofit.Builder>                                      retrofitBuilderProvider;
    /**
     * Client of the second chain, built from the same builder provider as okHttpClientProvider but
     * through BaseOkHttpClientFactory.
     */
    private javax.inject.Provider<OkHttpClient>                                          baseOkHttpClientProvider;
    private javax.inject.Provider<Retrofit>                                          baseRetrofitProvider;
    /**
     * Reached only through injectTicketRefresherMembers, then provideTicketsRequest, then
     * provideUserTicketsCache.
     */
    private javax.inject.Provider<TicketingService>                           baseTicketingApiProvider;
    /**
     * Memoized, so every target injected by one component receives the same TicketDatabase,
     * created on the first get().
     */
    private javax.inject.Provider<TicketDatabase>                             ticketDatabaseProvider;
    /**
     * Memoized like ticketDatabaseProvider; permits, heartbeat, single-ticket, list, verification
     * and refresher targets all share one instance.
     */
    private javax.inject.Provider<PermitsDatabase>                            permitsDatabaseProvider;
    /**
     * The provide methods read getAppContext() from this field on each call instead of going
     * through contextProvider, and they null-check the result each time.
     */
    private AppConfig                                               appConfig;

    /**
     * Private, so the only way in is Builder.build, which has already rejected any missing module.
     */
    private TicketingComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * The returned Builder needs all three setters called before build(), or build() throws.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Not memoized: each call makes an empty cache and gives it the shared main TicketingService,
     * so two callers never see each other's cached entries.
     */
    private TicketCache provideTicketCache() {
        return inject(TicketCacheFactory.createEmpty());
    }

    /**
     * Each call builds a new repository over a new TicketCache; PermitsActivity and
     * MyTicketListActivity, for example, get separate repositories and caches that share only the
     * service beneath.
     */
    private TicketingRepository provideTicketingRepository() {
        return inject(TicketingRepositoryFactory.createEmpty());
    }

    private HeartbeatPreferences provideHeartbeatPreferences() {
        // checkNotNull throws NullPointerException with this message if getAppContext() returns
        // null; a new HeartbeatPreferences is made on every call, as are the three other
        // preference objects built below.
        return new HeartbeatPreferences(dagger.internal.Preconditions.checkNotNull(appConfig.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
    }

    private VerificationCache provideVerificationCache() {
        return inject(VerificationCacheFactory.createEmpty());
    }

    /**
     * Chain of new objects: a VerificationRequests over a new VerificationCache over the shared
     * main service.
     */
    private VerificationRequests provideVerificationRequests() {
        return inject(VerificationRequestsFactory.createEmpty());
    }

    private PhotoPresenter providePhotoPresenter() {
        // Each presenter gets a VerificationRequests of its own from provideVerificationRequests.
        return new PhotoPresenter(provideVerificationRequests());
    }

    private NavigationPreferences provideNavigationPreferences() {
        return new NavigationPreferences(dagger.internal.Preconditions.checkNotNull(appConfig.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * Returns the new controller as Object after its heartbeat state is set; MyTicketListActivity
     * receives it in that form.
     */
    private Object provideHeartbeatController() {
        return inject(HeartbeatControllerFactory.newController());
    }

    /**
     * Builds a new loader and sets its app context and a fresh PhotoPresenter through
     * injectTicketImageLoader.
     */
    private TicketImageLoader provideTicketImageLoader() {
        return injectTicketImageLoader(TicketImageLoaderFactory.newInstance());
    }

    private PaymentMethodsCache providePaymentMethodsCache() {
        return inject(PaymentMethodsCacheFactory.createEmpty());
    }

    /**
     * Each call gives a new request over a new PaymentMethodsCache, so AddCardActivity,
     * CheckoutActivity and ManageCardListActivity never share one.
     */
    private PaymentMethodsRequest providePaymentMethodsRequest() {
        return inject(PaymentMethodsRequestFactory.createEmpty());
    }

    /**
     * Same null check as the other context-based preference objects; used only by
     * TicketNotificationSettingsActivity.
     */
    private NotificationSettings provideNotificationSettings() {
        return new NotificationSettings(dagger.internal.Preconditions.checkNotNull(appConfig.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
    }

    /**
     * injectVerificationPresenter sets the context, a VerificationRequests and a
     * TicketingRepository, each created for this presenter alone.
     */
    private VerificationPresenter provideVerificationPresenter() {
        return injectVerificationPresenter(VerificationPresenterFactory.create());
    }

    /**
     * Used only by PaymentSuccessActivity.
     */
    private PromptPreferences providePromptPreferences() {
        return new PromptPreferences(dagger.internal.Preconditions.checkNotNull(appConfig.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
    }

    private VoucherService provideVoucherService() {
        return inject(VoucherServiceFactory.createEmpty());
    }

    private PaymentSubmitter providePaymentSubmitter() {
        // A PaymentSubmitter is built over a new VoucherService, not over PaymentMethodsRequest;
        // CheckoutActivity receives the two separately.
        return injectPaymentSubmitter(PaymentSubmitterFactory.createEmpty());
    }

    private VoucherCache provideVoucherCache() {
        return inject(VoucherCacheFactory.createEmpty());
    }

    /**
     * New on every call with its own VoucherCache; the voucher list, gift, redeem fragment and
     * redeem holder each get their own instance.
     */
    private VoucherRequests provideVoucherRequests() {
        return inject(VoucherRequestsFactory.createEmpty());
    }

    private UserTicketsCache provideUserTicketsCache() {
        return inject(UserTicketsCacheFactory.createEmpty());
    }

    /**
     * The one provide chain that ends at baseTicketingApiProvider, through a new UserTicketsCache.
     */
    private TicketsRequest provideTicketsRequest() {
        return inject(TicketsRequestFactory.createEmpty());
    }

    /**
     * Order matters: each provider must be assigned before a later factory captures it, e.g.
     * okHttpClientBuilderProvider before okHttpClientProvider and baseOkHttpClientProvider.
     */
    private void initialize(final Builder builder) {
        // DoubleCheck.provider memoizes the factory: the first get() creates the builder and later
        // calls return that same object.
        this.okHttpClientBuilderProvider = dagger.internal.DoubleCheck.provider(OkHttpClientBuilderFactory.create(builder.baseApiModule));
        // Combines the main apiModule with the shared builder provider assigned on the line above.
        this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(OkHttpClientFactory.create(builder.apiModule, this.okHttpClientBuilderProvider));
        this.retrofitBuilderProvider = dagger.internal.DoubleCheck.provider(RetrofitBuilderFactory.create(builder.baseApiModule));
        // retrofitBuilderProvider is shared by both Retrofit chains, so retrofitProvider and
        // baseRetrofitProvider use the same module-level setup.
        this.retrofitProvider = dagger.internal.DoubleCheck.provider(RetrofitFactory.create(builder.apiModule, this.okHttpClientProvider, this.retrofitBuilderProvider));
        // ticketingApiProvider depends on retrofitProvider, which depends on okHttpClientProvider,
        // so the first get() on it resolves the whole main chain.
        this.ticketingApiProvider = dagger.internal.DoubleCheck.provider(TicketingServiceFactory.create(builder.apiModule, this.retrofitProvider));
        // appConfig and contextProvider must be set before permitsDatabaseProvider and
        // ticketDatabaseProvider, which both read the context.
        this.contextProvider = ContextFactory.create(builder.appConfig);
        // Captures contextProvider, so it has to follow the assignment above it.
        this.permitsDatabaseProvider = dagger.internal.DoubleCheck.provider(PermitsDatabaseFactory.create(builder.apiModule, this.contextProvider));
        // Every provide method that needs the app context reads this field; initialize runs from
        // the constructor, so it is set before any inject call can happen.
        this.appConfig = builder.appConfig;
        // Same apiModule and context as the permits database, but through TicketDatabaseFactory.
        this.ticketDatabaseProvider = dagger.internal.DoubleCheck.provider(TicketDatabaseFactory.create(builder.apiModule, this.contextProvider));
        // This second client chain feeds baseTicketingApiProvider, which only UserTicketsCache uses;
        // the other caches use ticketingApiProvider.
        this.baseOkHttpClientProvider = dagger.internal.DoubleCheck.provider(BaseOkHttpClientFactory.create(builder.apiModule, this.okHttpClientBuilderProvider));
        // Reuses retrofitBuilderProvider from the main chain but pairs it with
        // baseOkHttpClientProvider instead of okHttpClientProvider.
        this.baseRetrofitProvider = dagger.internal.DoubleCheck.provider(BaseRetrofitFactory.create(builder.apiModule, this.baseOkHttpClientProvider, this.retrofitBuilderProvider));
        // Assigned last because it captures baseRetrofitProvider from the line above.
        this.baseTicketingApiProvider = dagger.internal.DoubleCheck.provider(BaseTicketingServiceFactory.create(builder.apiModule, this.baseRetrofitProvider));
    }

    /**
     * Each public override passes the target to a private helper that sets its members through
     * that class's injector, and the helper's return value is dropped.
     */
    @Override
    public void inject(PermitsActivity activity) {
        injectPermitsMembers(activity);

    }

    @Override
    public void inject(HeartbeatAboutActivity activity) {
        injectHeartbeatMembers(activity);

    }

    @Override
    public void inject(ViewSingleTicketActivity activity) {
        injectViewSingleTicketMembers(activity);

    }

    @Override
    public void inject(MyTicketListActivity activity) {
        injectMyTicketListMembers(activity);

    }

    @Override
    public void inject(AddCardActivity activity) {
        injectAddCardMembers(activity);

    }

    @Override
    public void inject(TicketNotificationSettingsActivity activity) {
        injectTicketNotificationSettingsMembers(activity);

    }

    @Override
    public void inject(VerificationActivity activity) {
        injectVerificationMembers(activity);

    }

    @Override
    public void inject(TopupCategoryActivity activity) {
        injectTopupCategoryMembers(activity);

    }

    @Override
    public void inject(PurchaseTopupListActivity activity) {
        injectPurchaseTopupListMembers(activity);

    }

    @Override
    public void inject(PaymentSuccessActivity activity) {
        injectPaymentSuccessMembers(activity);

    }

    @Override
    public void inject(CheckoutActivity activity) {
        injectCheckoutMembers(activity);

    }

    @Override
    public void inject(ManageCardListActivity activity) {
        injectManageCardListMembers(activity);

    }

    /**
     * Fragments follow the same pattern as the activities, through their own setter classes.
     */
    @Override
    public void inject(VoucherListFragment fragment) {
        injectVoucherListMembers(fragment);

    }

    @Override
    public void inject(VoucherGiftActivity activity) {
        injectVoucherGiftMembers(activity);

    }

    @Override
    public void inject(VoucherRedeemFragment fragment) {
        injectVoucherRedeemMembers(fragment);

    }

    /**
     * TicketRefresher is injected the same way as a screen, even though it is not an activity.
     */
    @Override
    public void inject(TicketRefresher ticketRefresher) {
        injectTicketRefresherMembers(ticketRefresher);

    }

    @Override
    public void inject(VoucherRedeemHolder voucherRedeemHolder) {
        injectVoucherRedeemHolderMembers(voucherRedeemHolder);

    }

    /**
     * The private inject overloads are chosen at compile time from the argument's static type;
     * this one gives a TicketCache the main service, creating that service on the first call.
     */
    private TicketCache inject(TicketCache instance) {
        TicketCacheInjector.inject(instance, this.ticketingApiProvider.get());
        return instance;
    }

    private TicketingRepository inject(TicketingRepository instance) {
        // provideTicketCache builds a fresh cache here, so each repository owns its cache.
        TicketingRepositoryInjector.inject(instance, provideTicketCache());
        return instance;
    }

    private PermitsActivity injectPermitsMembers(PermitsActivity instance) {
        // PermitsActivity gets a new repository and the shared permits database.
        PermitsActivityInjector.setApi(instance, provideTicketingRepository());
        PermitsActivityInjector.setPermitsDatabase(instance, this.permitsDatabaseProvider.get());
        return instance;
    }

    private HeartbeatAboutActivity injectHeartbeatMembers(HeartbeatAboutActivity instance) {
        // Preferences and the ticket syncer are new for this activity, while both stores come from
        // the memoized providers.
        HeartbeatAboutActivityMembersInjector.injectHeartbeatPreferences(instance, provideHeartbeatPreferences());
        HeartbeatAboutActivityMembersInjector.injectTicketStore(instance, this.ticketDatabaseProvider.get());
        HeartbeatAboutActivityMembersInjector.injectPermitStore(instance, this.permitsDatabaseProvider.get());
        HeartbeatAboutActivityMembersInjector.injectTicketSyncer(instance, provideTicketingRepository());
        return instance;
    }

    private VerificationCache inject(VerificationCache instance) {
        VerificationCacheInjector.inject(instance, this.ticketingApiProvider.get());
        return instance;
    }

    private VerificationRequests inject(VerificationRequests instance) {
        VerificationRequestsInjector.inject(instance, provideVerificationCache());
        return instance;
    }

    private ViewSingleTicketActivity injectViewSingleTicketMembers(ViewSingleTicketActivity instance) {
        // The stores are shared, while the repository, preferences and photo presenter are built
        // new for this activity.
        ViewSingleTicketInjector.injectTicketStore(instance, this.ticketDatabaseProvider.get());
        ViewSingleTicketInjector.injectPermitsStore(instance, this.permitsDatabaseProvider.get());
        ViewSingleTicketInjector.injectTicketApi(instance, provideTicketingRepository());
        ViewSingleTicketInjector.injectHeartbeatPreferences(instance, provideHeartbeatPreferences());
        ViewSingleTicketInjector.injectPhotoPresenter(instance, providePhotoPresenter());
        return instance;
    }

    /**
     * Catches any type without a more specific overload; only the heartbeat controller from
     * provideHeartbeatController should be passed here.
     */
    private Object inject(Object instance) {
        // Sets the controller's heartbeat state from a new HeartbeatPreferences, which throws if
        // the app context is null.
        HeartbeatControllerMembersInjector.injectHeartbeatState(instance, provideHeartbeatPreferences());
        return instance;
    }

    private TicketImageLoader injectTicketImageLoader(TicketImageLoader instance) {
        // The context is injected first, then the photo presenter.
        TicketImageLoaderMembersInjector.injectAppContext(instance, dagger.internal.Preconditions.checkNotNull(appConfig.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
        // This PhotoPresenter is separate from any a screen holds and has its own
        // VerificationRequests and cache.
        TicketImageLoaderMembersInjector.injectVerificationLoader(instance, providePhotoPresenter());
        return instance;
    }

    private MyTicketListActivity injectMyTicketListMembers(MyTicketListActivity instance) {
        // The drawer preferences are set first through the navigation drawer's injector, then the
        // list-specific members through MyTicketListActivityMembersInjector.
        NavigationDrawerActivityInjector.injectPreferences(instance, provideNavigationPreferences());
        MyTicketListActivityMembersInjector.injectTicketStore(instance, this.ticketDatabaseProvider.get());
        MyTicketListActivityMembersInjector.injectPermitStore(instance, this.permitsDatabaseProvider.get());
        MyTicketListActivityMembersInjector.injectTicketLoader(instance, provideTicketingRepository());
        MyTicketListActivityMembersInjector.injectHeartbeatController(instance, provideHeartbeatController());
        MyTicketListActivityMembersInjector.injectTicketImageLoader(instance, provideTicketImageLoader());
        // A new WrongDateTimeBanner is built for each injection, without a provide method.
        MyTicketListActivityMembersInjector.injectWrongDateTimeChecker(instance, new WrongDateTimeBanner());
        return instance;
    }

    private PaymentMethodsCache inject(PaymentMethodsCache instance) {
        PaymentMethodsCacheInjector.inject(instance, this.ticketingApiProvider.get());
        return instance;
    }

    private PaymentMethodsRequest inject(PaymentMethodsRequest instance) {
        // Each request gets a fresh PaymentMethodsCache, which receives the main service.
        PaymentMethodsRequestInjector.inject(instance, providePaymentMethodsCache());
        return instance;
    }

    private AddCardActivity injectAddCardMembers(AddCardActivity instance) {
        // AddCardActivity's card service is a PaymentMethodsRequest, the same type that
        // CheckoutActivity and ManageCardListActivity receive.
        AddCardActivityInjector.setCardService(instance, providePaymentMethodsRequest());
        return instance;
    }

    private TicketNotificationSettingsActivity injectTicketNotificationSettingsMembers(TicketNotificationSettingsActivity instance) {
        // A new NotificationSettings is made for each settings screen.
        TicketNotificationSettingsInjector.inject(instance, provideNotificationSettings());
        return instance;
    }

    private VerificationPresenter injectVerificationPresenter(VerificationPresenter instance) {
        // A null app context throws here, before the photo repository and ticketing repository are
        // set.
        VerificationPresenterInjector.injectContext(instance, dagger.internal.Preconditions.checkNotNull(appConfig.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
        VerificationPresenterInjector.injectPhotoRepository(instance, provideVerificationRequests());
        // This repository is separate from the one VerificationActivity receives as its ticket
        // loader.
        VerificationPresenterInjector.injectTicketingRepository(instance, provideTicketingRepository());
        return instance;
    }

    private VerificationActivity injectVerificationMembers(VerificationActivity instance) {
        VerificationActivityInjector.injectVerificationService(instance, provideVerificationRequests());
        // The presenter gets its own VerificationRequests, so it does not share the instance
        // passed to injectVerificationService on the line above.
        VerificationActivityInjector.injectVerificationPresenter(instance, provideVerificationPresenter());
        // Separate from the presenter's repository, so the two hold different TicketCache
        // instances.
        VerificationActivityInjector.injectTicketLoader(instance, provideTicketingRepository());
        VerificationActivityInjector.injectTicketStore(instance, this.ticketDatabaseProvider.get());
        VerificationActivityInjector.injectPermitStore(instance, this.permitsDatabaseProvider.get());
        VerificationActivityInjector.injectHeartbeatPreferences(instance, provideHeartbeatPreferences());
        return instance;
    }

    private TopupCategoryActivity injectTopupCategoryMembers(TopupCategoryActivity instance) {
        // Shared ticket database plus a new repository used as the topup service.
        TopupCategoryActivityMembersInjector.injectTopupStore(instance, this.ticketDatabaseProvider.get());
        TopupCategoryActivityMembersInjector.injectTopupService(instance, provideTicketingRepository());
        return instance;
    }

    private PurchaseTopupListActivity injectPurchaseTopupListMembers(PurchaseTopupListActivity instance) {
        PurchaseTopupListActivityMembersInjector.injectTicketStore(instance, this.ticketDatabaseProvider.get());
        // The topup loader is a new TicketingRepository, as in TopupCategoryActivity.
        PurchaseTopupListActivityMembersInjector.injectTopupLoader(instance, provideTicketingRepository());
        return instance;
    }

    private PaymentSuccessActivity injectPaymentSuccessMembers(PaymentSuccessActivity instance) {
        PaymentSuccessInjector.injectTicketStore(instance, this.ticketDatabaseProvider.get());
        // PromptPreferences reaches only this screen.
        PaymentSuccessInjector.injectWidgetPrompts(instance, providePromptPreferences());
        return instance;
    }

    private VoucherService inject(VoucherService instance) {
        // VoucherService sits directly on the main service, with no cache in between.
        VoucherServiceInjector.inject(instance, this.ticketingApiProvider.get());
        return instance;
    }

    private PaymentSubmitter injectPaymentSubmitter(PaymentSubmitter instance) {
        // Each submitter gets a new VoucherService.
        PaymentSubmitterInjector.inject(instance, provideVoucherService());
        return instance;
    }

    private VoucherCache inject(VoucherCache instance) {
        VoucherCacheInjector.inject(instance, this.ticketingApiProvider.get());
        return instance;
    }

    private VoucherRequests inject(VoucherRequests instance) {
        // Each voucher request object gets its own new VoucherCache.
        VoucherRequestsInjector.inject(instance, provideVoucherCache());
        return instance;
    }

    private CheckoutActivity injectCheckoutMembers(CheckoutActivity instance) {
        // Checkout gets two independent chains, payments through PaymentSubmitter and
        // VoucherService, and card lists through PaymentMethodsRequest and PaymentMethodsCache,
        // both ending at the same main TicketingService.
        CheckoutActivityInjector.injectPaymentsHelper(instance, providePaymentSubmitter());
        CheckoutActivityInjector.injectPaymentMethodsHelper(instance, providePaymentMethodsRequest());
        CheckoutActivityInjector.injectTicketDatabase(instance, this.ticketDatabaseProvider.get());
        return instance;
    }

    private ManageCardListActivity injectManageCardListMembers(ManageCardListActivity instance) {
        // ManageCardListActivity gets only a payment-methods request, built new like
        // AddCardActivity's.
        ManageCardListActivityInjector.inject(instance, providePaymentMethodsRequest());
        return instance;
    }

    private VoucherListFragment injectVoucherListMembers(VoucherListFragment instance) {
        // The voucher helper is a new VoucherRequests for each fragment.
        VoucherListFragmentSetter.setVoucherHelper(instance, provideVoucherRequests());
        return instance;
    }

    private VoucherGiftActivity injectVoucherGiftMembers(VoucherGiftActivity instance) {
        // The voucher helper is new, while the tickets database is the shared instance.
        VoucherGiftActivitySetter.setVoucherHelper(instance, provideVoucherRequests());
        VoucherGiftActivitySetter.setTicketsDatabase(instance, this.ticketDatabaseProvider.get());
        return instance;
    }

    private VoucherRedeemFragment injectVoucherRedeemMembers(VoucherRedeemFragment instance) {
        // Same two members as VoucherGiftActivity, each set through the fragment's own setter
        // class.
        VoucherRedeemFragmentSetter.setVoucherHelper(instance, provideVoucherRequests());
        VoucherRedeemFragmentSetter.setTicketsDatabase(instance, this.ticketDatabaseProvider.get());
        return instance;
    }

    /**
     * This cache uses baseTicketingApiProvider, built on the base OkHttp client chain, not
     * ticketingApiProvider.
     */
    private UserTicketsCache inject(UserTicketsCache instance) {
        // If this is the first use of the second chain, get() builds the base client, Retrofit and
        // service here.
        UserTicketsCacheInjector.inject(instance, this.baseTicketingApiProvider.get());
        return instance;
    }

    private TicketsRequest inject(TicketsRequest instance) {
        // Each TicketsRequest gets a new UserTicketsCache.
        TicketsRequestInjector.inject(instance, provideUserTicketsCache());
        return instance;
    }

    private TicketRefresher injectTicketRefresherMembers(TicketRefresher instance) {
        // setApi here receives a TicketsRequest, unlike PermitsActivity's setApi, which receives a
        // TicketingRepository.
        TicketRefresherInjector.setApi(instance, provideTicketsRequest());
        TicketRefresherInjector.setTicketStore(instance, this.ticketDatabaseProvider.get());
        TicketRefresherInjector.setPermitsRepository(instance, this.permitsDatabaseProvider.get());
        TicketRefresherInjector.setHeartbeatPrefs(instance, provideHeartbeatPreferences());
        // The context is set last, so a null app context throws only after the four members above
        // are already set.
        TicketRefresherInjector.setContext(instance, dagger.internal.Preconditions.checkNotNull(appConfig.getAppContext(), "Cannot return null from a non-@Nullable @Provides method"));
        return instance;
    }

    private VoucherRedeemHolder injectVoucherRedeemHolderMembers(VoucherRedeemHolder instance) {
        // Same voucher helper and shared tickets database as the voucher fragments, set through
        // the holder's own injector.
        VoucherRedeemHolderInjector.injectVoucherHelper(instance, provideVoucherRequests());
        VoucherRedeemHolderInjector.injectTicketsDatabase(instance, this.ticketDatabaseProvider.get());
        return instance;
    }

    // These screens have no members to inject.
    @Override
    public void inject(DeclineReasonsActivity activity) {
    }

    @Override
    public void inject(ExpiredTicketActivity activity) {
    }

    @Override
    public void inject(VerificationLocationsActivity activity) {
    }

    /**
     * Setters may be called again to replace a value, and each build() call makes a new component
     * with its own memoized providers.
     */
    public static final class Builder {
        private NetworkConfig baseApiModule;
        private AppModule apiModule;
        private AppConfig appConfig;

        private Builder() {
        }

        /**
         * Checks run in this order: with only apiModule and appConfig set, build() throws
         * IllegalStateException naming NetworkConfig.
         */
        public AppGraph.Injector build() {
            if (baseApiModule == null) {
                throw new IllegalStateException(NetworkConfig.class.getCanonicalName() + " must be set");
            }
            if (apiModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (appConfig == null) {
                throw new IllegalStateException(AppConfig.class.getCanonicalName() + " must be set");
            }
            return new TicketingComponent(this);
        }

        public Builder apiModule(AppModule module) {
            // Preconditions.checkNotNull rejects a null module at the call site, so build's checks only catch
            // setters that were never called.
            apiModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        public Builder baseApiModule(NetworkConfig module) {
            baseApiModule = dagger.internal.Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Returns this for chaining, for example
         * newBuilder().baseApiModule(n).apiModule(a).appConfig(c).build().
         */
        public Builder appConfig(AppConfig config) {
            appConfig = dagger.internal.Preconditions.checkNotNull(config);
            return this;
        }
    }
}
