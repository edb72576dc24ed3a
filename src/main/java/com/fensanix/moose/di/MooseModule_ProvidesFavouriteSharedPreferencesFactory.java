package com.fensanix.moose.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the private favourites sync preferences file.
 */
public final class MooseModule_ProvidesFavouriteSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidesFavouriteSharedPreferencesFactory(MooseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return providesFavouriteSharedPreferences(module, contextProvider.get());
  }

  public static MooseModule_ProvidesFavouriteSharedPreferencesFactory create(MooseModule module, Provider<Context> contextProvider) {
    return new MooseModule_ProvidesFavouriteSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences providesFavouriteSharedPreferences(MooseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesFavouriteSharedPreferences(context));
  }
}
