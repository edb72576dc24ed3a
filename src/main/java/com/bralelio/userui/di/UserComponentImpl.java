/*
 * Builds the objects for the login, password recovery, register and terms screens and fills their
 * fields. The network pieces form a chain: the HTTP client builder feeds the HTTP client, which
 * together with a Retrofit builder feeds Retrofit, which feeds the user API service. Each link is
 * wrapped by DoubleCheck, so one instance per component is shared, while facades, repositories and
 * preferences are created anew on every injection. The Builder requires all three modules before
 * build, initialize wires the providers, and each screen then calls its inject method, as
 * RegisterActivity does from onCreate.
 */
package com.bralelio.userui.di;

import okhttp3.OkHttpClient;

import com.bralelio.android.baseapi.network.NetworkConfig;
import com.bralelio.android.baseapi.network.OkHttpClientBuilderFactory;
import com.bralelio.android.baseapi.network.RetrofitBuilderFactory;
import com.bralelio.injection.AppConfig;
import com.bralelio.termsapi.inject.TermsRepository;
import com.bralelio.termsapi.inject.TermsRepositoryInjector;
import com.bralelio.termsapi.inject.TermsRepositoryProvider;
import com.bralelio.termsapi.injection.TermsModelFactory;
import com.bralelio.termsapi.injection.TermsModelInjector;
import com.bralelio.termsapi.injection.TermsModel;
import com.bralelio.termsui.TermsAcceptanceActivity;
import com.bralelio.termsui.TermsActivity;
import com.bralelio.termsui.TermsAcceptanceInjector;
import com.bralelio.termsui.TermsActivityInjector;
import com.bralelio.termsui.preferences.TermsPreferences;
import com.bralelio.userapi.UserApiService;
import com.bralelio.userapi.auth.UserFacadeFactory;
import com.bralelio.userapi.auth.UserFacadeMembersInjector;
import com.bralelio.userapi.auth.UserFacade;
import com.bralelio.userapi.injection.UserProviderFactory;
import com.bralelio.userapi.injection.UserProviderMembersInjector;
import com.bralelio.userapi.injection.UserProvider;
import com.bralelio.userui.LoginActivity;
import com.bralelio.userui.LoginInjector;
import com.bralelio.userui.PasswordRecoveryActivity;
import com.bralelio.userui.PasswordRecoveryInjector;
import com.bralelio.userui.RegisterActivity;
import com.bralelio.userui.RegisterInjector;

import retrofit2.Retrofit;

/**
 * Each public inject method fills one screen type by delegating to a private helper that assigns
 * fresh objects through that screen's injector class.
 */
public final class UserComponentImpl implements UserComponent.UserInjector {

    private javax.inject.Provider<Retrofit.Builder> retrofitBuilderProvider;
    private javax.inject.Provider<Retrofit> retrofitProvider;
    private javax.inject.Provider<OkHttpClient.Builder> okHttpClientBuilderProvider;
    private javax.inject.Provider<OkHttpClient> httpClientProvider;
    private javax.inject.Provider<UserApiService> userApiProvider;
    /**
     * Kept from the builder only to supply the application context whenever TermsPreferences are
     * created.
     */
    private AppConfig appConfig;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Reached only through Builder.build, which has already rejected any missing module.
     */
    private UserComponentImpl(final Builder builder) {
        initialize(builder);
    }

    /**
     * Not cached: each call makes a new UserProvider, though the service it receives is the single
     * shared instance from userApiProvider.
     */
    private UserProvider createUserProvider() {
        return injectUserProvider(UserProviderFactory.create());
    }

    /**
     * Each facade gets its own new UserProvider, so two screens never share a facade or provider,
     * only the service beneath them.
     */
    private UserFacade createUserFacade() {
        return injectUserFacade(UserFacadeFactory.create());
    }

    private TermsModel createTermsModel() {
        return injectTermsModel(TermsModelFactory.newTerms());
    }

    /**
     * Starts from an empty repository and then sets a freshly made TermsModel, which in turn
     * receives the shared user API service.
     */
    private TermsRepository createTermsRepository() {
        return injectTermsRepository(TermsRepositoryProvider.createEmpty());
    }

