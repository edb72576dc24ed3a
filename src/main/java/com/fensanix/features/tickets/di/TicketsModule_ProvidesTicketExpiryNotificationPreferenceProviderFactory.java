/*
 * Supplies a TicketNotificationPreferenceProvider for ticket expiry by passing
 * NotificationPreferences, read from the held Provider, to TicketsModule's
 * providesTicketExpiryNotificationPreferenceProvider method. The module and provider are fixed at
 * construction. Each get call reads the preferences again and calls the module method again. The
 * static method does the same work for callers that already hold a NotificationPreferences value.
 */
package com.fensanix.features.tickets.di;

import com.fensanix.features.tickets.api.preferences.NotificationPreferences;
import com.fensanix.features.tickets.di.provider.TicketNotificationPreferenceProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsModule_ProvidesTicketExpiryNotificationPreferenceProviderFactory implements Factory<TicketNotificationPreferenceProvider> {
  private final TicketsModule module;

  private final Provider<NotificationPreferences> prefsProvider;

  public TicketsModule_ProvidesTicketExpiryNotificationPreferenceProviderFactory(
      TicketsModule module, Provider<NotificationPreferences> prefsProvider) {
    this.module = module;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public TicketNotificationPreferenceProvider get() {
    return providesTicketExpiryNotificationPreferenceProvider(module, prefsProvider.get());
  }

  public static TicketsModule_ProvidesTicketExpiryNotificationPreferenceProviderFactory create(
      TicketsModule module, Provider<NotificationPreferences> prefsProvider) {
    return new TicketsModule_ProvidesTicketExpiryNotificationPreferenceProviderFactory(module, prefsProvider);
  }

  public static TicketNotificationPreferenceProvider providesTicketExpiryNotificationPreferenceProvider(
      TicketsModule instance, NotificationPreferences prefs) {
    // A null return from the module method becomes a NullPointerException here rather than a null
    // binding handed to later code.
    return Preconditions.checkNotNullFromProvides(instance.providesTicketExpiryNotificationPreferenceProvider(prefs));
  }
}
