/*
 * Produces a VehiclesProvider for Dagger by giving the module's providesVehiclesProvider method a
 * VehiclesApiService from its provider. The static provides method lets callers skip the provider
 * and pass the API service themselves. No result is cached between get calls.
 */
package com.fensanix.features.linejourney.di;

import com.fensanix.api.features.network.vehicles.VehiclesApiService;
import com.fensanix.features.explore.api.provider.VehiclesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LineJourneyModule_ProvidesVehiclesProviderFactory implements Factory<VehiclesProvider> {
  private final LineJourneyModule module;

  private final Provider<VehiclesApiService> apiProvider;

  public LineJourneyModule_ProvidesVehiclesProviderFactory(LineJourneyModule module,
      Provider<VehiclesApiService> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public VehiclesProvider get() {
    return providesVehiclesProvider(module, apiProvider.get());
  }

  public static LineJourneyModule_ProvidesVehiclesProviderFactory create(LineJourneyModule module,
      Provider<VehiclesApiService> apiProvider) {
    return new LineJourneyModule_ProvidesVehiclesProviderFactory(module, apiProvider);
  }

  public static VehiclesProvider providesVehiclesProvider(LineJourneyModule instance,
      VehiclesApiService api) {
    // A null result from the module method causes a NullPointerException here, so a
    // VehiclesProvider handed out by this factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.providesVehiclesProvider(api));
  }
}
