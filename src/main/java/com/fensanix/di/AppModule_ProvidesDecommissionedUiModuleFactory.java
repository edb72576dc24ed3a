/*
 * Dagger factory for DecommissionedUiModule. get() resolves the Context provider and delegates to
 * the static providesDecommissionedUiModule, which calls the module's provider method and throws
 * if it yields null.
 */
package com.fensanix.di;

import android.content.Context;
import com.fensanix.features.offboarding.di.DecommissionedUiModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


public final class AppModule_ProvidesDecommissionedUiModuleFactory implements Factory<DecommissionedUiModule> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesDecommissionedUiModuleFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public DecommissionedUiModule get() {
    // The Context provider is asked again on every get(), so each call produces a separate
    // DecommissionedUiModule.
    return providesDecommissionedUiModule(module, contextProvider.get());
  }

  public static AppModule_ProvidesDecommissionedUiModuleFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesDecommissionedUiModuleFactory(module, contextProvider);
  }

  /**
   * The static entry point also lets the module be called without creating a factory instance.
   */
  public static DecommissionedUiModule providesDecommissionedUiModule(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesDecommissionedUiModule(context));
  }
}
