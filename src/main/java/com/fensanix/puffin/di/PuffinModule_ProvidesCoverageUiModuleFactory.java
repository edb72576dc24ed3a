/*
 * Produces the coverage UI module for injection: the Context is fetched from its provider only
 * when get() runs, then passed with the stored PuffinModule to the static
 * providesCoverageUiModule, which also serves callers that already hold both values.
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.features.coverage.di.CoverageUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls PuffinModule.providesCoverageUiModule on each get().
 */
public final class PuffinModule_ProvidesCoverageUiModuleFactory implements Factory<CoverageUiModule> {
  private final PuffinModule module;

  private final Provider<Context> contextProvider;

  public PuffinModule_ProvidesCoverageUiModuleFactory(PuffinModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CoverageUiModule get() {
    return providesCoverageUiModule(module, contextProvider.get());
  }

  public static PuffinModule_ProvidesCoverageUiModuleFactory create(PuffinModule module, Provider<Context> contextProvider) {
    return new PuffinModule_ProvidesCoverageUiModuleFactory(module, contextProvider);
  }

  public static CoverageUiModule providesCoverageUiModule(PuffinModule instance, Context context) {
    // A null from the module method throws a NullPointerException here instead of reaching the
    // code that asked for the module.
    return Preconditions.checkNotNullFromProvides(instance.providesCoverageUiModule(context));
  }
}
