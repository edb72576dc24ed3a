/*
 * Creates a PaymentsApiService by resolving Retrofit from retrofitProvider and passing it to
 * PuffinModule.providesPaymentsApiService. The factory holds just the module and the provider and
 * recomputes the service on each get().
 */
package com.fensanix.puffin.di;

import com.fensanix.api.features.ticketing.checkout.PaymentsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PuffinModule_ProvidesPaymentsApiServiceFactory implements Factory<PaymentsApiService> {
  private final PuffinModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PuffinModule_ProvidesPaymentsApiServiceFactory(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PaymentsApiService get() {
    // If the Retrofit provider throws, the module method is never called and the exception
    // propagates from get().
    return providesPaymentsApiService(module, retrofitProvider.get());
  }

  public static PuffinModule_ProvidesPaymentsApiServiceFactory create(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PuffinModule_ProvidesPaymentsApiServiceFactory(module, retrofitProvider);
  }

  public static PaymentsApiService providesPaymentsApiService(PuffinModule instance,
      Retrofit retrofit) {
    // A null PaymentsApiService from the module method is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesPaymentsApiService(retrofit));
  }
}
