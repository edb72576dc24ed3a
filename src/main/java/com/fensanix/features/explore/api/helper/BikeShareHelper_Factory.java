/*
 * Dagger factory for BikeShareHelper. create wraps the provider of the bike share service, and get
 * resolves it on each call and passes it to newInstance, which calls the constructor.
 */
package com.fensanix.features.explore.api.helper;

import com.fensanix.api.features.network.vehicles.BikeShareApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the bike share helper over the bike share service.
 */
public final class BikeShareHelper_Factory implements Factory<BikeShareHelper> {
  /**
   * Supplies the service BikeShareHelper is built over. It is read only in get.
   */
  private final Provider<BikeShareApiService> bikeShareApiProvider;

  public BikeShareHelper_Factory(Provider<BikeShareApiService> bikeShareApiProvider) {
    this.bikeShareApiProvider = bikeShareApiProvider;
  }

  @Override
  public BikeShareHelper get() {
    return newInstance(bikeShareApiProvider.get());
  }

  public static BikeShareHelper_Factory create(Provider<BikeShareApiService> bikeShareApiProvider) {
    return new BikeShareHelper_Factory(bikeShareApiProvider);
  }

  public static BikeShareHelper newInstance(BikeShareApiService bikeShareApi) {
    return new BikeShareHelper(bikeShareApi);
  }
}
