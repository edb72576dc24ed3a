/*
 * Dagger factory for LicenceUiModule. The module and a Context provider are held from
 * construction; each get() fetches the Context and calls AppModule.providesLicenceUiModule through
 * the static helper, which throws on a null result.
 */
package com.fensanix.di;

import android.content.Context;
import com.fensanix.features.licence.di.LicenceUiModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


public final class AppModule_ProvidesLicenceUiModuleFactory implements Factory<LicenceUiModule> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesLicenceUiModuleFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LicenceUiModule get() {
    // A new LicenceUiModule is created per call, as the factory itself keeps no instance.
    return providesLicenceUiModule(module, contextProvider.get());
  }

  public static AppModule_ProvidesLicenceUiModuleFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesLicenceUiModuleFactory(module, contextProvider);
  }

  public static LicenceUiModule providesLicenceUiModule(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesLicenceUiModule(context));
  }
}
