/*
 * Fills four fields of a HeartbeatInfoActivity: the heartbeat preferences, the heartbeat
 * repository, the tickets database source and the tickets API service. The four providers are
 * captured at construction. injectMembers then pulls one value from each provider and assigns it
 * through the matching static inject method. The activity's fields must be reachable from this
 * package for these direct assignments to compile. The injector must also run before the activity
 * reads any of them.
 */
package com.fensanix.features.tickets.ui.activity;

import com.fensanix.api.HalApi;
import com.fensanix.api.features.ticketing.tickets.TicketsApiService;
import com.fensanix.api.preference.HeartbeatPreferences;
import com.fensanix.api.repository.HeartbeatRepository;
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeartbeatInfoActivity_MembersInjector implements MembersInjector<HeartbeatInfoActivity> {
  private final Provider<HeartbeatPreferences> heartbeatPreferencesProvider;

  private final Provider<HeartbeatRepository> heartbeatRepositoryProvider;

  private final Provider<TicketsDatabaseSource> ticketsDatabaseProvider;

  private final Provider<TicketsApiService> ticketsServiceProvider;

  public HeartbeatInfoActivity_MembersInjector(
      Provider<HeartbeatPreferences> heartbeatPreferencesProvider,
      Provider<HeartbeatRepository> heartbeatRepositoryProvider,
      Provider<TicketsDatabaseSource> ticketsDatabaseProvider,
      Provider<TicketsApiService> ticketsServiceProvider) {
    this.heartbeatPreferencesProvider = heartbeatPreferencesProvider;
    this.heartbeatRepositoryProvider = heartbeatRepositoryProvider;
    this.ticketsDatabaseProvider = ticketsDatabaseProvider;
    this.ticketsServiceProvider = ticketsServiceProvider;
  }

  /**
   * create just wraps the constructor and keeps no cache, so each call returns a separate injector
   * over the same providers.
   */
  public static MembersInjector<HeartbeatInfoActivity> create(
      Provider<HeartbeatPreferences> heartbeatPreferencesProvider,
      Provider<HeartbeatRepository> heartbeatRepositoryProvider,
      Provider<TicketsDatabaseSource> ticketsDatabaseProvider,
      Provider<TicketsApiService> ticketsServiceProvider) {
    return new HeartbeatInfoActivity_MembersInjector(heartbeatPreferencesProvider, heartbeatRepositoryProvider, ticketsDatabaseProvider, ticketsServiceProvider);
  }

  @Override
  public void injectMembers(HeartbeatInfoActivity instance) {
    // Values are fetched and assigned in this fixed order. If a provider throws, the fields set
    // before it stay set and the later ones remain untouched.
    injectHeartbeatPreferences(instance, heartbeatPreferencesProvider.get());
    injectHeartbeatRepository(instance, heartbeatRepositoryProvider.get());
    injectTicketsDatabase(instance, ticketsDatabaseProvider.get());
    injectTicketsService(instance, ticketsServiceProvider.get());
  }

  /**
   * Each static inject method writes exactly one field. A component can therefore set a single
   * field from a value it already holds without building this injector.
   */
  public static void injectHeartbeatPreferences(HeartbeatInfoActivity instance,
      HeartbeatPreferences heartbeatPreferences) {
    instance.heartbeatPreferences = heartbeatPreferences;
  }

  public static void injectHeartbeatRepository(HeartbeatInfoActivity instance,
      HeartbeatRepository heartbeatRepository) {
    instance.heartbeatRepository = heartbeatRepository;
  }

  public static void injectTicketsDatabase(HeartbeatInfoActivity instance,
      TicketsDatabaseSource ticketsDatabase) {
    instance.ticketsDatabase = ticketsDatabase;
  }

  @HalApi
  public static void injectTicketsService(HeartbeatInfoActivity instance,
      TicketsApiService ticketsService) {
    instance.ticketsService = ticketsService;
  }
}
