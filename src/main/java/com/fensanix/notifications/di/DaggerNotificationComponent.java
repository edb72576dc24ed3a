/*
 * Assembles the notification feature's object graph with Dagger. A builder collects the Context
 * and optional modules. The component then wires provider chains that build HTTP clients, API
 * services, the user repository and notification preference stores on first request. Most bindings
 * are wrapped in DoubleCheck, so each is built once and then shared for the life of one component
 * instance. The Context and app-context bindings are not cached. Callers get the component only
 * through builder(), must supply a Context before build(), and then either ask it for preference
 * objects or have it inject NotificationSettingsActivity.
 */
package com.fensanix.notifications.di;

import android.content.Context;

import com.fensanix.api.di.ApiModule;
import com.fensanix.api.di.ApiModule_ProvidesApiUrlFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiOkHttpClientFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiRetrofitBuilderFactory;
import com.fensanix.api.di.ApiModule_ProvidesHalApiRetrofitFactory;
import com.fensanix.api.di.ApiModule_ProvidesInterceptorsFactory;
import com.fensanix.api.di.ApiModule_ProvidesOkHttpClientBuilderFactory;
import com.fensanix.api.features.user.account.AccountApiService;
import com.fensanix.api.features.user.account.LoginApiService;
import com.fensanix.api.features.user.notifications.NotificationsApiService;
import com.fensanix.api.features.user.terms.UserPreferenceApiService;
import com.fensanix.api.preference.OAuthTokenPreference;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.config.di.ConfigModule;
import com.fensanix.framework.di.FrameworkModule;
import com.fensanix.framework.di.FrameworkModule_ProvidesAppContextFactory;
import com.fensanix.framework.di.FrameworkModule_ProvidesSharedAppScopeFactory;
import com.fensanix.notifications.api.delegate.FirebaseMessagingDelegate;
import com.fensanix.notifications.api.preference.PushNotificationPreferences;
import com.fensanix.notifications.api.preference.PushNotificationPreferences_Factory;
import com.fensanix.notifications.api.provider.OptInPreferenceProvider;
import com.fensanix.notifications.api.provider.ServerNotificationPreferenceProvider;
import com.fensanix.notifications.api.provider.ServerNotificationPreferenceProvider_Factory;
import com.fensanix.notifications.api.repository.NotificationPreferenceRepository;
import com.fensanix.notifications.api.repository.NotificationPreferenceRepository_Factory;
import com.fensanix.notifications.ui.activity.NotificationSettingsActivity;
import com.fensanix.notifications.ui.activity.NotificationSettingsActivity_MembersInjector;
import com.fensanix.notifications.ui.view.presenter.NotificationStatePresenter;
import com.fensanix.notifications.ui.viewmodel.NotificationSettingsViewModel;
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

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNotificationComponent {
    private DaggerNotificationComponent() {
    }

    /**
     * Returns a fresh builder on each call, so components built from separate builders share no
     * cached instances.
     */
    public static NotificationComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Holds the inputs for one component; each setter rejects null with a NullPointerException and
     * returns the same builder, so calls can be chained in any order.
     */
    private static final class Builder implements NotificationComponent.Builder {
        private Context context;

        private ApiModule apiModule;

        private NotificationModule notificationModule;

        private UserModule userModule;

        @Override
        public NotificationComponent.Builder context(Context context) {
            this.context = Preconditions.checkNotNull(context);
            return this;
        }

        @Override
        public NotificationComponent.Builder api(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

        @Deprecated
        @Override
        public NotificationComponent.Builder config(ConfigModule configModule) {
            Preconditions.checkNotNull(configModule);
            return this;
        }

        @Override
        public NotificationComponent.Builder notifications(NotificationModule notificationModule) {
            this.notificationModule = Preconditions.checkNotNull(notificationModule);
            return this;
        }

        @Override
        public NotificationComponent.Builder user(UserModule userModule) {
            this.userModule = Preconditions.checkNotNull(userModule);
            return this;
        }

        /**
         * Context is the only required input: checkBuilderRequirement throws IllegalStateException
         * when context() was never called, while a missing ApiModule, NotificationModule or
         * UserModule is replaced by a default instance.
         */
        @Override
        public NotificationComponent build() {
            Preconditions.checkBuilderRequirement(context, Context.class);
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            if (notificationModule == null) {
                this.notificationModule = new NotificationModule();
            }
            if (userModule == null) {
                this.userModule = new UserModule();
            }
            // FrameworkModule has no setter, so a new one is always created here.
            return new NotificationComponentImpl(apiModule, notificationModule, new FrameworkModule(), userModule, context);
        }
    }

    /**
     * Holds one graph; provider fields are assigned once in initialize() and never reassigned, and
     * the DoubleCheck-wrapped ones keep their instance for as long as this object lives.
     */
    private static final class NotificationComponentImpl implements NotificationComponent {
        private final Context context;

        private final FrameworkModule frameworkModule;

        private final NotificationModule notificationModule;

        private final NotificationComponentImpl notificationComponentImpl = this;

        private Provider<NotificationUiModule> providesNotificationUiModuleProvider;

        /**
         * Wraps the Context given to the builder as it is; every get() returns that same object.
         */
        private Provider<Context> contextProvider;

        /**
         * Not wrapped in DoubleCheck, so every get() calls FrameworkModule's app-context method
         * again on the value from contextProvider.
         */
        private Provider<Context> providesAppContextProvider;

        private Provider<String> providesApiUrlProvider;

        private Provider<List<Interceptor>> providesInterceptorsProvider;

        private Provider<OkHttpClient.Builder> providesOkHttpClientBuilderProvider;

        private Provider<OkHttpClient> providesHalApiOkHttpClientProvider;

        private Provider<Retrofit.Builder> providesHalApiRetrofitBuilderProvider;

        private Provider<Retrofit> providesHalApiRetrofitProvider;

        private Provider<NotificationsApiService> providesServerNotificationPreferenceApiProvider;

        private Provider<UserPreferenceApiService> providesUserPreferenceApiServiceProvider;

        private Provider<OAuthTokenPreference> providesOAuthTokenPreferencesProvider;

        private Provider<LoginApiService> providesLoginApiServiceProvider;

        private Provider<AccountApiService> providesAccountApiServiceProvider;

        private Provider<UserRepository> providesUserRepositoryProvider;

        private Provider<FirebaseMessagingDelegate> providesFirebaseMessagingDelegateProvider;

        private Provider<PushNotificationPreferences> pushNotificationPreferencesProvider;

        private Provider<CoroutineScope> providesSharedAppScopeProvider;

        private Provider<ServerNotificationPreferenceProvider> serverNotificationPreferenceProvider;

        private Provider<NotificationPreferenceRepository> notificationPreferenceRepositoryProvider;

        private Provider<PermissionFlow> providesPermissionFlowProvider;

        /**
         * Fields are set before initialize() runs; initialize only wires providers, and each
         * instance is built lazily at the first get() of its provider, so errors from module
         * methods surface then rather than here.
         */
        private NotificationComponentImpl(ApiModule apiModuleParam, NotificationModule notificationModuleParam,
                FrameworkModule frameworkModuleParam, UserModule userModuleParam, Context contextParam) {
            this.frameworkModule = frameworkModuleParam;
            this.context = contextParam;
            this.notificationModule = notificationModuleParam;
            initialize(apiModuleParam, notificationModuleParam, frameworkModuleParam, userModuleParam, contextParam);

        }

        /**
         * Calls the module directly instead of going through providesAppContextProvider, with the
         * same uncached behaviour on every call.
         */
        private Context appContext() {
            return FrameworkModule_ProvidesAppContextFactory.providesAppContext(frameworkModule, context);
        }

        /**
         * Builds a new factory on each call: user repository, permission flow and push preferences
         * come from cached providers and so are shared, while the preference-provider list is
         * requested from NotificationModule afresh each time.
         */
        private NotificationSettingsViewModel.Factory notificationSettingsViewModelFactory() {
            return new NotificationSettingsViewModel.Factory(appContext(), providesUserRepositoryProvider.get(), providesPermissionFlowProvider.get(), NotificationModule_ProvidesPreferenceProvidersFactory.providesPreferenceProviders(notificationModule), pushNotificationPreferencesProvider.get());
        }

        /**
         * Order matters: each factory captures the provider objects passed to create(), so every
         * provider must be assigned before a later line hands it on; moving a line above its
         * dependencies would capture null and fail with a NullPointerException at the first get().
         */
        private void initialize(final ApiModule apiModuleParam,
                final NotificationModule notificationModuleParam, final FrameworkModule frameworkModuleParam,
                final UserModule userModuleParam, final Context contextParam) {
            this.contextProvider = InstanceFactory.create(contextParam);
            this.providesAppContextProvider = FrameworkModule_ProvidesAppContextFactory.create(frameworkModuleParam, contextProvider);
            this.providesNotificationUiModuleProvider = DoubleCheck.provider(NotificationModule_ProvidesNotificationUiModuleFactory.create(notificationModuleParam, providesAppContextProvider));
            // The HAL Retrofit chain runs interceptors, then the OkHttp builder, then the client,
            // then Retrofit from the URL, client and Retrofit builder; because each step is
            // cached, the single Retrofit built here is reused by the notifications, user
            // preference, login and account services below.
            this.providesApiUrlProvider = DoubleCheck.provider(ApiModule_ProvidesApiUrlFactory.create(apiModuleParam));
            this.providesInterceptorsProvider = DoubleCheck.provider(ApiModule_ProvidesInterceptorsFactory.create(apiModuleParam, contextProvider));
            this.providesOkHttpClientBuilderProvider = DoubleCheck.provider(ApiModule_ProvidesOkHttpClientBuilderFactory.create(apiModuleParam, contextProvider, providesInterceptorsProvider));
            this.providesHalApiOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiOkHttpClientFactory.create(apiModuleParam, providesOkHttpClientBuilderProvider));
            this.providesHalApiRetrofitBuilderProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiRetrofitBuilderFactory.create(apiModuleParam));
            this.providesHalApiRetrofitProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiRetrofitFactory.create(apiModuleParam, providesApiUrlProvider, providesHalApiOkHttpClientProvider, providesHalApiRetrofitBuilderProvider));
            this.providesServerNotificationPreferenceApiProvider = DoubleCheck.provider(NotificationModule_ProvidesServerNotificationPreferenceApiFactory.create(notificationModuleParam, providesHalApiRetrofitProvider));
            this.providesUserPreferenceApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesUserPreferenceApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
            // The OAuth token preferences, like the interceptors and OkHttp builder above, receive
            // the raw Context provider rather than the app-context one.
            this.providesOAuthTokenPreferencesProvider = DoubleCheck.provider(UserModule_ProvidesOAuthTokenPreferencesFactory.create(userModuleParam, contextProvider));
            this.providesLoginApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesLoginApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
            this.providesAccountApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesAccountApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
            // The user repository combines token preferences with the login and account services,
            // all cached, so the repository and its collaborators are built once per component.
            this.providesUserRepositoryProvider = DoubleCheck.provider(UserModule_ProvidesUserRepositoryFactory.create(userModuleParam, providesOAuthTokenPreferencesProvider, providesLoginApiServiceProvider, providesAccountApiServiceProvider));
            this.providesFirebaseMessagingDelegateProvider = DoubleCheck.provider(NotificationModule_ProvidesFirebaseMessagingDelegateFactory.create(notificationModuleParam));
            this.pushNotificationPreferencesProvider = DoubleCheck.provider(PushNotificationPreferences_Factory.create(contextProvider));
            this.providesSharedAppScopeProvider = DoubleCheck.provider(FrameworkModule_ProvidesSharedAppScopeFactory.create(frameworkModuleParam));
            // This repository draws on seven providers, so requesting it can trigger construction
            // of the whole HAL chain, the user repository, the Firebase delegate, push preferences
            // and the coroutine scope, which is itself cached once per component.
            this.notificationPreferenceRepositoryProvider = DoubleCheck.provider(NotificationPreferenceRepository_Factory.create(providesAppContextProvider, providesServerNotificationPreferenceApiProvider, providesUserPreferenceApiServiceProvider, providesUserRepositoryProvider, providesFirebaseMessagingDelegateProvider, pushNotificationPreferencesProvider, providesSharedAppScopeProvider));
            // Depends only on the repository, so server preferences and the object returned by
            // notificationPreferenceRepository() share the same repository instance.
            this.serverNotificationPreferenceProvider = DoubleCheck.provider(ServerNotificationPreferenceProvider_Factory.create(notificationPreferenceRepositoryProvider));
            this.providesPermissionFlowProvider = DoubleCheck.provider(NotificationModule_ProvidesPermissionFlowFactory.create(notificationModuleParam));
        }

        @Override
        public NotificationUiModule notificationUiModule() {
            return providesNotificationUiModuleProvider.get();
        }

        @Override
        public ServerNotificationPreferenceProvider serverNotificationPreference() {
            return serverNotificationPreferenceProvider.get();
        }

        @Override
        public OptInPreferenceProvider optInPreferenceProvider() {
            // Unlike the other accessors, this creates a new OptInPreferenceProvider on every
            // call, though each one wraps the same cached repository.
            return new OptInPreferenceProvider(notificationPreferenceRepositoryProvider.get());
        }

        @Override
        public PushNotificationPreferences pushNotificationPreferences() {
            return pushNotificationPreferencesProvider.get();
        }

        @Override
        public NotificationPreferenceRepository notificationPreferenceRepository() {
            return notificationPreferenceRepositoryProvider.get();
        }

        @Override
        public void inject(NotificationSettingsActivity activity) {
            injectNotificationSettingsActivity(activity);
        }

        /**
         * Each injection gives the activity its own NotificationStatePresenter and a newly built
         * view model factory; neither is cached in the component.
         */
        private NotificationSettingsActivity injectNotificationSettingsActivity(
                NotificationSettingsActivity instance) {
            NotificationSettingsActivity_MembersInjector.injectPrefPresenter(instance, new NotificationStatePresenter());
            NotificationSettingsActivity_MembersInjector.injectViewModelFactory(instance, notificationSettingsViewModelFactory());
            return instance;
        }
    }
}
