/*
 * Supplies a PushNotificationUiModule to the dependency graph by calling
 * AppModule.providesPushNotificationUiModule with a Context taken from the provider. Nothing is
 * cached here: each get() asks the provider for a Context and invokes the module method again.
 */
package com.fensanix.di;

import android.content.Context;

import com.fensanix.features.fcm.di.PushNotificationUiModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesPushNotificationUiModuleFactory implements Factory<PushNotificationUiModule> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvidesPushNotificationUiModuleFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PushNotificationUiModule get() {
    return providesPushNotificationUiModule(module, contextProvider.get());
  }

  public static AppModule_ProvidesPushNotificationUiModuleFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvidesPushNotificationUiModuleFactory(module, contextProvider);
  }

  public static PushNotificationUiModule providesPushNotificationUiModule(AppModule instance,
      Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // consumers never receive a null module.
    return Preconditions.checkNotNullFromProvides(instance.providesPushNotificationUiModule(context));
  }
}
