/*
 * Yields a ContactlessApiService whenever get() is called, by passing the current Retrofit from
 * retrofitProvider into PuffinModule.providesContactlessApiService. The factory keeps only the
 * module and that one provider.
 */
package com.fensanix.puffin.di;

import com.fensanix.api.features.ticketing.contactless.ContactlessApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PuffinModule_ProvidesContactlessApiServiceFactory implements Factory<ContactlessApiService> {
  private final PuffinModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PuffinModule_ProvidesContactlessApiServiceFactory(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContactlessApiService get() {
    return providesContactlessApiService(module, retrofitProvider.get());
  }

  /**
   * create does nothing beyond calling the constructor with the same two arguments.
   */
  public static PuffinModule_ProvidesContactlessApiServiceFactory create(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PuffinModule_ProvidesContactlessApiServiceFactory(module, retrofitProvider);
  }

  public static ContactlessApiService providesContactlessApiService(PuffinModule instance,
      Retrofit retrofit) {
    // A caller that already holds a Retrofit can use this static form without any factory
    // instance. A null result from the module method still throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesContactlessApiService(retrofit));
  }
}
