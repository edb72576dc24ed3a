/*
 * Supplies SharedPreferences to the Dagger graph by calling
 * FrameworkModule.providesDefaultPreferences with a Context drawn from contextProvider. get()
 * resolves the Context and delegates to the static providesDefaultPreferences, which callers that
 * already hold a module and a Context can also use directly.
 */
package com.fensanix.framework.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class FrameworkModule_ProvidesDefaultPreferencesFactory implements Factory<SharedPreferences> {
    private final FrameworkModule module;

    private final Provider<Context> contextProvider;

    public FrameworkModule_ProvidesDefaultPreferencesFactory(FrameworkModule module,
                                                             Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        // The Context lookup and the module call both run on each get(), and this factory keeps no
        // result.
        return providesDefaultPreferences(module, contextProvider.get());
    }

    public static FrameworkModule_ProvidesDefaultPreferencesFactory create(FrameworkModule module,
                                                                           Provider<Context> contextProvider) {
        return new FrameworkModule_ProvidesDefaultPreferencesFactory(module, contextProvider);
    }

    public static SharedPreferences providesDefaultPreferences(FrameworkModule instance, Context context) {
        // checkNotNullFromProvides throws if the module method returns null, so dependents never
        // receive null from this factory.
        return Preconditions.checkNotNullFromProvides(instance.providesDefaultPreferences(context));
    }
}
