/*
 * Assembles a LinesRepository from three dependencies: a LinesApiService, a ServicesApiService and
 * a CoroutineScope, all passed to MooseModule.providesLinesRepository. Each dependency comes from
 * its own provider, which get queries one after another before calling the module. Nothing in the
 * class caches the repository, so each get call runs the module method again.
 */
package com.fensanix.moose.di;

import com.fensanix.api.features.network.lines.LinesApiService;
import com.fensanix.api.features.network.services.ServicesApiService;
import com.fensanix.features.lines.api.repository.LinesRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class MooseModule_ProvidesLinesRepositoryFactory implements Factory<LinesRepository> {
  private final MooseModule module;

  /**
   * Supplies the LinesApiService that the module receives as its dataSource argument.
   */
  private final Provider<LinesApiService> dataSourceProvider;

  private final Provider<ServicesApiService> servicesApiProvider;

  /**
   * Supplies the CoroutineScope passed to the repository as externalScope.
   */
  private final Provider<CoroutineScope> externalScopeProvider;

  public MooseModule_ProvidesLinesRepositoryFactory(MooseModule module,
      Provider<LinesApiService> dataSourceProvider,
      Provider<ServicesApiService> servicesApiProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.servicesApiProvider = servicesApiProvider;
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public LinesRepository get() {
    // The providers are called in argument order, lines API, services API, then scope, and all
    // three resolve before the module method runs.
    return providesLinesRepository(module, dataSourceProvider.get(), servicesApiProvider.get(), externalScopeProvider.get());
  }

  public static MooseModule_ProvidesLinesRepositoryFactory create(MooseModule module,
      Provider<LinesApiService> dataSourceProvider,
      Provider<ServicesApiService> servicesApiProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    return new MooseModule_ProvidesLinesRepositoryFactory(module, dataSourceProvider, servicesApiProvider, externalScopeProvider);
  }

  public static LinesRepository providesLinesRepository(MooseModule instance,
      LinesApiService dataSource, ServicesApiService servicesApi, CoroutineScope externalScope) {
    // Throws NullPointerException if the module returns a null repository.
    return Preconditions.checkNotNullFromProvides(instance.providesLinesRepository(dataSource, servicesApi, externalScope));
  }
}
