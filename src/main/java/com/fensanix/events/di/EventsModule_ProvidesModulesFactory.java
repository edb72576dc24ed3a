/*
 * Supplies the Map<ConfigModuleKey, Boolean> module map by passing the map from modulesProvider
 * through EventsModule.providesModules. create builds the factory, and get runs the module method
 * on every call.
 */
package com.fensanix.events.di;

import com.fensanix.config.api.ConfigModuleKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventsModule_ProvidesModulesFactory implements Factory<Map<ConfigModuleKey, Boolean>> {
  private final EventsModule module;

  private final Provider<Map<ConfigModuleKey, Boolean>> modulesProvider;

  public EventsModule_ProvidesModulesFactory(EventsModule module,
      Provider<Map<ConfigModuleKey, Boolean>> modulesProvider) {
    this.module = module;
    this.modulesProvider = modulesProvider;
  }

  @Override
  public Map<ConfigModuleKey, Boolean> get() {
    // Queries modulesProvider on every call and caches nothing, so whether callers share one map
    // depends on that provider and on the module method.
    return providesModules(module, modulesProvider.get());
  }

  public static EventsModule_ProvidesModulesFactory create(EventsModule module,
      Provider<Map<ConfigModuleKey, Boolean>> modulesProvider) {
    return new EventsModule_ProvidesModulesFactory(module, modulesProvider);
  }

  public static Map<ConfigModuleKey, Boolean> providesModules(EventsModule instance,
      Map<ConfigModuleKey, Boolean> modules) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a null map never reaches a caller.
    return Preconditions.checkNotNullFromProvides(instance.providesModules(modules));
  }
}
