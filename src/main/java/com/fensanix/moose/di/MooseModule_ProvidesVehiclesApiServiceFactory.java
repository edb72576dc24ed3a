/*
 * Builds a VehiclesApiService for the dependency graph by handing a Retrofit from an injected
 * provider to the module's providesVehiclesApiService method. Both get and the static helper end
 * in the same null check, so a module that returns null fails where the service is provided, not
 * at first use.
 */
package com.fensanix.moose.di;

import com.fensanix.api.features.network.vehicles.VehiclesApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MooseModule_ProvidesVehiclesApiServiceFactory implements Factory<VehiclesApiService> {
  private final MooseModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MooseModule_ProvidesVehiclesApiServiceFactory(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VehiclesApiService get() {
    // No service is cached here, so every call resolves Retrofit and asks the module again.
    return providesVehiclesApiService(module, retrofitProvider.get());
  }

  public static MooseModule_ProvidesVehiclesApiServiceFactory create(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MooseModule_ProvidesVehiclesApiServiceFactory(module, retrofitProvider);
  }

  public static VehiclesApiService providesVehiclesApiService(MooseModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesVehiclesApiService(retrofit));
  }
}
