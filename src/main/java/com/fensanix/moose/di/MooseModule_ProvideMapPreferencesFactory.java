/*
 * Supplies MapPreferences by passing the Context from contextProvider to the module's
 * provideMapPreferences. create wraps a module and a provider in a factory, and get resolves the
 * context on each call. The static method can be used without a factory and performs the module
 * call.
 */
package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.api.preference.MapPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the map preferences on the graph context.
 */
public final class MooseModule_ProvideMapPreferencesFactory implements Factory<MapPreferences> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvideMapPreferencesFactory(MooseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MapPreferences get() {
    return provideMapPreferences(module, contextProvider.get());
  }

  public static MooseModule_ProvideMapPreferencesFactory create(MooseModule module, Provider<Context> contextProvider) {
    return new MooseModule_ProvideMapPreferencesFactory(module, contextProvider);
  }

  public static MapPreferences provideMapPreferences(MooseModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // consumers never receive a null MapPreferences.
    return Preconditions.checkNotNullFromProvides(instance.provideMapPreferences(context));
  }
}
