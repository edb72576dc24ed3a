/*
 * Builds a DisruptionsDataSource by handing a Retrofit instance from retrofitProvider to
 * MooseModule.providesDisruptionsApiDataSource. get resolves Retrofit and calls the static helper
 * each time, and create wraps the same two inputs that the constructor takes.
 */
package com.fensanix.moose.di;

import com.fensanix.api.features.network.disruptions.DisruptionsDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MooseModule_ProvidesDisruptionsApiDataSourceFactory implements Factory<DisruptionsDataSource> {
  private final MooseModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MooseModule_ProvidesDisruptionsApiDataSourceFactory(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DisruptionsDataSource get() {
    // A new Retrofit lookup and module call happen on every get; this class keeps no result.
    return providesDisruptionsApiDataSource(module, retrofitProvider.get());
  }

  public static MooseModule_ProvidesDisruptionsApiDataSourceFactory create(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MooseModule_ProvidesDisruptionsApiDataSourceFactory(module, retrofitProvider);
  }

  public static DisruptionsDataSource providesDisruptionsApiDataSource(MooseModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException when the module returns null, naming a provides method as the
    // source.
    return Preconditions.checkNotNullFromProvides(instance.providesDisruptionsApiDataSource(retrofit));
  }
}
