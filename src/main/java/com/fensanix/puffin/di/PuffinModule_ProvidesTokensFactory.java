/*
 * Supplies a map from ConfigTokenKey to String by passing the map from tokensProvider through
 * PuffinModule.providesTokens. No value is retained, so each get() queries the provider and the
 * module again.
 */
package com.fensanix.puffin.di;

import com.fensanix.config.api.ConfigTokenKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class PuffinModule_ProvidesTokensFactory implements Factory<Map<ConfigTokenKey, String>> {
  private final PuffinModule module;

  private final Provider<Map<ConfigTokenKey, String>> tokensProvider;

  public PuffinModule_ProvidesTokensFactory(PuffinModule module,
      Provider<Map<ConfigTokenKey, String>> tokensProvider) {
    this.module = module;
    this.tokensProvider = tokensProvider;
  }

  @Override
  public Map<ConfigTokenKey, String> get() {
    // The provider's map is obtained at call time and handed unchanged to the static helper with
    // the stored module.
    return providesTokens(module, tokensProvider.get());
  }

  public static PuffinModule_ProvidesTokensFactory create(PuffinModule module,
      Provider<Map<ConfigTokenKey, String>> tokensProvider) {
    return new PuffinModule_ProvidesTokensFactory(module, tokensProvider);
  }

  public static Map<ConfigTokenKey, String> providesTokens(PuffinModule instance,
      Map<ConfigTokenKey, String> tokens) {
    // Throws NullPointerException when providesTokens returns null, so an injected token map is
    // never null.
    return Preconditions.checkNotNullFromProvides(instance.providesTokens(tokens));
  }
}
