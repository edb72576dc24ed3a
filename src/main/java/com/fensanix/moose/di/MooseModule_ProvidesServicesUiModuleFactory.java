package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.features.services.di.ServicesUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the Services UI module, built on the graph context.
 */
public final class MooseModule_ProvidesServicesUiModuleFactory implements Factory<ServicesUiModule> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidesServicesUiModuleFactory(MooseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ServicesUiModule get() {
    return providesServicesUiModule(module, contextProvider.get());
  }

  public static MooseModule_ProvidesServicesUiModuleFactory create(MooseModule module, Provider<Context> contextProvider) {
    return new MooseModule_ProvidesServicesUiModuleFactory(module, contextProvider);
  }

  public static ServicesUiModule providesServicesUiModule(MooseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesServicesUiModule(context));
  }
}
