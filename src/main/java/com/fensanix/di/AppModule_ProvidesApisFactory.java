/*
 * Hands the dependency graph a map from ConfigApiKey to String by taking the map from the injected
 * provider and passing it through AppModule.providesApis. get() asks the provider again on every
 * call and delegates to the static providesApis, which can also be called directly with a module
 * instance. A null result from the module method ends in an exception rather than being returned.
 */
package com.fensanix.di;

import com.fensanix.config.api.ConfigApiKey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class AppModule_ProvidesApisFactory implements Factory<Map<ConfigApiKey, String>> {
    private final AppModule module;

    private final Provider<Map<ConfigApiKey, String>> apisProvider;

    public AppModule_ProvidesApisFactory(AppModule module,
                                         Provider<Map<ConfigApiKey, String>> apisProvider) {
        this.module = module;
        this.apisProvider = apisProvider;
    }

    @Override
    public Map<ConfigApiKey, String> get() {
        return providesApis(module, apisProvider.get());
    }

    public static AppModule_ProvidesApisFactory create(AppModule module,
                                                       Provider<Map<ConfigApiKey, String>> apisProvider) {
        return new AppModule_ProvidesApisFactory(module, apisProvider);
    }

    public static Map<ConfigApiKey, String> providesApis(AppModule instance,
                                                         Map<ConfigApiKey, String> apis) {
        return Preconditions.checkNotNullFromProvides(instance.providesApis(apis));
    }
}
