/*
 * Assembles a TicketsUiModule from three inputs, a Context, a PuffinWorkerRepository and
 * NotificationPreferences, each taken from its own provider and passed to
 * PuffinModule.providesTicketsUiModule. All three providers are resolved on every get(), and the
 * factory caches nothing between calls.
 */
package com.fensanix.puffin.di;

import android.content.Context;

import com.fensanix.features.tickets.api.preferences.NotificationPreferences;
import com.fensanix.features.tickets.di.TicketsUiModule;
import com.fensanix.puffin.api.repository.PuffinWorkerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PuffinModule_ProvidesTicketsUiModuleFactory implements Factory<TicketsUiModule> {
  private final PuffinModule module;

  /**
   * Supplies the Context, which is the first argument to the module method.
   */
  private final Provider<Context> contextProvider;

  /**
   * Supplies the worker repository, resolved after the Context on each get().
   */
  private final Provider<PuffinWorkerRepository> workerRepositoryProvider;

  /**
   * Supplies the notification preferences, the last of the three dependencies to be resolved.
   */
  private final Provider<NotificationPreferences> notificationPreferencesProvider;

  public PuffinModule_ProvidesTicketsUiModuleFactory(PuffinModule module,
      Provider<Context> contextProvider,
      Provider<PuffinWorkerRepository> workerRepositoryProvider,
      Provider<NotificationPreferences> notificationPreferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.workerRepositoryProvider = workerRepositoryProvider;
    this.notificationPreferencesProvider = notificationPreferencesProvider;
  }

  @Override
  public TicketsUiModule get() {
    // Java evaluates the arguments left to right, so the Context, then the worker repository, then
    // the preferences are fetched. If any provider throws, the ones after it are not called and
    // the module method never runs.
    return providesTicketsUiModule(module, contextProvider.get(), workerRepositoryProvider.get(), notificationPreferencesProvider.get());
  }

  public static PuffinModule_ProvidesTicketsUiModuleFactory create(PuffinModule module,
      Provider<Context> contextProvider,
      Provider<PuffinWorkerRepository> workerRepositoryProvider,
      Provider<NotificationPreferences> notificationPreferencesProvider) {
    // The three providers must be given in the order Context, worker repository, preferences,
    // matching the constructor.
    return new PuffinModule_ProvidesTicketsUiModuleFactory(module, contextProvider, workerRepositoryProvider, notificationPreferencesProvider);
  }

  public static TicketsUiModule providesTicketsUiModule(PuffinModule instance, Context context,
      PuffinWorkerRepository workerRepository, NotificationPreferences notificationPreferences) {
    // A null TicketsUiModule from the module method is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesTicketsUiModule(context, workerRepository, notificationPreferences));
  }
}
