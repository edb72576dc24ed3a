/*
 * Dagger factory for the ConfigRepository. It holds providers for the API service, the loader and
 * the scope. get resolves all three in that order and hands them to the module, which returns its
 * cached repository if it already has one.
 */
package com.fensanix.config.di;

import com.fensanix.config.api.ConfigApiService;
import com.fensanix.config.api.ConfigLoader;
import com.fensanix.config.api.ConfigRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;


public final class ConfigModule_ProvidesConfigRepositoryFactory implements Factory<ConfigRepository> {
  private final ConfigModule module;

  private final Provider<ConfigApiService> apiProvider;

  private final Provider<ConfigLoader> loaderProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public ConfigModule_ProvidesConfigRepositoryFactory(ConfigModule module, Provider<ConfigApiService> apiProvider, Provider<ConfigLoader> loaderProvider, Provider<CoroutineScope> scopeProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.loaderProvider = loaderProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ConfigRepository get() {
    // All three providers are resolved on every call, even when the module then returns its cached
    // repository and ignores them.
    return providesConfigRepository(module, apiProvider.get(), loaderProvider.get(), scopeProvider.get());
  }

  public static ConfigModule_ProvidesConfigRepositoryFactory create(ConfigModule module, Provider<ConfigApiService> apiProvider, Provider<ConfigLoader> loaderProvider, Provider<CoroutineScope> scopeProvider) {
    return new ConfigModule_ProvidesConfigRepositoryFactory(module, apiProvider, loaderProvider, scopeProvider);
  }

  /**
   * A null from the module makes checkNotNullFromProvides throw.
   */
  public static ConfigRepository providesConfigRepository(ConfigModule instance, ConfigApiService api, ConfigLoader loader, CoroutineScope scope) {
    return Preconditions.checkNotNullFromProvides(instance.providesConfigRepository(api, loader, scope));
  }
}
