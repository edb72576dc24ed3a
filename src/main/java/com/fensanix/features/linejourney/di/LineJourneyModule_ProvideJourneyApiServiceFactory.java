/*
 * Supplies a JourneyApiService to Dagger by passing the Retrofit instance from a provider to the
 * LineJourneyModule's provideJourneyApiService method. Every get call repeats both steps, and this
 * factory keeps no cached result.
 */
package com.fensanix.features.linejourney.di;

import com.fensanix.api.features.network.linejourney.JourneyApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LineJourneyModule_ProvideJourneyApiServiceFactory implements Factory<JourneyApiService> {
  private final LineJourneyModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LineJourneyModule_ProvideJourneyApiServiceFactory(LineJourneyModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public JourneyApiService get() {
    return provideJourneyApiService(module, retrofitProvider.get());
  }

  public static LineJourneyModule_ProvideJourneyApiServiceFactory create(LineJourneyModule module,
      Provider<Retrofit> retrofitProvider) {
    return new LineJourneyModule_ProvideJourneyApiServiceFactory(module, retrofitProvider);
  }

  public static JourneyApiService provideJourneyApiService(LineJourneyModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException if the module method returns null, so consumers never receive a
    // null service.
    return Preconditions.checkNotNullFromProvides(instance.provideJourneyApiService(retrofit));
  }
}
