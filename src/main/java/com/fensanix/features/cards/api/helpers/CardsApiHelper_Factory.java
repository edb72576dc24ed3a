/*
 * Dagger Factory for CardsApiHelper: create wraps a CardsApiService provider, and get asks that
 * provider for a service and passes it to the constructor. newInstance builds a helper from a
 * service already at hand.
 */
package com.fensanix.features.cards.api.helpers;

import com.fensanix.api.features.ticketing.cards.CardsApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CardsApiHelper on each get().
 */
public final class CardsApiHelper_Factory implements Factory<CardsApiHelper> {
  private final Provider<CardsApiService> serviceProvider;

  public CardsApiHelper_Factory(Provider<CardsApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CardsApiHelper get() {
    // The provider is asked anew on every call.
    return newInstance(serviceProvider.get());
  }

  public static CardsApiHelper_Factory create(Provider<CardsApiService> serviceProvider) {
    return new CardsApiHelper_Factory(serviceProvider);
  }

  public static CardsApiHelper newInstance(CardsApiService service) {
    return new CardsApiHelper(service);
  }
}
