/*
 * Supplies Dagger with a ConfigApiKey-to-String map by taking the map from apisProvider and
 * passing it through UserModule.providesApis. Nothing is cached here: each get call asks the
 * provider again and reruns the module method.
 */
package com.fensanix.user.di;

import com.fensanix.config.api.ConfigApiKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class UserModule_ProvidesApisFactory implements Factory<Map<ConfigApiKey, String>> {
  private final UserModule module;

  private final Provider<Map<ConfigApiKey, String>> apisProvider;

  public UserModule_ProvidesApisFactory(UserModule module,
      Provider<Map<ConfigApiKey, String>> apisProvider) {
    this.module = module;
    this.apisProvider = apisProvider;
  }

  @Override
  public Map<ConfigApiKey, String> get() {
    return providesApis(module, apisProvider.get());
  }

  public static UserModule_ProvidesApisFactory create(UserModule module,
      Provider<Map<ConfigApiKey, String>> apisProvider) {
    return new UserModule_ProvidesApisFactory(module, apisProvider);
  }

  public static Map<ConfigApiKey, String> providesApis(UserModule instance,
      Map<ConfigApiKey, String> apis) {
    // A null return from the module method makes checkNotNullFromProvides throw
    // NullPointerException, so null never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesApis(apis));
  }
}
