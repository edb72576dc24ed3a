/*
 * Adapts LiveBusesModule.providesShapesProvider into a Factory<ShapesProvider>. get() pulls a
 * ShapeApiService from apiProvider and hands it, together with the stored module, to the static
 * providesShapesProvider. That method null-checks whatever the module returns.
 */
package com.fensanix.features.livebuses.di;

import com.fensanix.api.features.geojson.ShapeApiService;
import com.fensanix.features.explore.api.provider.ShapesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveBusesModule_ProvidesShapesProviderFactory implements Factory<ShapesProvider> {
  private final LiveBusesModule module;

  private final Provider<ShapeApiService> apiProvider;

  public LiveBusesModule_ProvidesShapesProviderFactory(LiveBusesModule module,
      Provider<ShapeApiService> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ShapesProvider get() {
    // The API service is fetched from its provider on every call, not cached by this factory.
    return providesShapesProvider(module, apiProvider.get());
  }

  public static LiveBusesModule_ProvidesShapesProviderFactory create(LiveBusesModule module,
      Provider<ShapeApiService> apiProvider) {
    return new LiveBusesModule_ProvidesShapesProviderFactory(module, apiProvider);
  }

  public static ShapesProvider providesShapesProvider(LiveBusesModule instance,
      ShapeApiService api) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // consumers never receive a null ShapesProvider.
    return Preconditions.checkNotNullFromProvides(instance.providesShapesProvider(api));
  }
}
