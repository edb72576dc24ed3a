/*
 * Produces DisruptionsUiModule from the module's providesDisruptionsUiModule, using a Context
 * taken from contextProvider. create and the constructor only store the module and the provider.
 * The work happens in get, which resolves the context and calls the static method.
 */
package com.fensanix.moose.di;

import android.content.Context;

import com.fensanix.features.disruptions.di.DisruptionsUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Provides the Disruptions UI module, built on the graph context.
 */
public final class MooseModule_ProvidesDisruptionsUiModuleFactory implements Factory<DisruptionsUiModule> {
  private final MooseModule module;

  private final Provider<Context> contextProvider;

  public MooseModule_ProvidesDisruptionsUiModuleFactory(MooseModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DisruptionsUiModule get() {
    return providesDisruptionsUiModule(module, contextProvider.get());
  }

  public static MooseModule_ProvidesDisruptionsUiModuleFactory create(MooseModule module, Provider<Context> contextProvider) {
    return new MooseModule_ProvidesDisruptionsUiModuleFactory(module, contextProvider);
  }

  public static DisruptionsUiModule providesDisruptionsUiModule(MooseModule instance, Context context) {
    // A null from the module method becomes a NullPointerException here rather than reaching the
    // caller of get.
    return Preconditions.checkNotNullFromProvides(instance.providesDisruptionsUiModule(context));
  }
}