    private TermsPreferences createTermsPreferences() {
        // Throws NullPointerException if the app config returns a null context, rather than
        // building preferences without one.
        return new TermsPreferences(dagger.internal.Preconditions.checkNotNull(appConfig.getAppContext(),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    private void initialize(final Builder builder) {
        // network providers are wrapped so each is built once per component
        this.okHttpClientBuilderProvider = dagger.internal.DoubleCheck.provider(OkHttpClientBuilderFactory.create(builder.baseApiModule));
        // Order matters: each provider takes the previous one, so the HTTP builder must exist
        // before the client, and the client and Retrofit builder before Retrofit.
        this.httpClientProvider = dagger.internal.DoubleCheck.provider(HttpClientFactory.create(builder.userModule, okHttpClientBuilderProvider));
        this.retrofitBuilderProvider = dagger.internal.DoubleCheck.provider(RetrofitBuilderFactory.create(builder.baseApiModule));
        this.retrofitProvider = dagger.internal.DoubleCheck.provider(RetrofitFactory.create(builder.userModule, httpClientProvider, retrofitBuilderProvider));
        // Both the user provider and the terms model read this one provider, so they share a
        // single service built on a single Retrofit.
        this.userApiProvider = dagger.internal.DoubleCheck.provider(UserApiFactory.create(builder.userModule, retrofitProvider));
        // Stored as a plain reference, not wrapped in a provider, and read again on every
        // TermsPreferences creation.
        this.appConfig = builder.appConfig;
    }

    @Override
    public void injectLogin(final LoginActivity target) {
        injectLoginActivity(target);
    }

    @Override
    public void injectPasswordRecovery(final PasswordRecoveryActivity target) {
        injectPasswordRecoveryActivity(target);
    }

    @Override
    public void injectRegister(final RegisterActivity target) {
        injectRegisterActivity(target);
    }

    @Override
    public void injectTermsAcceptance(final TermsAcceptanceActivity target) {
        injectTermsAcceptanceActivity(target);
    }

    @Override
    public void injectTerms(final TermsActivity target) {
        injectTermsActivity(target);
    }

    /**
     * Each call asks userApiProvider, which returns the cached service after the first build.
     */
    private UserProvider injectUserProvider(final UserProvider instance) {
        UserProviderMembersInjector.injectService(instance, userApiProvider.get());
        return instance;
    }

    private UserFacade injectUserFacade(final UserFacade instance) {
        UserFacadeMembersInjector.injectProvider(instance, createUserProvider());
        return instance;
    }

    private TermsModel injectTermsModel(final TermsModel instance) {
        TermsModelInjector.injectService(instance, userApiProvider.get());
        return instance;
    }

    private TermsRepository injectTermsRepository(final TermsRepository instance) {
        TermsRepositoryInjector.injectModel(instance, createTermsModel());
        return instance;
    }

    /**
     * Login gets three fresh objects per injection: a new facade, a new terms repository with its
     * own model, and new preferences.
     */
    private LoginActivity injectLoginActivity(final LoginActivity instance) {
        LoginInjector.injectUserApi(instance, createUserFacade());
        LoginInjector.injectTermsApi(instance, createTermsRepository());
        LoginInjector.injectTermsPreferences(instance, createTermsPreferences());
        return instance;
    }

    private PasswordRecoveryActivity injectPasswordRecoveryActivity(final PasswordRecoveryActivity instance) {
        PasswordRecoveryInjector.injectUserApi(instance, createUserFacade());
        return instance;
    }

    private RegisterActivity injectRegisterActivity(final RegisterActivity instance) {
        RegisterInjector.injectUserApi(instance, createUserFacade());
        return instance;
    }

    /**
     * Receives the same fresh terms preferences and repository that login injection creates, but
     * no facade.
     */
    private TermsAcceptanceActivity injectTermsAcceptanceActivity(final TermsAcceptanceActivity instance) {
        TermsAcceptanceInjector.injectTermsPreferences(instance, createTermsPreferences());
        TermsAcceptanceInjector.injectTermsRepository(instance, createTermsRepository());
        return instance;
    }

    private TermsActivity injectTermsActivity(final TermsActivity instance) {
        TermsActivityInjector.injectRepository(instance, createTermsRepository());
        return instance;
    }

    public static final class Builder {
        private NetworkConfig baseApiModule;
        private UserApiModule userModule;
        private AppConfig appConfig;

        private Builder() {
        }

        /**
         * The checks run in the order network config, user module, app config, so only the first
         * missing module is reported; with none set, the error names NetworkConfig.
         */
        public UserComponent.UserInjector build() {
            if (baseApiModule == null) {
                throw new IllegalStateException(NetworkConfig.class.getCanonicalName() + " must be set");
            }
            if (userModule == null) {
                throw new IllegalStateException(UserApiModule.class.getCanonicalName() + " must be set");
            }
            if (appConfig == null) {
                throw new IllegalStateException(AppConfig.class.getCanonicalName() + " must be set");
            }
            return new UserComponentImpl(this);
        }

        public Builder userModule(final UserApiModule userModule) {
            // A null argument fails here with NullPointerException instead of reaching build;
            // calling a setter twice keeps the last value.
            this.userModule = dagger.internal.Preconditions.checkNotNull(userModule);
            return this;
        }

        public Builder baseApiModule(final NetworkConfig baseApiModule) {
            this.baseApiModule = dagger.internal.Preconditions.checkNotNull(baseApiModule);
            return this;
        }

        public Builder appConfig(final AppConfig appConfig) {
            this.appConfig = dagger.internal.Preconditions.checkNotNull(appConfig);
            return this;
        }

    }

}
