/*
 * Supplies a ShapesProvider through ExploreModule.providesShapesProvider, feeding it a LineHelper
 * and a ShapeApiService. get() reads both providers and then delegates to the static
 * providesShapesProvider. Callers that already hold both values can use that static method
 * directly.
 */
package com.fensanix.features.explore.di;

import com.fensanix.api.features.geojson.ShapeApiService;
import com.fensanix.features.explore.api.provider.ShapesProvider;
import com.fensanix.features.lines.api.helper.LineHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExploreModule_ProvidesShapesProviderFactory implements Factory<ShapesProvider> {
  private final ExploreModule module;

  private final Provider<LineHelper> linesHelperProvider;

  private final Provider<ShapeApiService> apiProvider;

  public ExploreModule_ProvidesShapesProviderFactory(ExploreModule module,
      Provider<LineHelper> linesHelperProvider, Provider<ShapeApiService> apiProvider) {
    this.module = module;
    this.linesHelperProvider = linesHelperProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public ShapesProvider get() {
    // The LineHelper provider is read before the ShapeApiService provider. If the first one
    // throws, the second is never asked.
    return providesShapesProvider(module, linesHelperProvider.get(), apiProvider.get());
  }

  public static ExploreModule_ProvidesShapesProviderFactory create(ExploreModule module,
      Provider<LineHelper> linesHelperProvider, Provider<ShapeApiService> apiProvider) {
    return new ExploreModule_ProvidesShapesProviderFactory(module, linesHelperProvider, apiProvider);
  }

  public static ShapesProvider providesShapesProvider(ExploreModule module,
      LineHelper linesHelper, ShapeApiService api) {
    // A null return from the module method raises NullPointerException here instead of being
    // handed to consumers.
    return Preconditions.checkNotNullFromProvides(module.providesShapesProvider(linesHelper, api));
  }
}
