/*
 * Supplies the Map<ConfigApiKey, String> dependency by passing the map from apisProvider through
 * EventsModule.providesApis. create builds the factory from a module and a provider, and get runs
 * the module method on each call.
 */
package com.fensanix.events.di;

import com.fensanix.config.api.ConfigApiKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventsModule_ProvidesApisFactory implements Factory<Map<ConfigApiKey, String>> {
  private final EventsModule module;

  private final Provider<Map<ConfigApiKey, String>> apisProvider;

  public EventsModule_ProvidesApisFactory(EventsModule module,
      Provider<Map<ConfigApiKey, String>> apisProvider) {
    this.module = module;
    this.apisProvider = apisProvider;
  }

  @Override
  public Map<ConfigApiKey, String> get() {
    // Queries apisProvider on every call and caches nothing, so any reuse of the result depends on
    // that provider or the component.
    return providesApis(module, apisProvider.get());
  }

  public static EventsModule_ProvidesApisFactory create(EventsModule module,
      Provider<Map<ConfigApiKey, String>> apisProvider) {
    return new EventsModule_ProvidesApisFactory(module, apisProvider);
  }

  public static Map<ConfigApiKey, String> providesApis(EventsModule instance,
      Map<ConfigApiKey, String> apis) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // get never hands out null.
    return Preconditions.checkNotNullFromProvides(instance.providesApis(apis));
  }
}
