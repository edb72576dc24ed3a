/*
 * Supplies a NotificationsUiModule to the dependency graph by calling
 * PuffinModule.providesNotificationsUiModule with a Context, a PuffinWorkerRepository and two
 * notification-preference dependencies, each taken from its own provider. get() resolves all four
 * providers on every call and invokes the module method again, so any reuse of instances depends
 * on the providers passed in. The static create and providesNotificationsUiModule methods let the
 * graph build the factory or call the module directly.
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.features.notifications.api.preferences.NotificationPreferences;
import com.fensanix.features.notifications.di.NotificationsUiModule;
import com.fensanix.features.notifications.di.provider.NotificationPreferencesProvider;
import com.fensanix.puffin.api.repository.PuffinWorkerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PuffinModule_ProvidesNotificationsUiModuleFactory implements Factory<NotificationsUiModule> {
  /**
   * Held directly rather than through a Provider, so every get() call uses the same module
   * instance.
   */
  private final PuffinModule module;

  private final Provider<Context> contextProvider;

  private final Provider<PuffinWorkerRepository> workerRepositoryProvider;

  private final Provider<NotificationPreferences> notificationPreferencesProvider;

  /**
   * Not the same dependency as notificationPreferencesProvider: this one supplies a
   * NotificationPreferencesProvider object, while that one supplies NotificationPreferences.
   */
  private final Provider<NotificationPreferencesProvider> preferencesProvider;

  public PuffinModule_ProvidesNotificationsUiModuleFactory(PuffinModule module,
      Provider<Context> contextProvider, Provider<PuffinWorkerRepository> workerRepositoryProvider,
      Provider<NotificationPreferences> notificationPreferencesProvider,
      Provider<NotificationPreferencesProvider> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.notificationPreferencesProvider = notificationPreferencesProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public NotificationsUiModule get() {
    return providesNotificationsUiModule(module, contextProvider.get(), workerRepositoryProvider.get(), notificationPreferencesProvider.get(), preferencesProvider.get());
  }

  public static PuffinModule_ProvidesNotificationsUiModuleFactory create(PuffinModule module,
      Provider<Context> contextProvider, Provider<PuffinWorkerRepository> workerRepositoryProvider,
      Provider<NotificationPreferences> notificationPreferencesProvider,
      Provider<NotificationPreferencesProvider> preferencesProvider) {
    return new PuffinModule_ProvidesNotificationsUiModuleFactory(module, contextProvider, workerRepositoryProvider, notificationPreferencesProvider, preferencesProvider);
  }

  public static NotificationsUiModule providesNotificationsUiModule(PuffinModule instance,
      Context context, PuffinWorkerRepository workerRepository,
      NotificationPreferences notificationPreferences,
      NotificationPreferencesProvider preferencesProvider) {
    // A null return from the module method throws NullPointerException here instead of reaching
    // consumers.
    return Preconditions.checkNotNullFromProvides(instance.providesNotificationsUiModule(context, workerRepository, notificationPreferences, preferencesProvider));
  }
}
