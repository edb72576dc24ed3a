/*
 * Dagger factory for UpdateUiModule. The held module and Context provider are combined on each
 * get(): the Context is fetched, AppModule.providesUpdateUiModule is called, and a null result
 * throws.
 */
package com.fensanix.di;

import android.content.Context;
import com.fensanix.features.update.di.UpdateUiModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


public final class AppModule_ProvidesUpdateUiModuleFactory implements Factory<UpdateUiModule> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesUpdateUiModuleFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UpdateUiModule get() {
    // A new UpdateUiModule comes back per call; reuse depends on scoping around the factory.
    return providesUpdateUiModule(module, contextProvider.get());
  }

  public static AppModule_ProvidesUpdateUiModuleFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesUpdateUiModuleFactory(module, contextProvider);
  }

  public static UpdateUiModule providesUpdateUiModule(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesUpdateUiModule(context));
  }
}
