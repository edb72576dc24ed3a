/*
 * Produces a CoverageApiService by resolving Retrofit from retrofitProvider and delegating
 * construction to PuffinModule.providesCoverageApiService. Each get() performs both steps anew.
 */
package com.fensanix.puffin.di;

import com.fensanix.api.features.ticketing.coverage.CoverageApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PuffinModule_ProvidesCoverageApiServiceFactory implements Factory<CoverageApiService> {
  /**
   * The same PuffinModule instance serves every get(), so any state it holds is shared across
   * calls.
   */
  private final PuffinModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PuffinModule_ProvidesCoverageApiServiceFactory(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CoverageApiService get() {
    return providesCoverageApiService(module, retrofitProvider.get());
  }

  public static PuffinModule_ProvidesCoverageApiServiceFactory create(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PuffinModule_ProvidesCoverageApiServiceFactory(module, retrofitProvider);
  }

  public static CoverageApiService providesCoverageApiService(PuffinModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException if providesCoverageApiService returns null, so consumers can
    // rely on a non-null service.
    return Preconditions.checkNotNullFromProvides(instance.providesCoverageApiService(retrofit));
  }
}
