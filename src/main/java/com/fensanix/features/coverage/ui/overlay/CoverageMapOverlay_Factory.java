/*
 * Builds CoverageMapOverlay objects from a renderer and a shape API service taken from providers.
 * get asks both providers on every call and passes their values to newInstance, so each get
 * constructs a new overlay. newInstance can also be called directly with values already at hand.
 */
package com.fensanix.features.coverage.ui.overlay;

import com.fensanix.api.features.geojson.ShapeApiService;
import com.fensanix.mapping.ui.renderer.GeoJsonShapeRenderer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoverageMapOverlay_Factory implements Factory<CoverageMapOverlay> {
  private final Provider<GeoJsonShapeRenderer> rendererProvider;

  private final Provider<ShapeApiService> shapesApiProvider;

  public CoverageMapOverlay_Factory(Provider<GeoJsonShapeRenderer> rendererProvider,
      Provider<ShapeApiService> shapesApiProvider) {
    this.rendererProvider = rendererProvider;
    this.shapesApiProvider = shapesApiProvider;
  }

  @Override
  public CoverageMapOverlay get() {
    // The renderer is fetched before the API service, matching the constructor's argument order.
    return newInstance(rendererProvider.get(), shapesApiProvider.get());
  }

  public static CoverageMapOverlay_Factory create(Provider<GeoJsonShapeRenderer> rendererProvider,
      Provider<ShapeApiService> shapesApiProvider) {
    return new CoverageMapOverlay_Factory(rendererProvider, shapesApiProvider);
  }

  public static CoverageMapOverlay newInstance(GeoJsonShapeRenderer renderer,
      ShapeApiService shapesApi) {
    return new CoverageMapOverlay(renderer, shapesApi);
  }
}
