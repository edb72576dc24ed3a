/*
 * Assigns TicketWidgetConfigureActivity's two injected fields: injectMembers resolves the
 * preferences provider, then the tickets database source provider, and writes each value straight
 * into the activity's field. The static inject methods set one field from a value a component
 * already holds.
 */
package com.fensanix.puffin.ui.widget.tickets;

import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of TicketWidgetConfigureActivity from their providers.
 */
public final class TicketWidgetConfigureActivity_MembersInjector implements MembersInjector<TicketWidgetConfigureActivity> {
  private final Provider<TicketWidgetPreferences> preferencesProvider;

  private final Provider<TicketsDatabaseSource> ticketsDatabaseSourceProvider;

  public TicketWidgetConfigureActivity_MembersInjector(Provider<TicketWidgetPreferences> preferencesProvider, Provider<TicketsDatabaseSource> ticketsDatabaseSourceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.ticketsDatabaseSourceProvider = ticketsDatabaseSourceProvider;
  }

  public static MembersInjector<TicketWidgetConfigureActivity> create(Provider<TicketWidgetPreferences> preferencesProvider, Provider<TicketsDatabaseSource> ticketsDatabaseSourceProvider) {
    return new TicketWidgetConfigureActivity_MembersInjector(preferencesProvider, ticketsDatabaseSourceProvider);
  }

  @Override
  public void injectMembers(TicketWidgetConfigureActivity instance) {
    // Providers are resolved on every call, in this order: preferences before the data source.
    injectPreferences(instance, preferencesProvider.get());
    injectTicketsDatabaseSource(instance, ticketsDatabaseSourceProvider.get());
  }

  public static void injectPreferences(TicketWidgetConfigureActivity instance, TicketWidgetPreferences preferences) {
    // This is a direct field write, so the activity's field must stay visible to this package;
    // making it private breaks this assignment.
    instance.preferences = preferences;
  }

  public static void injectTicketsDatabaseSource(TicketWidgetConfigureActivity instance, TicketsDatabaseSource ticketsDatabaseSource) {
    instance.ticketsDatabaseSource = ticketsDatabaseSource;
  }
}
