/*
 * Produces a SubscriptionsApiService by passing the Retrofit from retrofitProvider into
 * PuffinModule.providesSubscriptionsApiService. Every get() resolves Retrofit and invokes the
 * module method again, because nothing is stored between calls.
 */
package com.fensanix.puffin.di;

import com.fensanix.api.features.ticketing.subscriptions.SubscriptionsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PuffinModule_ProvidesSubscriptionsApiServiceFactory implements Factory<SubscriptionsApiService> {
  private final PuffinModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PuffinModule_ProvidesSubscriptionsApiServiceFactory(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SubscriptionsApiService get() {
    // The stored module and the freshly resolved Retrofit are forwarded together to the static
    // helper, which does the actual work.
    return providesSubscriptionsApiService(module, retrofitProvider.get());
  }

  public static PuffinModule_ProvidesSubscriptionsApiServiceFactory create(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PuffinModule_ProvidesSubscriptionsApiServiceFactory(module, retrofitProvider);
  }

  public static SubscriptionsApiService providesSubscriptionsApiService(PuffinModule instance,
      Retrofit retrofit) {
    // Callers that already have a Retrofit may use this static method directly, and a null service
    // still throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesSubscriptionsApiService(retrofit));
  }
}
