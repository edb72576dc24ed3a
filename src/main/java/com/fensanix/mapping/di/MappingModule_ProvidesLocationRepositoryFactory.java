/*
 * Produces LocationRepository by calling the module's provides method with a Context taken from
 * its provider; the static methods let callers do the same without a factory instance.
 */
package com.fensanix.mapping.di;

import android.content.Context;
import com.fensanix.mapping.api.repository.LocationRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


public final class MappingModule_ProvidesLocationRepositoryFactory implements Factory<LocationRepository> {
  private final MappingModule module;

  private final Provider<Context> contextProvider;

  public MappingModule_ProvidesLocationRepositoryFactory(MappingModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationRepository get() {
    // Each call fetches the Context and builds a new repository; nothing is cached here.
    return providesLocationRepository(module, contextProvider.get());
  }

  public static MappingModule_ProvidesLocationRepositoryFactory create(MappingModule module, Provider<Context> contextProvider) {
    return new MappingModule_ProvidesLocationRepositoryFactory(module, contextProvider);
  }

  public static LocationRepository providesLocationRepository(MappingModule instance, Context context) {
    // Throws NullPointerException if the provides method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesLocationRepository(context));
  }
}
