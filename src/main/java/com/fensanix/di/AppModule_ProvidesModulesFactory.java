/*
 * Supplies a map from ConfigModuleKey to Boolean to the dependency graph: get() pulls the current
 * map from the injected provider and routes it through AppModule.providesModules by way of the
 * static providesModules.
 */
package com.fensanix.di;

import com.fensanix.config.api.ConfigModuleKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class AppModule_ProvidesModulesFactory implements Factory<Map<ConfigModuleKey, Boolean>> {
    private final AppModule module;

    private final Provider<Map<ConfigModuleKey, Boolean>> modulesProvider;

    public AppModule_ProvidesModulesFactory(AppModule module,
                                            Provider<Map<ConfigModuleKey, Boolean>> modulesProvider) {
        this.module = module;
        this.modulesProvider = modulesProvider;
    }

    @Override
    public Map<ConfigModuleKey, Boolean> get() {
        return providesModules(module, modulesProvider.get());
    }

    public static AppModule_ProvidesModulesFactory create(AppModule module,
                                                          Provider<Map<ConfigModuleKey, Boolean>> modulesProvider) {
        return new AppModule_ProvidesModulesFactory(module, modulesProvider);
    }

    /**
     * Because it is static, it can be called with an already resolved map without building a
     * factory; a null from the module method raises an exception instead of being returned.
     */
    public static Map<ConfigModuleKey, Boolean> providesModules(AppModule instance,
                                                                Map<ConfigModuleKey, Boolean> modules) {
        return Preconditions.checkNotNullFromProvides(instance.providesModules(modules));
    }
}
