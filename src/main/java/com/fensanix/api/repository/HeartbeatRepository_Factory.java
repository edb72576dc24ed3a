/*
 * Dagger factory that builds a HeartbeatRepository from its preferences, the config repository and
 * the application coroutine scope. It keeps a provider for each of the three. get pulls a fresh
 * value from all three and passes them to newInstance, so every call yields a new repository. Any
 * sharing of one instance must come from a scoping wrapper placed around this factory.
 */
package com.fensanix.api.repository;

import com.fensanix.api.preference.HeartbeatPreferences;
import com.fensanix.config.api.ConfigRepository;
import dagger.internal.Factory;
import javax.inject.Provider;
import kotlinx.coroutines.CoroutineScope;


public final class HeartbeatRepository_Factory implements Factory<HeartbeatRepository> {
  private final Provider<HeartbeatPreferences> prefsProvider;

  private final Provider<ConfigRepository> configProvider;

  private final Provider<CoroutineScope> appScopeProvider;

  public HeartbeatRepository_Factory(Provider<HeartbeatPreferences> prefsProvider, Provider<ConfigRepository> configProvider, Provider<CoroutineScope> appScopeProvider) {
    this.prefsProvider = prefsProvider;
    this.configProvider = configProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public HeartbeatRepository get() {
    // The arguments are fetched in constructor order: preferences, then config, then scope.
    return newInstance(prefsProvider.get(), configProvider.get(), appScopeProvider.get());
  }

  public static HeartbeatRepository_Factory create(Provider<HeartbeatPreferences> prefsProvider, Provider<ConfigRepository> configProvider, Provider<CoroutineScope> appScopeProvider) {
    return new HeartbeatRepository_Factory(prefsProvider, configProvider, appScopeProvider);
  }

  public static HeartbeatRepository newInstance(HeartbeatPreferences prefs, ConfigRepository config, CoroutineScope appScope) {
    return new HeartbeatRepository(prefs, config, appScope);
  }
}
