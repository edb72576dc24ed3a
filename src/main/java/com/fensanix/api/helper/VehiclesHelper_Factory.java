/*
 * Dagger factory that makes a VehiclesHelper from the provider's VehiclesApiService. Keeping a
 * single instance is left to the component; this class builds a new helper on every get.
 */
package com.fensanix.api.helper;

import com.fensanix.api.features.network.vehicles.VehiclesApiService;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class VehiclesHelper_Factory implements Factory<VehiclesHelper> {
  private final Provider<VehiclesApiService> serviceProvider;

  public VehiclesHelper_Factory(Provider<VehiclesApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VehiclesHelper get() {
    return newInstance(serviceProvider.get());
  }

  public static VehiclesHelper_Factory create(Provider<VehiclesApiService> serviceProvider) {
    return new VehiclesHelper_Factory(serviceProvider);
  }

  public static VehiclesHelper newInstance(VehiclesApiService service) {
    return new VehiclesHelper(service);
  }
}
