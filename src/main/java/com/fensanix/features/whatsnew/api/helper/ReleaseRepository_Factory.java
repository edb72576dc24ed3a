/*
 * Builds ReleaseRepository from providers of its four constructor arguments. get() asks each
 * provider for a value and passes them to newInstance in the constructor's order: api,
 * preferences, config, scope. create and the constructor only store the providers, so nothing is
 * built until get() is called.
 */
package com.fensanix.features.whatsnew.api.helper;

import com.fensanix.config.api.ConfigRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;


public final class ReleaseRepository_Factory implements Factory<ReleaseRepository> {
  private final Provider<ReleaseApiService> apiProvider;

  private final Provider<com.fensanix.features.whatsnew.utils.WhatsNewPreferences> preferencesProvider;

  private final Provider<ConfigRepository> configProvider;

  private final Provider<CoroutineScope> scopeProvider;

  public ReleaseRepository_Factory(Provider<ReleaseApiService> apiProvider, Provider<com.fensanix.features.whatsnew.utils.WhatsNewPreferences> preferencesProvider, Provider<ConfigRepository> configProvider, Provider<CoroutineScope> scopeProvider) {
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.configProvider = configProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ReleaseRepository get() {
    // This factory keeps no instance, so calling get() twice gives two repositories.
    return newInstance(apiProvider.get(), preferencesProvider.get(), configProvider.get(), scopeProvider.get());
  }

  public static ReleaseRepository_Factory create(Provider<ReleaseApiService> apiProvider, Provider<com.fensanix.features.whatsnew.utils.WhatsNewPreferences> preferencesProvider, Provider<ConfigRepository> configProvider, Provider<CoroutineScope> scopeProvider) {
    return new ReleaseRepository_Factory(apiProvider, preferencesProvider, configProvider, scopeProvider);
  }

  /**
   * Usable without providers, for example to build a repository from objects already in hand.
   */
  public static ReleaseRepository newInstance(ReleaseApiService api, com.fensanix.features.whatsnew.utils.WhatsNewPreferences preferences, ConfigRepository config, CoroutineScope scope) {
    return new ReleaseRepository(api, preferences, config, scope);
  }
}
