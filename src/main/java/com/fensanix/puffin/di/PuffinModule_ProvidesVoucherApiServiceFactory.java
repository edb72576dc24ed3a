/*
 * Builds a VoucherApiService by resolving Retrofit from retrofitProvider and delegating to
 * PuffinModule.providesVoucherApiService. The factory stores only the module and the provider and
 * repeats the full path on every get().
 */
package com.fensanix.puffin.di;

import com.fensanix.api.features.ticketing.vouchers.VoucherApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PuffinModule_ProvidesVoucherApiServiceFactory implements Factory<VoucherApiService> {
  private final PuffinModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PuffinModule_ProvidesVoucherApiServiceFactory(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VoucherApiService get() {
    // The same module instance is reused for each call, while Retrofit is fetched anew from its
    // provider.
    return providesVoucherApiService(module, retrofitProvider.get());
  }

  public static PuffinModule_ProvidesVoucherApiServiceFactory create(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PuffinModule_ProvidesVoucherApiServiceFactory(module, retrofitProvider);
  }

  public static VoucherApiService providesVoucherApiService(PuffinModule instance,
      Retrofit retrofit) {
    // A null VoucherApiService from the module method results in a NullPointerException instead of
    // a null injection.
    return Preconditions.checkNotNullFromProvides(instance.providesVoucherApiService(retrofit));
  }
}
