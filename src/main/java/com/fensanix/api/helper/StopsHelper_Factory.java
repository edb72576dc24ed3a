/*
 * Dagger factory that builds a new StopsHelper around the StopsApiService its provider returns on
 * each get. Any single-instance behaviour comes from the component's scoping, not from this class.
 * newInstance lets generated code construct a helper with a service it already holds.
 */
package com.fensanix.api.helper;

import com.fensanix.api.features.network.stops.StopsApiService;
import dagger.internal.Factory;
import javax.inject.Provider;


public final class StopsHelper_Factory implements Factory<StopsHelper> {
  private final Provider<StopsApiService> serviceProvider;

  public StopsHelper_Factory(Provider<StopsApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public StopsHelper get() {
    return newInstance(serviceProvider.get());
  }

  public static StopsHelper_Factory create(Provider<StopsApiService> serviceProvider) {
    return new StopsHelper_Factory(serviceProvider);
  }

  public static StopsHelper newInstance(StopsApiService service) {
    return new StopsHelper(service);
  }
}
