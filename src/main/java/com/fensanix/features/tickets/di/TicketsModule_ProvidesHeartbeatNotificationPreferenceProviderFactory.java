/*
 * Supplies a HeartbeatNotificationPreferenceProvider to Dagger by taking NotificationPreferences
 * from the held Provider and passing them to TicketsModule's
 * providesHeartbeatNotificationPreferenceProvider method. create only wraps the constructor. get
 * asks the preferences provider for a value on every call, so the module method runs once per get.
 * The static method lets a component that already holds the preferences skip the factory and still
 * get the null check.
 */
package com.fensanix.features.tickets.di;

import com.fensanix.features.tickets.api.preferences.NotificationPreferences;
import com.fensanix.features.tickets.di.provider.HeartbeatNotificationPreferenceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsModule_ProvidesHeartbeatNotificationPreferenceProviderFactory implements Factory<HeartbeatNotificationPreferenceProvider> {
  private final TicketsModule module;

  private final Provider<NotificationPreferences> prefsProvider;

  public TicketsModule_ProvidesHeartbeatNotificationPreferenceProviderFactory(
      TicketsModule module, Provider<NotificationPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public HeartbeatNotificationPreferenceProvider get() {
    return providesHeartbeatNotificationPreferenceProvider(module, prefsProvider.get());
  }

  public static TicketsModule_ProvidesHeartbeatNotificationPreferenceProviderFactory create(
      TicketsModule module, Provider<NotificationPreferences> prefsProvider) {
    return new TicketsModule_ProvidesHeartbeatNotificationPreferenceProviderFactory(module, prefsProvider);
  }

  public static HeartbeatNotificationPreferenceProvider providesHeartbeatNotificationPreferenceProvider(
      TicketsModule instance, NotificationPreferences prefs) {
    // Throws NullPointerException if the module method returns null, so a null provider never
    // reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesHeartbeatNotificationPreferenceProvider(prefs));
  }
}
