/*
 * Dagger factory for AboutUiModule. get() takes a Context from its provider on each call, then
 * calls AppModule.providesAboutUiModule through the static method, which throws if the module
 * returns null.
 */
package com.fensanix.di;

import android.content.Context;
import com.fensanix.features.about.di.AboutUiModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


public final class AppModule_ProvidesAboutUiModuleFactory implements Factory<AboutUiModule> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesAboutUiModuleFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AboutUiModule get() {
    // The Context is read at call time, not at construction, so building the factory does not
    // require the Context yet.
    return providesAboutUiModule(module, contextProvider.get());
  }

  public static AppModule_ProvidesAboutUiModuleFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesAboutUiModuleFactory(module, contextProvider);
  }

  /**
   * The static form lets callers supply the module and Context directly, with the same null check.
   */
  public static AboutUiModule providesAboutUiModule(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesAboutUiModule(context));
  }
}
