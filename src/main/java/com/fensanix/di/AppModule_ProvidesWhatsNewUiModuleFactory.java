/*
 * Dagger factory for WhatsNewUiModule. get() fetches the Context from its provider and calls the
 * static providesWhatsNewUiModule, which invokes the module's method and rejects a null return.
 */
package com.fensanix.di;

import android.content.Context;
import com.fensanix.features.whatsnew.di.WhatsNewUiModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;


public final class AppModule_ProvidesWhatsNewUiModuleFactory implements Factory<WhatsNewUiModule> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesWhatsNewUiModuleFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WhatsNewUiModule get() {
    // Because the provider is asked on every call, each get() builds a separate WhatsNewUiModule.
    return providesWhatsNewUiModule(module, contextProvider.get());
  }

  public static AppModule_ProvidesWhatsNewUiModuleFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvidesWhatsNewUiModuleFactory(module, contextProvider);
  }

  public static WhatsNewUiModule providesWhatsNewUiModule(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providesWhatsNewUiModule(context));
  }
}
