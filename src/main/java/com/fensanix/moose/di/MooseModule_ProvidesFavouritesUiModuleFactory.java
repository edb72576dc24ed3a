package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.features.favourites.di.FavouritesUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the Favourites UI module, built on the graph context.
 */
public final class MooseModule_ProvidesFavouritesUiModuleFactory implements Factory<FavouritesUiModule> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidesFavouritesUiModuleFactory(MooseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FavouritesUiModule get() {
    return providesFavouritesUiModule(module, contextProvider.get());
  }

  public static MooseModule_ProvidesFavouritesUiModuleFactory create(MooseModule module, Provider<Context> contextProvider) {
    return new MooseModule_ProvidesFavouritesUiModuleFactory(module, contextProvider);
  }

  public static FavouritesUiModule providesFavouritesUiModule(MooseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesFavouritesUiModule(context));
  }
}
