/*
 * Supplies AttractionsApiService by passing the Retrofit instance from retrofitProvider to
 * EventsModule.providesAttractionsApiService. create builds the factory from a module and a
 * provider, and get runs the module method on every call.
 */
package com.fensanix.events.di;

import com.fensanix.api.features.content.AttractionsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventsModule_ProvidesAttractionsApiServiceFactory implements Factory<AttractionsApiService> {
  private final EventsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public EventsModule_ProvidesAttractionsApiServiceFactory(EventsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AttractionsApiService get() {
    // Queries retrofitProvider each time and keeps no result, so repeated get calls run the module
    // method again unless a scope above caches it.
    return providesAttractionsApiService(module, retrofitProvider.get());
  }

  public static EventsModule_ProvidesAttractionsApiServiceFactory create(EventsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new EventsModule_ProvidesAttractionsApiServiceFactory(module, retrofitProvider);
  }

  public static AttractionsApiService providesAttractionsApiService(EventsModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesAttractionsApiService(retrofit));
  }
}
