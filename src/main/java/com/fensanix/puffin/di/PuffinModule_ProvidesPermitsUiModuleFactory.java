/*
 * Provides the permits UI module: get() pulls a Context from its provider on every call and
 * forwards it, with the PuffinModule fixed at construction, to the static providesPermitsUiModule.
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.features.permits.di.PermitsUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls PuffinModule.providesPermitsUiModule on each get().
 */
public final class PuffinModule_ProvidesPermitsUiModuleFactory implements Factory<PermitsUiModule> {
  private final PuffinModule module;

  private final Provider<Context> contextProvider;

  public PuffinModule_ProvidesPermitsUiModuleFactory(PuffinModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermitsUiModule get() {
    return providesPermitsUiModule(module, contextProvider.get());
  }

  public static PuffinModule_ProvidesPermitsUiModuleFactory create(PuffinModule module, Provider<Context> contextProvider) {
    return new PuffinModule_ProvidesPermitsUiModuleFactory(module, contextProvider);
  }

  public static PermitsUiModule providesPermitsUiModule(PuffinModule instance, Context context) {
    // Rejects a null result from the module method by throwing, so every caller of get() or of
    // this method receives a module.
    return Preconditions.checkNotNullFromProvides(instance.providesPermitsUiModule(context));
  }
}
