/*
 * Assembles a ConfigComponent. The Builder takes a required Context and an optional ConfigModule.
 * The component wires each ConfigModule factory into a chain of providers in dependency order,
 * from base URL and OkHttp client through Retrofit and the API service to the ConfigRepository.
 * Scoped bindings are wrapped in DoubleCheck, so each is made once per component on first use. The
 * section maps are unscoped and are rebuilt from the shared repository on every call, and no
 * module method runs until a getter is called.
 */
package com.fensanix.config.di;

import android.content.Context;

import com.fensanix.config.api.ConfigApiKey;
import com.fensanix.config.api.ConfigApiService;
import com.fensanix.config.api.ConfigFeatureKey;
import com.fensanix.config.api.ConfigLoader;
import com.fensanix.config.api.ConfigModuleKey;
import com.fensanix.config.api.ConfigRepository;
import com.fensanix.config.api.ConfigTokenKey;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerConfigComponent {
  private DaggerConfigComponent() {
  }

  public static ConfigComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements ConfigComponent.Builder {
    private Context context;

    private ConfigModule configModule;

    @Override
    public Builder context(Context context) {
      // checkNotNull throws a NullPointerException here, at the call, for a null context rather
      // than later at build().
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder config(ConfigModule config) {
      this.configModule = Preconditions.checkNotNull(config);
      return this;
    }

    @Override
    public ConfigComponent build() {
      // checkBuilderRequirement throws IllegalStateException if context() was never called; the
      // module, by contrast, is optional.
      Preconditions.checkBuilderRequirement(context, Context.class);
      if (configModule == null) {
        // Without config(), each build gets a fresh ConfigModule, so two such components get
        // separate repositories.
        this.configModule = new ConfigModule();
      }
      return new ConfigComponentImpl(configModule, context);
    }
  }

  private static final class ConfigComponentImpl implements ConfigComponent {
    private final ConfigModule configModule;

    private Provider<Context> contextProvider;

    private Provider<String> providesConfigApiProvider;

    private Provider<OkHttpClient.Builder> providesOkHttpClientBuilderProvider;

    private Provider<OkHttpClient> providesOkHttpClientProvider;

    private Provider<Retrofit.Builder> providesRetrofitBuilderProvider;

    private Provider<Retrofit> providesRetrofitProvider;

    private Provider<ConfigApiService> providesConfigApiServiceProvider;

    private Provider<ConfigLoader> providesConfigLoaderProvider;

    private Provider<CoroutineScope> providesConfigScopeProvider;

    private Provider<ConfigRepository> providesConfigRepositoryProvider;

    private ConfigComponentImpl(ConfigModule configModuleParam, Context contextParam) {
      this.configModule = configModuleParam;
      initialize(configModuleParam, contextParam);
    }

    /**
     * Order matters: each provider is created from fields assigned above it, so a binding must be
     * set up after everything it depends on, or a null field would be passed into its factory.
     */
    private void initialize(final ConfigModule configModuleParam, final Context contextParam) {
      this.contextProvider = InstanceFactory.create(contextParam);
      // DoubleCheck caches the first value the factory gives, using double-checked locking, so the
      // URL and every later scoped binding are computed at most once per component.
      this.providesConfigApiProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigApiFactory.create(configModuleParam));
      this.providesOkHttpClientBuilderProvider = DoubleCheck.provider(ConfigModule_ProvidesOkHttpClientBuilderFactory.create(configModuleParam, contextProvider));
      this.providesOkHttpClientProvider = DoubleCheck.provider(ConfigModule_ProvidesOkHttpClientFactory.create(configModuleParam, providesOkHttpClientBuilderProvider));
      this.providesRetrofitBuilderProvider = DoubleCheck.provider(ConfigModule_ProvidesRetrofitBuilderFactory.create(configModuleParam));
      this.providesRetrofitProvider = DoubleCheck.provider(ConfigModule_ProvidesRetrofitFactory.create(configModuleParam, providesConfigApiProvider, providesOkHttpClientProvider, providesRetrofitBuilderProvider));
      this.providesConfigApiServiceProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigApiServiceFactory.create(configModuleParam, providesRetrofitProvider));
      this.providesConfigLoaderProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigLoaderFactory.create(configModuleParam));
      this.providesConfigScopeProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigScopeFactory.create(configModuleParam));
      this.providesConfigRepositoryProvider = DoubleCheck.provider(ConfigModule_ProvidesConfigRepositoryFactory.create(configModuleParam, providesConfigApiServiceProvider, providesConfigLoaderProvider, providesConfigScopeProvider));
    }

    @Override
    public ConfigRepository configRepository() {
      // Repeated calls return the same repository: the one DoubleCheck got on the first call,
      // which may be one the module already held.
      return providesConfigRepositoryProvider.get();
    }

    @Override
    public ConfigLoader configLoader() {
      return providesConfigLoaderProvider.get();
    }

    @Override
    public Map<ConfigApiKey, String> apis() {
      // Not scoped: each call goes to the module's static provides method with the cached
      // repository, so the map is fetched again every time.
      return ConfigModule_ProvidesConfigApisFactory.providesConfigApis(configModule, providesConfigRepositoryProvider.get());
    }

    @Override
    public Map<ConfigFeatureKey, Boolean> features() {
      return ConfigModule_ProvidesConfigFeaturesFactory.providesConfigFeatures(configModule, providesConfigRepositoryProvider.get());
    }

    @Override
    public Map<ConfigModuleKey, Boolean> modules() {
      return ConfigModule_ProvidesConfigModulesFactory.providesConfigModules(configModule, providesConfigRepositoryProvider.get());
    }

    @Override
    public Map<ConfigTokenKey, String> tokens() {
      return ConfigModule_ProvidesConfigTokensFactory.providesConfigTokens(configModule, providesConfigRepositoryProvider.get());
    }

    @Override
    public Map<String, Boolean> experiments() {
      return ConfigModule_ProvidesConfigExperimentsFactory.providesConfigExperiments(configModule, providesConfigRepositoryProvider.get());
    }
  }
}
