/*
 * Produces a DisruptionsRepository by passing a DisruptionsDataSource from
 * remoteDataSourceProvider to the module's providesDisruptionsRepository. create builds the
 * factory from a module and the provider. get resolves the data source and delegates to the static
 * method, which makes the module call and throws NullPointerException if that call returns null.
 */
package com.fensanix.moose.di;

import com.fensanix.api.features.network.disruptions.DisruptionsDataSource;
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the process-wide disruptions repository over the given data source.
 */
public final class MooseModule_ProvidesDisruptionsRepositoryFactory implements Factory<DisruptionsRepository> {
  private final MooseModule module;

  private final Provider<DisruptionsDataSource> remoteDataSourceProvider;

  public MooseModule_ProvidesDisruptionsRepositoryFactory(MooseModule module, Provider<DisruptionsDataSource> remoteDataSourceProvider) {
    this.module = module;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public DisruptionsRepository get() {
    // This factory keeps no instance, so each bare get repeats the module call; sharing one
    // repository depends on whatever wraps the factory.
    return providesDisruptionsRepository(module, remoteDataSourceProvider.get());
  }

  public static MooseModule_ProvidesDisruptionsRepositoryFactory create(MooseModule module, Provider<DisruptionsDataSource> remoteDataSourceProvider) {
    return new MooseModule_ProvidesDisruptionsRepositoryFactory(module, remoteDataSourceProvider);
  }

  public static DisruptionsRepository providesDisruptionsRepository(MooseModule instance, DisruptionsDataSource remoteDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.providesDisruptionsRepository(remoteDataSource));
  }
}
