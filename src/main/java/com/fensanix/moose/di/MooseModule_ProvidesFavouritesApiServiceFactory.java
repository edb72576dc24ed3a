/*
 * Produces a FavouritesApiService from the Retrofit instance that retrofitProvider returns, via
 * MooseModule.providesFavouritesApiService. get runs that chain on every call, and the static
 * method lets the module be called without building a factory.
 */
package com.fensanix.moose.di;

import com.fensanix.api.features.favourites.FavouritesApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MooseModule_ProvidesFavouritesApiServiceFactory implements Factory<FavouritesApiService> {
  private final MooseModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MooseModule_ProvidesFavouritesApiServiceFactory(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FavouritesApiService get() {
    // Retrofit is resolved lazily, at get time rather than when the factory is built.
    return providesFavouritesApiService(module, retrofitProvider.get());
  }

  public static MooseModule_ProvidesFavouritesApiServiceFactory create(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MooseModule_ProvidesFavouritesApiServiceFactory(module, retrofitProvider);
  }

  public static FavouritesApiService providesFavouritesApiService(MooseModule instance,
      Retrofit retrofit) {
    // A null return from the module method becomes a NullPointerException here instead of a null
    // dependency.
    return Preconditions.checkNotNullFromProvides(instance.providesFavouritesApiService(retrofit));
  }
}
