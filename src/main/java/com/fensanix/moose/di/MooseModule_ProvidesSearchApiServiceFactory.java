/*
 * Builds a SearchApiService by giving MooseModule.providesSearchApiService the Retrofit instance
 * from retrofitProvider. Each get call repeats the lookup and the module call, and the static
 * method does the module call on its own.
 */
package com.fensanix.moose.di;

import com.fensanix.api.features.search.SearchApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MooseModule_ProvidesSearchApiServiceFactory implements Factory<SearchApiService> {
  private final MooseModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MooseModule_ProvidesSearchApiServiceFactory(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SearchApiService get() {
    // Nothing is cached, so each get asks both the provider and the module again.
    return providesSearchApiService(module, retrofitProvider.get());
  }

  public static MooseModule_ProvidesSearchApiServiceFactory create(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MooseModule_ProvidesSearchApiServiceFactory(module, retrofitProvider);
  }

  public static SearchApiService providesSearchApiService(MooseModule instance, Retrofit retrofit) {
    // Turns a null from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesSearchApiService(retrofit));
  }
}
