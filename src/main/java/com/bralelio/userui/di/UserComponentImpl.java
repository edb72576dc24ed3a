package com.bralelio.userui.di;

import okhttp3.OkHttpClient;

import com.bralelio.android.baseapi.network.NetworkConfig;
import com.bralelio.android.baseapi.network.OkHttpClientBuilderFactory;
import com.bralelio.android.baseapi.network.RetrofitBuilderFactory;
import com.bralelio.injection.AppConfig;
import com.bralelio.termsapi.inject.TermsRepository;
import com.bralelio.termsapi.inject.TermsRepositoryInjector;
import com.bralelio.termsapi.inject.TermsRepositoryProvider;
import com.bralelio.termsapi.injection.TermsFactory;
import com.bralelio.termsapi.injection.TermsInjector;
import com.bralelio.termsapi.injection.TermsModel;
import com.bralelio.termsui.TermsAcceptanceActivity;
import com.bralelio.termsui.TermsActivity;
import com.bralelio.termsui.TermsAcceptanceInjector;
import com.bralelio.termsui.TermsActivityInjector;
import com.bralelio.termsui.preferences.TermsPreferences;
import com.bralelio.userapi.UserApiService;
import com.bralelio.userapi.auth.AuthApiFactory;
import com.bralelio.userapi.auth.AuthApiMembersInjector;
import com.bralelio.userapi.auth.UserFacade;
import com.bralelio.userapi.injection.UserApiMembersInjector;
import com.bralelio.userapi.injection.UserProvider;
import com.bralelio.userui.LoginActivity;
import com.bralelio.userui.LoginInjector;
import com.bralelio.userui.PasswordRecoveryActivity;
import com.bralelio.userui.PasswordRecoveryInjector;
import com.bralelio.userui.RegisterActivity;
import com.bralelio.userui.RegisterInjector;

import retrofit2.Retrofit;

/**
 * Hand-wired component: network objects are shared per component, while facades, repositories and
 * preferences are built fresh for each injected activity.
 */
public final class UserComponentImpl implements UserComponent.UserInjector {

    private javax.inject.Provider<Retrofit.Builder> converterBuilderProvider;
    private javax.inject.Provider<Retrofit> retrofitProvider;
    private javax.inject.Provider<OkHttpClient.Builder> httpBuilderProvider;
    private javax.inject.Provider<OkHttpClient> httpClientProvider;
    private javax.inject.Provider<UserApiService> userApiProvider;
    private AppConfig appDependency;

    public static Builder builder() {
        return new Builder();
    }

    private UserComponentImpl(final Builder builder) {
        initialize(builder);
    }

    private UserProvider createUserService() {
        return injectUser(com.bralelio.userapi.injection.UserApiFactory.create());
    }

    private UserFacade createUserApi() {
        return injectAuthApi(AuthApiFactory.create());
    }

    private TermsModel createTermsService() {
        return injectTermsApi(TermsFactory.newTerms());
    }

    private TermsRepository createTermsApi() {
        return injectTermsRepository(TermsRepositoryProvider.createEmpty());
    }

    private TermsPreferences createTermsUi() {
        // Fails with this message if the app context is null, instead of building preferences from
        // a null context.
        return new TermsPreferences(dagger.internal.Preconditions.checkNotNull(appDependency.getAppContext(),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    private void initialize(final Builder builder) {
        // network providers are wrapped so each is built once per component
        this.httpBuilderProvider = dagger.internal.DoubleCheck.provider(OkHttpClientBuilderFactory.create(builder.baseApiModule));
        // Order matters: each provider takes the previous one, so the HTTP builder must exist
        // before the client, and the client and converter builder before Retrofit.
        this.httpClientProvider = dagger.internal.DoubleCheck.provider(HttpClientFactory.create(builder.userModule, httpBuilderProvider));
        this.converterBuilderProvider = dagger.internal.DoubleCheck.provider(RetrofitBuilderFactory.create(builder.baseApiModule));
        this.retrofitProvider = dagger.internal.DoubleCheck.provider(RetrofitFactory.create(builder.userModule, httpClientProvider, converterBuilderProvider));
        // Every UserProvider and TermsModel built later gets the same UserApiService from this
        // cached provider.
        this.userApiProvider = dagger.internal.DoubleCheck.provider(UserApiFactory.create(builder.userModule, retrofitProvider));
        this.appDependency = builder.appModule;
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

    private UserProvider injectUser(final UserProvider instance) {
        UserApiMembersInjector.injectUser(instance, userApiProvider.get());
        return instance;
    }

    private UserFacade injectAuthApi(final UserFacade instance) {
        // Each facade gets its own new UserProvider, but both share the cached service underneath.
        AuthApiMembersInjector.injectAuthApi(instance, createUserService());
        return instance;
    }

    private TermsModel injectTermsApi(final TermsModel instance) {
        TermsInjector.injectUser(instance, userApiProvider.get());
        return instance;
    }

    private TermsRepository injectTermsRepository(final TermsRepository instance) {
        TermsRepositoryInjector.injectProvider(instance, createTermsService());
        return instance;
    }

    /**
     * Three separate fresh objects are created per login activity; none are shared with other
     * activities.
     */
    private LoginActivity injectLoginActivity(final LoginActivity instance) {
        LoginInjector.injectUserApi(instance, createUserApi());
        LoginInjector.injectTermsApi(instance, createTermsApi());
        LoginInjector.injectTermsPreferences(instance, createTermsUi());
        return instance;
    }

    private PasswordRecoveryActivity injectPasswordRecoveryActivity(final PasswordRecoveryActivity instance) {
        PasswordRecoveryInjector.injectUserApi(instance, createUserApi());
        return instance;
    }

    private RegisterActivity injectRegisterActivity(final RegisterActivity instance) {
        RegisterInjector.injectUserApi(instance, createUserApi());
        return instance;
    }

    private TermsAcceptanceActivity injectTermsAcceptanceActivity(final TermsAcceptanceActivity instance) {
        TermsAcceptanceInjector.injectPresenter(instance, createTermsUi());
        TermsAcceptanceInjector.injectTermsRepository(instance, createTermsApi());
        return instance;
    }

    private TermsActivity injectTermsActivity(final TermsActivity instance) {
        TermsActivityInjector.injectRepository(instance, createTermsApi());
        return instance;
    }

    public static final class Builder {
        private NetworkConfig baseApiModule;
        private UserApiModule userModule;
        private AppConfig appModule;

        private Builder() {
        }

        /**
         * All three modules are required; a missing one fails here rather than during later
         * injection.
         */
        public UserComponent.UserInjector build() {
            if (baseApiModule == null) {
                throw new IllegalStateException(NetworkConfig.class.getCanonicalName() + " must be set");
            }
            if (userModule == null) {
                throw new IllegalStateException(UserApiModule.class.getCanonicalName() + " must be set");
            }
            if (appModule == null) {
                throw new IllegalStateException(AppConfig.class.getCanonicalName() + " must be set");
            }
            return new UserComponentImpl(this);
        }

        public Builder userModule(final UserApiModule userModule) {
            // Null arguments are rejected at set time, so build only has to detect modules that
            // were never set.
            this.userModule = dagger.internal.Preconditions.checkNotNull(userModule);
            return this;
        }

        public Builder baseApiModule(final NetworkConfig baseApiModule) {
            this.baseApiModule = dagger.internal.Preconditions.checkNotNull(baseApiModule);
            return this;
        }

        public Builder appModule(final AppConfig appModule) {
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }

    }

}
