/*
 * Dagger factory for AppUiModule. Each get() pulls a Context from its provider and passes it with
 * the held module to providesAppUiModule, which rejects a null result.
 */
package com.fensanix.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


public final class AppModule_ProvidesAppUiModuleFactory implements Factory<AppUiModule> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesAppUiModuleFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUiModule get() {
    // Each call builds a new AppUiModule; any singleton reuse comes from scoping around this
    // factory.
    return providesAppUiModule(module, contextProvider.get());
  }

  public static AppModule_ProvidesAppUiModuleFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesAppUiModuleFactory(module, contextProvider);
  }

  public static AppUiModule providesAppUiModule(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAppUiModule(context));
  }
}
