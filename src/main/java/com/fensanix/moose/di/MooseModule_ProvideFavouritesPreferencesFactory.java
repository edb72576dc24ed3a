/*
 * Supplies FavouritesPreference to the graph by taking SharedPreferences from its provider and
 * handing them to the module's provideFavouritesPreferences. create builds the factory, get
 * resolves the dependency, and the static method makes the module call and rejects a null result.
 */
package com.fensanix.moose.di;

import android.content.SharedPreferences;

import com.fensanix.features.favourites.api.preferences.FavouritesPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wraps the favourites sync preferences file in FavouritesPreference.
 */
public final class MooseModule_ProvideFavouritesPreferencesFactory implements Factory<FavouritesPreference> {
  private final MooseModule module;

  private final Provider<SharedPreferences> prefsProvider;

  public MooseModule_ProvideFavouritesPreferencesFactory(MooseModule module, Provider<SharedPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public FavouritesPreference get() {
    // No result is kept: every get asks prefsProvider again and calls the module anew.
    return provideFavouritesPreferences(module, prefsProvider.get());
  }

  public static MooseModule_ProvideFavouritesPreferencesFactory create(MooseModule module, Provider<SharedPreferences> prefsProvider) {
    return new MooseModule_ProvideFavouritesPreferencesFactory(module, prefsProvider);
  }

  public static FavouritesPreference provideFavouritesPreferences(MooseModule instance, SharedPreferences prefs) {
    return Preconditions.checkNotNullFromProvides(instance.provideFavouritesPreferences(prefs));
  }
}
