/*
 * Builds a CardsApiService on demand by handing the Retrofit from retrofitProvider to
 * PuffinModule.providesCardsApiService. Nothing is cached here, so every get() resolves Retrofit
 * and calls the module method again.
 */
package com.fensanix.puffin.di;

import com.fensanix.api.features.ticketing.cards.CardsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class PuffinModule_ProvidesCardsApiServiceFactory implements Factory<CardsApiService> {
  private final PuffinModule module;

  private final Provider<Retrofit> retrofitProvider;

  public PuffinModule_ProvidesCardsApiServiceFactory(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CardsApiService get() {
    // Java evaluates the argument first, so the Retrofit provider runs, and any failure in it
    // surfaces, before the module method is entered.
    return providesCardsApiService(module, retrofitProvider.get());
  }

  public static PuffinModule_ProvidesCardsApiServiceFactory create(PuffinModule module,
      Provider<Retrofit> retrofitProvider) {
    return new PuffinModule_ProvidesCardsApiServiceFactory(module, retrofitProvider);
  }

  public static CardsApiService providesCardsApiService(PuffinModule instance,
      Retrofit retrofit) {
    // A null return from the module method becomes a NullPointerException here instead of being
    // passed on.
    return Preconditions.checkNotNullFromProvides(instance.providesCardsApiService(retrofit));
  }
}
