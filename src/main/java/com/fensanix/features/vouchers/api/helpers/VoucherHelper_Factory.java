/*
 * Supplies VoucherHelper from a VoucherApiService provider. get fetches a service and builds the
 * helper through newInstance. create wraps a provider, and newInstance builds one from a service
 * already in hand. No instance is cached here.
 */
package com.fensanix.features.vouchers.api.helpers;

import com.fensanix.api.features.ticketing.vouchers.VoucherApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new VoucherHelper on each get().
 */
public final class VoucherHelper_Factory implements Factory<VoucherHelper> {
  private final Provider<VoucherApiService> serviceProvider;

  public VoucherHelper_Factory(Provider<VoucherApiService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public VoucherHelper get() {
    return newInstance(serviceProvider.get());
  }

  public static VoucherHelper_Factory create(Provider<VoucherApiService> serviceProvider) {
    return new VoucherHelper_Factory(serviceProvider);
  }

  public static VoucherHelper newInstance(VoucherApiService service) {
    return new VoucherHelper(service);
  }
}
