/*
 * Yields a VerificationApiService by giving the Retrofit from retrofitProvider to
 * PuffinModule.providesVerificationApiService. Nothing is cached, so both the provider and the
 * module method run on each get().
 */
package com.fensanix.puffin.di;

import com.fensanix.api.features.ticketing.verifications.VerificationApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PuffinModule_ProvidesVerificationApiServiceFactory implements Factory<VerificationApiService> {
  private final PuffinModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PuffinModule_ProvidesVerificationApiServiceFactory(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VerificationApiService get() {
    // Because the argument is evaluated first, a failure in retrofitProvider propagates out of
    // get() without the module method being entered.
    return providesVerificationApiService(module, retrofitProvider.get());
  }

  public static PuffinModule_ProvidesVerificationApiServiceFactory create(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PuffinModule_ProvidesVerificationApiServiceFactory(module, retrofitProvider);
  }

  public static VerificationApiService providesVerificationApiService(PuffinModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so the
    // service handed out is never null.
    return Preconditions.checkNotNullFromProvides(instance.providesVerificationApiService(retrofit));
  }
}
