/*
 * Builds a ShapesProvider for Dagger by handing a ShapeApiService, fetched from its provider, to
 * the LineJourneyModule's providesShapesProvider method. Each get call fetches a new value from
 * the provider and calls the module method again, so any caching is left to the module or to the
 * scope.
 */
package com.fensanix.features.linejourney.di;

import com.fensanix.api.features.geojson.ShapeApiService;
import com.fensanix.features.explore.api.provider.ShapesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LineJourneyModule_ProvidesShapesProviderFactory implements Factory<ShapesProvider> {
  private final LineJourneyModule module;

  private final Provider<ShapeApiService> shapesApiProvider;

  public LineJourneyModule_ProvidesShapesProviderFactory(LineJourneyModule module,
      Provider<ShapeApiService> shapesApiProvider) {
    this.module = module;
    this.shapesApiProvider = shapesApiProvider;
  }

  @Override
  public ShapesProvider get() {
    return providesShapesProvider(module, shapesApiProvider.get());
  }

  public static LineJourneyModule_ProvidesShapesProviderFactory create(LineJourneyModule module,
      Provider<ShapeApiService> shapesApiProvider) {
    return new LineJourneyModule_ProvidesShapesProviderFactory(module, shapesApiProvider);
  }

  public static ShapesProvider providesShapesProvider(LineJourneyModule instance,
      ShapeApiService shapesApi) {
    // The module result is checked before it is returned, and a null result raises
    // NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesShapesProvider(shapesApi));
  }
}
