/*
 * Supplies a VehiclesProvider through ExploreModule.providesVehiclesProvider. That method takes a
 * VehiclesApiService, a LineHelper and a ShapesProvider, the same type that
 * ExploreModule_ProvidesShapesProviderFactory produces. get() pulls one value from each of the
 * three providers and delegates to the static method, so the module method is called again every
 * time.
 */
package com.fensanix.features.explore.di;

import com.fensanix.api.features.network.vehicles.VehiclesApiService;
import com.fensanix.features.explore.api.provider.ShapesProvider;
import com.fensanix.features.explore.api.provider.VehiclesProvider;
import com.fensanix.features.lines.api.helper.LineHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExploreModule_ProvidesVehiclesProviderFactory implements Factory<VehiclesProvider> {
  private final ExploreModule module;

  private final Provider<VehiclesApiService> apiProvider;

  private final Provider<LineHelper> linesHelperProvider;

  /**
   * Because it is held as a provider, no ShapesProvider is obtained until get() runs.
   */
  private final Provider<ShapesProvider> shapesProvider;

  public ExploreModule_ProvidesVehiclesProviderFactory(ExploreModule module,
      Provider<VehiclesApiService> apiProvider, Provider<LineHelper> linesHelperProvider,
      Provider<ShapesProvider> shapesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.linesHelperProvider = linesHelperProvider;
    this.shapesProvider = shapesProvider;
  }

  @Override
  public VehiclesProvider get() {
    // Arguments are drawn from the providers left to right: the API service first, then the line
    // helper, then the shapes provider. A throw from one stops the later ones from being asked.
    return providesVehiclesProvider(module, apiProvider.get(), linesHelperProvider.get(), shapesProvider.get());
  }

  public static ExploreModule_ProvidesVehiclesProviderFactory create(ExploreModule module,
      Provider<VehiclesApiService> apiProvider, Provider<LineHelper> linesHelperProvider,
      Provider<ShapesProvider> shapesProvider) {
    return new ExploreModule_ProvidesVehiclesProviderFactory(module, apiProvider, linesHelperProvider, shapesProvider);
  }

  public static VehiclesProvider providesVehiclesProvider(ExploreModule module,
      VehiclesApiService api, LineHelper linesHelper, ShapesProvider shapesProvider) {
    // Fails with NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.providesVehiclesProvider(api, linesHelper, shapesProvider));
  }
}
