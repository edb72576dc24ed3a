/*
 * Wraps LiveBusesModule.providesVehiclesProvider as a Factory<VehiclesProvider>, feeding it a
 * VehiclesApiService taken from a Provider. The module instance is fixed at construction. The
 * service is looked up anew on each get(), and the static helper rejects a null result before
 * returning it.
 */
package com.fensanix.features.livebuses.di;

import com.fensanix.api.features.network.vehicles.VehiclesApiService;
import com.fensanix.features.explore.api.provider.VehiclesProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LiveBusesModule_ProvidesVehiclesProviderFactory implements Factory<VehiclesProvider> {
  private final LiveBusesModule module;

  private final Provider<VehiclesApiService> vehiclesApiServiceProvider;

  public LiveBusesModule_ProvidesVehiclesProviderFactory(LiveBusesModule module,
      Provider<VehiclesApiService> vehiclesApiServiceProvider) {
    this.module = module;
    this.vehiclesApiServiceProvider = vehiclesApiServiceProvider;
  }

  @Override
  public VehiclesProvider get() {
    // The stored module is passed explicitly because the static helper works without a factory
    // instance.
    return providesVehiclesProvider(module, vehiclesApiServiceProvider.get());
  }

  public static LiveBusesModule_ProvidesVehiclesProviderFactory create(LiveBusesModule module,
      Provider<VehiclesApiService> vehiclesApiServiceProvider) {
    return new LiveBusesModule_ProvidesVehiclesProviderFactory(module, vehiclesApiServiceProvider);
  }

  public static VehiclesProvider providesVehiclesProvider(LiveBusesModule instance,
      VehiclesApiService vehiclesApiService) {
    // A null from the module method ends in a NullPointerException here instead of a null
    // VehiclesProvider.
    return Preconditions.checkNotNullFromProvides(instance.providesVehiclesProvider(vehiclesApiService));
  }
}
