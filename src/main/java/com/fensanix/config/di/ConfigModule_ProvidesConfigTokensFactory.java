/*
 * Dagger factory for the qualified map of service tokens. get resolves the repository and has the
 * module read configTokens from it. That method takes the android value of each token whose name
 * matches a ConfigTokenKey and drops the rest.
 */
package com.fensanix.config.di;

import com.fensanix.config.api.ConfigRepository;
import com.fensanix.config.api.ConfigTokenKey;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Map;
import javax.inject.Provider;


public final class ConfigModule_ProvidesConfigTokensFactory implements Factory<Map<ConfigTokenKey,String>> {
  private final ConfigModule module;

  private final Provider<ConfigRepository> repositoryProvider;

  public ConfigModule_ProvidesConfigTokensFactory(ConfigModule module, Provider<ConfigRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public Map<ConfigTokenKey,String> get() {
    return providesConfigTokens(module, repositoryProvider.get());
  }

  public static ConfigModule_ProvidesConfigTokensFactory create(ConfigModule module, Provider<ConfigRepository> repositoryProvider) {
    return new ConfigModule_ProvidesConfigTokensFactory(module, repositoryProvider);
  }

  /**
   * The component calls this with its cached repository; a null from the module throws.
   */
  public static Map<ConfigTokenKey,String> providesConfigTokens(ConfigModule instance, ConfigRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.providesConfigTokens(repository));
  }
}
