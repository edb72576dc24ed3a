package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.features.livebuses.di.LiveBusesUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the LiveBuses UI module, built on the graph context.
 */
public final class MooseModule_ProvidesLiveBusesUiModuleFactory implements Factory<LiveBusesUiModule> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidesLiveBusesUiModuleFactory(MooseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveBusesUiModule get() {
    return providesLiveBusesUiModule(module, contextProvider.get());
  }

  public static MooseModule_ProvidesLiveBusesUiModuleFactory create(MooseModule module, Provider<Context> contextProvider) {
    return new MooseModule_ProvidesLiveBusesUiModuleFactory(module, contextProvider);
  }

  public static LiveBusesUiModule providesLiveBusesUiModule(MooseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesLiveBusesUiModule(context));
  }
}
