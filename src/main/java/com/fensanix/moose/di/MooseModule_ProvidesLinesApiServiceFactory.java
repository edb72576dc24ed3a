/*
 * Creates a LinesApiService by passing the Retrofit instance from retrofitProvider to
 * MooseModule.providesLinesApiService. get performs that lookup and module call each time, and
 * create offers the same setup as the constructor.
 */
package com.fensanix.moose.di;

import com.fensanix.api.features.network.lines.LinesApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MooseModule_ProvidesLinesApiServiceFactory implements Factory<LinesApiService> {
  private final MooseModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MooseModule_ProvidesLinesApiServiceFactory(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LinesApiService get() {
    // Retrofit is fetched only here, so building the factory does not yet build Retrofit.
    return providesLinesApiService(module, retrofitProvider.get());
  }

  public static MooseModule_ProvidesLinesApiServiceFactory create(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MooseModule_ProvidesLinesApiServiceFactory(module, retrofitProvider);
  }

  public static LinesApiService providesLinesApiService(MooseModule instance, Retrofit retrofit) {
    // The module's result must not be null; a null causes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesLinesApiService(retrofit));
  }
}
