/*
 * Creates a ServicesApiService from the Retrofit instance that retrofitProvider returns, via
 * MooseModule.providesServicesApiService. The same service type is also an input to both
 * repository factories, which receive it through their own providers.
 */
package com.fensanix.moose.di;

import com.fensanix.api.features.network.services.ServicesApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MooseModule_ProvidesServicesApiServiceFactory implements Factory<ServicesApiService> {
  private final MooseModule module;

  private final Provider<Retrofit> retrofitProvider;

  public MooseModule_ProvidesServicesApiServiceFactory(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ServicesApiService get() {
    // Retrofit is requested each time get runs, followed by one module call.
    return providesServicesApiService(module, retrofitProvider.get());
  }

  public static MooseModule_ProvidesServicesApiServiceFactory create(MooseModule module,
      Provider<Retrofit> retrofitProvider) {
    return new MooseModule_ProvidesServicesApiServiceFactory(module, retrofitProvider);
  }

  public static ServicesApiService providesServicesApiService(MooseModule instance,
      Retrofit retrofit) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesServicesApiService(retrofit));
  }
}
