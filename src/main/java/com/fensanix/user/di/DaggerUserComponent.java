/*
 * Builds the user feature's object graph. A builder takes a required Android Context and optional
 * API, config and user modules, then constructs the user component. That component creates
 * memoizing providers for two separate HTTP stacks, one for configuration and one for the main
 * API, and for the repositories, preferences and UI modules layered on them. Each memoized object
 * is created on its first get() and reused for the life of the component. The account, login and
 * terms child components keep a reference to the parent and pass its shared view-model factories,
 * presenter and terms repository into activities and fragments through their inject methods.
 */
package com.fensanix.user.di;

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
import com.fensanix.api.features.user.terms.TermsApiService;
import com.fensanix.api.features.user.terms.UserPreferenceApiService;
import com.fensanix.api.preference.OAuthTokenPreference;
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
import com.fensanix.features.account.di.AccountComponent;
import com.fensanix.features.account.di.AccountUiModule;
import com.fensanix.features.account.ui.activity.AccountActivity;
import com.fensanix.features.account.ui.activity.AccountActivity_MembersInjector;
import com.fensanix.features.account.ui.fragment.AccountManageFragment;
import com.fensanix.features.account.ui.fragment.AccountManageFragment_MembersInjector;
import com.fensanix.features.account.ui.fragment.ChangeEmailFragment;
import com.fensanix.features.account.ui.fragment.ChangeEmailFragment_MembersInjector;
import com.fensanix.features.account.ui.fragment.DeleteAccountFragment;
import com.fensanix.features.account.ui.fragment.DeleteAccountFragment_MembersInjector;
import com.fensanix.features.account.ui.fragment.PasswordResetFragment;
import com.fensanix.features.account.ui.fragment.PasswordResetFragment_MembersInjector;
import com.fensanix.features.account.ui.viewmodel.AccountViewModel;
import com.fensanix.features.account.ui.viewmodel.AccountViewModel_Factory_Factory;
import com.fensanix.features.login.di.LoginComponent;
import com.fensanix.features.login.di.LoginUiModule;
import com.fensanix.features.login.ui.activity.UserAuthenticationActivity;
import com.fensanix.features.login.ui.activity.UserAuthenticationActivity_MembersInjector;
import com.fensanix.features.login.ui.fragment.LoginFragment;
import com.fensanix.features.login.ui.fragment.LoginFragment_MembersInjector;
import com.fensanix.features.login.ui.fragment.PasswordRecoveryFragment;
import com.fensanix.features.login.ui.fragment.PasswordRecoveryFragment_MembersInjector;
import com.fensanix.features.login.ui.fragment.RegisterFragment;
import com.fensanix.features.login.ui.fragment.RegisterFragment_MembersInjector;
import com.fensanix.features.login.ui.fragment.RegisterPreferencesFragment;
import com.fensanix.features.login.ui.fragment.RegisterPreferencesFragment_MembersInjector;
import com.fensanix.features.login.ui.view.presenter.RegistrationViewPresenter;
import com.fensanix.features.login.ui.view.presenter.RegistrationViewPresenter_Factory;
import com.fensanix.features.login.ui.viewmodel.UserAuthenticationViewModel;
import com.fensanix.features.login.ui.viewmodel.UserAuthenticationViewModel_Factory_Factory;
import com.fensanix.features.preferences.api.provider.OptInPreferenceProvider;
import com.fensanix.features.preferences.di.PreferencesUiModule;
import com.fensanix.features.terms.api.preference.TermsPreference;
import com.fensanix.features.terms.api.repository.TermsRepository;
import com.fensanix.features.terms.api.repository.TermsRepository_Factory;
import com.fensanix.features.terms.di.TermsComponent;
import com.fensanix.features.terms.di.TermsUiModule;
import com.fensanix.features.terms.ui.activity.TermsActivity;
import com.fensanix.features.terms.ui.activity.TermsActivity_MembersInjector;
import com.fensanix.features.terms.ui.activity.ViewTermsActivity;
import com.fensanix.features.terms.ui.activity.ViewTermsActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;
import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerUserComponent {
  // The private constructor leaves builder() as the only way to obtain a component.
  private DaggerUserComponent() {
  }

  // Each call returns a fresh Builder, so two builds produce two independent graphs, each with its
  // own memoized singletons.
  public static UserComponent.Builder builder() {
    return new Builder();
  }

  // Collects the inputs for one component; each setter returns this so calls can be chained in any
  // order before build().
  private static final class Builder implements UserComponent.Builder {
    private Context context;

    private ApiModule apiModule;

    private ConfigModule configModule;

    private UserModule userModule;

    @Override
    public Builder context(Context context) {
      // checkNotNull rejects null at the setter, so a null Context fails here rather than later
      // inside a provider.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder api(ApiModule module) {
      // A null module is rejected here too; to get the default module, skip the setter instead of
      // passing null.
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
    public UserComponent build() {
      // Context is the only mandatory input, and build() fails if it was never set. Each module
      // that was never set is replaced below by a default-constructed instance.
      Preconditions.checkBuilderRequirement(context, Context.class);
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (configModule == null) {
        this.configModule = new ConfigModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      // Note the argument order: modules come first and Context last, matching the
      // UserComponentImpl constructor.
      return new UserComponentImpl(apiModule, configModule, userModule, context);
    }
  }

  // Holds every provider as a field, so the child components can read the parent's shared
  // providers directly through their userComponentImpl reference.
  private static final class UserComponentImpl implements UserComponent {
    /**
     * This self-reference is what the child components receive in accountComponent(),
     * loginComponent() and termsComponent().
     */
    private final UserComponentImpl userComponentImpl = this;

    /**
     * The two modules are kept as fields because features(), modules() and apis() call module
     * methods at request time instead of going through memoized providers.
     */
    private final UserModule userModule;

    private final ConfigModule configModule;

    /**
     * Wraps the builder's Context as a constant provider, so every consumer gets the same Context
     * object.
     */
    private Provider<Context> contextProvider;

    /**
     * Provider fields 162 to 180 belong to the configuration HTTP stack; fields 182 to 192 belong
     * to a second, separate stack used by the user API services.
     */
    private Provider<OkHttpClient.Builder> providesOkHttpClientBuilderProvider;

    private Provider<String> providesConfigApiProvider;

    private Provider<OkHttpClient> providesOkHttpClientProvider;

    private Provider<Retrofit.Builder> providesRetrofitBuilderProvider;

    private Provider<Retrofit> providesRetrofitProvider;

    private Provider<ConfigApiService> providesConfigApiServiceProvider;

    private Provider<ConfigLoader> providesConfigLoaderProvider;

    private Provider<CoroutineScope> providesConfigScopeProvider;

    private Provider<Map<ConfigFeatureKey, Boolean>> providesConfigFeaturesProvider;

    private Provider<ConfigRepository> providesConfigRepositoryProvider;

    private Provider<String> providesApiUrlProvider;

    private Provider<List<Interceptor>> providesInterceptorsProvider;

    private Provider<OkHttpClient.Builder> providesApiOkHttpClientBuilderProvider;

    private Provider<OkHttpClient> providesHalApiOkHttpClientProvider;

    private Provider<Retrofit.Builder> providesHalApiRetrofitBuilderProvider;

    private Provider<Retrofit> providesHalApiRetrofitProvider;

    private Provider<LoginApiService> providesLoginApiServiceProvider;

    private Provider<AccountApiService> providesAccountApiServiceProvider;

    private Provider<UserPreferenceApiService> providesUserPreferenceApiServiceProvider;

    private Provider<TermsApiService> providesTermsApiServiceProvider;

    private Provider<TermsRepository> termsRepositoryProvider;

    private Provider<UserRepository> providesUserRepositoryProvider;

    private Provider<OAuthTokenPreference> providesOAuthTokenPreferencesProvider;

    private Provider<TermsPreference> providesTermsPreferencesProvider;

    private Provider<AccountUiModule> providesAccountUiModuleProvider;

    private Provider<LoginUiModule> providesLoginUiModuleProvider;

    private Provider<TermsUiModule> providesTermsUiModuleProvider;

    private Provider<PreferencesUiModule> preferencesUiModuleProvider;

    private Provider<AccountViewModel.Factory> accountViewModelFactoryProvider;

    private Provider<UserAuthenticationViewModel.Factory> userAuthenticationViewModelFactoryProvider;

    /**
     * Not memoized: every get() recomputes the feature map from the config repository.
     */
    private Provider<Map<ConfigFeatureKey, Boolean>> providesFeaturesProvider;

    private UserComponentImpl(ApiModule apiModuleParam, ConfigModule configModuleParam,
        UserModule userModuleParam, Context contextParam) {
      this.userModule = userModuleParam;
      this.configModule = configModuleParam;

      // initialize runs inside the constructor, so every provider field is assigned before any
      // accessor or child component can use it.
      initialize(apiModuleParam, configModuleParam, userModuleParam, contextParam);

    }

    /**
     * Each call reads the memoized config repository and asks the config module to build a new
     * feature map from it; the map itself is never cached.
     */
    private Map<ConfigFeatureKey, Boolean> configMapOfConfigFeatureKeyAndBoolean(
        ) {
      return ConfigModule_ProvidesConfigFeaturesFactory.providesConfigFeatures(configModule, providesConfigRepositoryProvider.get());
    }

    private Map<ConfigModuleKey, Boolean> configMapOfConfigModuleKeyAndBoolean(
        ) {
      return ConfigModule_ProvidesConfigModulesFactory.providesConfigModules(configModule, providesConfigRepositoryProvider.get());
    }

    private Map<ConfigApiKey, String> configMapOfConfigApiKeyAndString(
        ) {
      return ConfigModule_ProvidesConfigApisFactory.providesConfigApis(configModule, providesConfigRepositoryProvider.get());
    }

    /**
     * Order matters here. Each factory captures the provider objects passed to it at creation
     * time, so a provider must be assigned before any later line passes it on. Moving a line above
     * its dependencies would hand a null provider to the dependent factory.
     */
    private void initialize(final ApiModule apiModuleParam, final ConfigModule configModuleParam,
        final UserModule userModuleParam, final Context contextParam) {
      // Configuration stack: the base address, a client builder that needs the Context, the
      // client, a Retrofit builder, and then a Retrofit that combines the address, the client and
      // the builder.
      this.providesConfigApiProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigApiFactory.create(configModuleParam));
      this.contextProvider = InstanceFactory.create(contextParam);
      this.providesOkHttpClientBuilderProvider = DoubleCheck.provider(ConfigModule_ProvidesOkHttpClientBuilderFactory.create(configModuleParam, contextProvider));
      this.providesOkHttpClientProvider = DoubleCheck.provider(ConfigModule_ProvidesOkHttpClientFactory.create(configModuleParam, providesOkHttpClientBuilderProvider));
      this.providesRetrofitBuilderProvider = DoubleCheck.provider(ConfigModule_ProvidesRetrofitBuilderFactory.create(configModuleParam));
      this.providesRetrofitProvider = DoubleCheck.provider(ConfigModule_ProvidesRetrofitFactory.create(configModuleParam, providesConfigApiProvider, providesOkHttpClientProvider, providesRetrofitBuilderProvider));
      // The config API service is built on the config Retrofit from 255 and never on the API
      // Retrofit from 266.
      this.providesConfigApiServiceProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigApiServiceFactory.create(configModuleParam, providesRetrofitProvider));
      this.providesConfigLoaderProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigLoaderFactory.create(configModuleParam));
      this.providesConfigScopeProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigScopeFactory.create(configModuleParam));
      // The config repository combines the config service, the loader and the coroutine scope. It
      // is memoized, so the feature, module and API maps all read the same repository instance.
      this.providesConfigRepositoryProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigRepositoryFactory.create(configModuleParam, providesConfigApiServiceProvider, providesConfigLoaderProvider, providesConfigScopeProvider));
      // The OAuth token preference needs only the Context and is shared by the user repository and
      // oAuthPreference().
      this.providesOAuthTokenPreferencesProvider = DoubleCheck.provider(UserModule_ProvidesOAuthTokenPreferencesFactory.create(userModuleParam, contextProvider));
      // API stack: its own URL, an interceptor list that needs the Context, a client builder that
      // uses both, the client, and a Retrofit. It shares nothing with the configuration stack
      // except the Context.
      this.providesApiUrlProvider = DoubleCheck.provider(ApiModule_ProvidesApiUrlFactory.create(apiModuleParam));
      this.providesInterceptorsProvider = DoubleCheck.provider(ApiModule_ProvidesInterceptorsFactory.create(apiModuleParam, contextProvider));
      this.providesApiOkHttpClientBuilderProvider = DoubleCheck.provider(ApiModule_ProvidesOkHttpClientBuilderFactory.create(apiModuleParam, contextProvider, providesInterceptorsProvider));
      this.providesHalApiOkHttpClientProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiOkHttpClientFactory.create(apiModuleParam, providesApiOkHttpClientBuilderProvider));
      this.providesHalApiRetrofitBuilderProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiRetrofitBuilderFactory.create(apiModuleParam));
      this.providesHalApiRetrofitProvider = DoubleCheck.provider(ApiModule_ProvidesHalApiRetrofitFactory.create(apiModuleParam, providesApiUrlProvider, providesHalApiOkHttpClientProvider, providesHalApiRetrofitBuilderProvider));
      // The login, account, user-preference and terms services are all created from the same API
      // Retrofit instance.
      this.providesLoginApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesLoginApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
      this.providesAccountApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesAccountApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
      // The user repository combines the token preference with the login and account services. As
      // a single shared instance it feeds the account and login UI modules, both view-model
      // factories and the preferences UI module.
      this.providesUserRepositoryProvider = DoubleCheck.provider(UserModule_ProvidesUserRepositoryFactory.create(userModuleParam, providesOAuthTokenPreferencesProvider, providesLoginApiServiceProvider, providesAccountApiServiceProvider));
      this.providesTermsPreferencesProvider = DoubleCheck.provider(UserModule_ProvidesTermsPreferencesFactory.create(userModuleParam, contextProvider));
      // The UI modules receive the Context plus, for account and login, the shared user
      // repository. The terms UI module takes only the Context.
      this.providesAccountUiModuleProvider = DoubleCheck.provider(UserModule_ProvidesAccountUiModuleFactory.create(userModuleParam, contextProvider, providesUserRepositoryProvider));
      this.providesLoginUiModuleProvider = DoubleCheck.provider(UserModule_ProvidesLoginUiModuleFactory.create(userModuleParam, contextProvider, providesUserRepositoryProvider));
      this.providesTermsUiModuleProvider = DoubleCheck.provider(UserModule_ProvidesTermsUiModuleFactory.create(userModuleParam, contextProvider));
      this.providesUserPreferenceApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesUserPreferenceApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
      // One account view-model factory per component; every account activity and fragment receives
      // this same instance.
      this.accountViewModelFactoryProvider = DoubleCheck.provider(AccountViewModel_Factory_Factory.create(providesUserRepositoryProvider, providesUserPreferenceApiServiceProvider));
      // The marketing preferences read and write the user's opt-ins through the preference service.
      this.preferencesUiModuleProvider = DoubleCheck.provider((Provider<PreferencesUiModule>) () -> new PreferencesUiModule(contextParam, providesUserRepositoryProvider.get(), new OptInPreferenceProvider(providesUserRepositoryProvider.get(), providesUserPreferenceApiServiceProvider.get())));
      // The terms service feeds the terms repository together with the terms preference. The
      // authentication view-model factory and both terms activities share that repository.
      this.providesTermsApiServiceProvider = DoubleCheck.provider(UserModule_ProvidesTermsApiServiceFactory.create(userModuleParam, providesHalApiRetrofitProvider));
      this.termsRepositoryProvider = DoubleCheck.provider(TermsRepository_Factory.create(providesTermsApiServiceProvider, providesTermsPreferencesProvider));
      this.userAuthenticationViewModelFactoryProvider = DoubleCheck.provider(UserAuthenticationViewModel_Factory_Factory.create(providesUserRepositoryProvider, termsRepositoryProvider, providesUserPreferenceApiServiceProvider));
      // Neither provider is wrapped in DoubleCheck, so each get() reruns the config and user
      // module methods against the memoized repository. These two lines come last because only the
      // login child component reads them.
      this.providesConfigFeaturesProvider = ConfigModule_ProvidesConfigFeaturesFactory.create(configModuleParam, providesConfigRepositoryProvider);
      this.providesFeaturesProvider = UserModule_ProvidesFeaturesFactory.create(userModuleParam, providesConfigFeaturesProvider);
    }

    @Override
    public Map<ConfigFeatureKey, Boolean> features() {
      return UserModule_ProvidesFeaturesFactory.providesFeatures(userModule, configMapOfConfigFeatureKeyAndBoolean());
    }

    @Override
    public Map<ConfigModuleKey, Boolean> modules() {
      return UserModule_ProvidesModulesFactory.providesModules(userModule, configMapOfConfigModuleKeyAndBoolean());
    }

    @Override
    public Map<ConfigApiKey, String> apis() {
      return UserModule_ProvidesApisFactory.providesApis(userModule, configMapOfConfigApiKeyAndString());
    }

    @Override
    public UserRepository userRepository() {
      // The provider is memoized, so repeated calls return the same repository. The same holds for
      // the other single-object accessors below.
      return providesUserRepositoryProvider.get();
    }

    @Override
    public OAuthTokenPreference oAuthPreference() {
      return providesOAuthTokenPreferencesProvider.get();
    }

    @Override
    public TermsPreference termsPreference() {
      return providesTermsPreferencesProvider.get();
    }

    @Override
    public AccountUiModule accountUiModule() {
      return providesAccountUiModuleProvider.get();
    }

    @Override
    public LoginUiModule loginUiModule() {
      return providesLoginUiModuleProvider.get();
    }

    @Override
    public TermsUiModule termsUiModule() {
      return providesTermsUiModuleProvider.get();
    }

    @Override
    public PreferencesUiModule preferencesUiModule() {
      // Memoized like the others. The lambda assigned in initialize runs only on the first call,
      // and both of its user-repository get() calls return the same instance.
      return preferencesUiModuleProvider.get();
    }

    @Override
    public AccountComponent accountComponent() {
      // Each call builds a new child. AccountComponentImpl holds no providers of its own, so every
      // instance injects the parent's single view-model factory.
      return new AccountComponentImpl(userComponentImpl);
    }

    @Override
    public LoginComponent loginComponent() {
      // Each call builds a new login child with its own memoized registration presenter, so two
      // login components give two different presenters.
      return new LoginComponentImpl(userComponentImpl);
    }

    @Override
    public TermsComponent termsComponent() {
      return new TermsComponentImpl(userComponentImpl);
    }
  }

  // Injects the parent's account view-model factory into the account activity and its four
  // fragments; it keeps no state of its own beyond the parent reference.
  private static final class AccountComponentImpl implements AccountComponent {
    private final UserComponentImpl userComponentImpl;

    private final AccountComponentImpl accountComponentImpl = this;

    private AccountComponentImpl(UserComponentImpl userComponentImpl) {
      this.userComponentImpl = userComponentImpl;

    }

    @Override
    public void inject(AccountActivity activity) {
      injectAccountActivity(activity);
    }

    @Override
    public void inject(AccountManageFragment fragment) {
      injectAccountManageFragment(fragment);
    }

    @Override
    public void inject(ChangeEmailFragment fragment) {
      injectChangeEmailFragment(fragment);
    }

    @Override
    public void inject(PasswordResetFragment fragment) {
      injectPasswordResetFragment(fragment);
    }

    @Override
    public void inject(DeleteAccountFragment fragment) {
      injectDeleteAccountFragment(fragment);
    }

    /**
     * The helpers return the instance they were given, but the public inject methods discard that
     * value.
     */
    private AccountActivity injectAccountActivity(AccountActivity instance) {
      AccountActivity_MembersInjector.injectViewModelFactory(instance, userComponentImpl.accountViewModelFactoryProvider.get());
      return instance;
    }

    private AccountManageFragment injectAccountManageFragment(AccountManageFragment instance) {
      AccountManageFragment_MembersInjector.injectViewModelFactory(instance, userComponentImpl.accountViewModelFactoryProvider.get());
      return instance;
    }

    private ChangeEmailFragment injectChangeEmailFragment(ChangeEmailFragment instance) {
      ChangeEmailFragment_MembersInjector.injectViewModelFactory(instance, userComponentImpl.accountViewModelFactoryProvider.get());
      return instance;
    }

    private PasswordResetFragment injectPasswordResetFragment(PasswordResetFragment instance) {
      PasswordResetFragment_MembersInjector.injectViewModelFactory(instance, userComponentImpl.accountViewModelFactoryProvider.get());
      return instance;
    }

    private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment instance) {
      DeleteAccountFragment_MembersInjector.injectViewModelFactory(instance, userComponentImpl.accountViewModelFactoryProvider.get());
      return instance;
    }
  }

  private static final class LoginComponentImpl implements LoginComponent {
    private final UserComponentImpl userComponentImpl;

    private final LoginComponentImpl loginComponentImpl = this;

    /**
     * Memoized within this child only: every RegisterFragment injected through the same login
     * component shares one presenter.
     */
    private Provider<RegistrationViewPresenter> registrationViewPresenterProvider;

    private LoginComponentImpl(UserComponentImpl userComponentImpl) {
      this.userComponentImpl = userComponentImpl;

      initialize();

    }

    private void initialize() {
      // The presenter factory receives the parent's unmemoized features provider, so no single
      // feature map is cached here.
      this.registrationViewPresenterProvider = DoubleCheck.provider(RegistrationViewPresenter_Factory.create(userComponentImpl.providesFeaturesProvider));
    }

    @Override
    public void inject(UserAuthenticationActivity activity) {
      injectUserAuthenticationActivity(activity);
    }

    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }

    @Override
    public void inject(RegisterFragment fragment) {
      injectRegisterFragment(fragment);
    }

    @Override
    public void inject(PasswordRecoveryFragment fragment) {
      injectPasswordRecoveryFragment(fragment);
    }

    @Override
    public void inject(RegisterPreferencesFragment fragment) {
      injectRegisterPreferencesFragment(fragment);
    }

    private UserAuthenticationActivity injectUserAuthenticationActivity(
        UserAuthenticationActivity instance) {
      UserAuthenticationActivity_MembersInjector.injectViewModelFactory(instance, userComponentImpl.userAuthenticationViewModelFactoryProvider.get());
      return instance;
    }

    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragment_MembersInjector.injectViewModelFactory(instance, userComponentImpl.userAuthenticationViewModelFactoryProvider.get());
      return instance;
    }

    private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
      // RegisterFragment is the only login screen given a presenter; it then receives the same
      // shared view-model factory as the other login screens.
      RegisterFragment_MembersInjector.injectPresenter(instance, registrationViewPresenterProvider.get());
      RegisterFragment_MembersInjector.injectViewModelFactory(instance, userComponentImpl.userAuthenticationViewModelFactoryProvider.get());
      return instance;
    }

    private PasswordRecoveryFragment injectPasswordRecoveryFragment(PasswordRecoveryFragment instance) {
      PasswordRecoveryFragment_MembersInjector.injectViewModelFactory(instance, userComponentImpl.userAuthenticationViewModelFactoryProvider.get());
      return instance;
    }

    private RegisterPreferencesFragment injectRegisterPreferencesFragment(
        RegisterPreferencesFragment instance) {
      RegisterPreferencesFragment_MembersInjector.injectViewModelFactory(instance, userComponentImpl.userAuthenticationViewModelFactoryProvider.get());
      return instance;
    }
  }

  // Injects the parent's single terms repository into both terms activities; like the account
  // child it builds nothing itself.
  private static final class TermsComponentImpl implements TermsComponent {
    private final UserComponentImpl userComponentImpl;

    private final TermsComponentImpl termsComponentImpl = this;

    private TermsComponentImpl(UserComponentImpl userComponentImpl) {
      this.userComponentImpl = userComponentImpl;

    }

    @Override
    public void inject(TermsActivity activity) {
      injectTermsActivity(activity);
    }

    @Override
    public void inject(ViewTermsActivity activity) {
      injectViewTermsActivity(activity);
    }

    private TermsActivity injectTermsActivity(TermsActivity instance) {
      // Both activities reach the same repository through the parent's memoized provider, so
      // whatever state it holds is shared across them.
      TermsActivity_MembersInjector.injectTermsRepo(instance, userComponentImpl.termsRepositoryProvider.get());
      return instance;
    }

    private ViewTermsActivity injectViewTermsActivity(ViewTermsActivity instance) {
      ViewTermsActivity_MembersInjector.injectTermsRepo(instance, userComponentImpl.termsRepositoryProvider.get());
      return instance;
    }
  }
}
