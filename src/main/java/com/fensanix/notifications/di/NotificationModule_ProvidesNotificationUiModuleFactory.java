/*
 * Adapts NotificationModule's UI-module method to a Dagger Factory that fetches the Context from
 * its provider on each get().
 */
package com.fensanix.notifications.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationModule_ProvidesNotificationUiModuleFactory implements Factory<NotificationUiModule> {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  public NotificationModule_ProvidesNotificationUiModuleFactory(NotificationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here: every get() calls the module again, and the component wraps this
   * factory in DoubleCheck to keep one instance.
   */
  @Override
  public NotificationUiModule get() {
    return providesNotificationUiModule(module, contextProvider.get());
  }

  public static NotificationModule_ProvidesNotificationUiModuleFactory create(
      NotificationModule module, Provider<Context> contextProvider) {
    return new NotificationModule_ProvidesNotificationUiModuleFactory(module, contextProvider);
  }

  /**
   * Throws NullPointerException if the module method returns null, so a null binding fails at the
   * point of provision.
   */
  public static NotificationUiModule providesNotificationUiModule(NotificationModule instance,
      Context applicationContext) {
    return Preconditions.checkNotNullFromProvides(instance.providesNotificationUiModule(applicationContext));
  }
}
