/*
 * Supplies TicketingViewModel.Factory to the dependency graph. get() pulls the user, user tickets,
 * topups, date-time and heartbeat repositories from their providers and passes them, in that
 * order, to newInstance, which calls the Factory constructor. create wraps a set of providers in
 * this class, and newInstance can also be called directly with ready repositories.
 */
package com.fensanix.features.tickets.ui.viewmodel;

import com.fensanix.api.repository.DateTimeRepository;
import com.fensanix.api.repository.HeartbeatRepository;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.tickets.api.repository.TopupsRepository;
import com.fensanix.features.tickets.api.repository.UserTicketsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TicketingViewModel.Factory on each get().
 */
public final class TicketingViewModel_Factory_Factory implements Factory<TicketingViewModel.Factory> {
  /**
   * The providers are stored unresolved, and none is asked for a value until get() runs.
   */
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<UserTicketsRepository> ticketsRepositoryProvider;

  private final Provider<TopupsRepository> topupsRepositoryProvider;

  private final Provider<DateTimeRepository> dateTimeRepositoryProvider;

  private final Provider<HeartbeatRepository> heartbeatRepositoryProvider;

  public TicketingViewModel_Factory_Factory(Provider<UserRepository> userRepositoryProvider, Provider<UserTicketsRepository> ticketsRepositoryProvider, Provider<TopupsRepository> topupsRepositoryProvider, Provider<DateTimeRepository> dateTimeRepositoryProvider, Provider<HeartbeatRepository> heartbeatRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.topupsRepositoryProvider = topupsRepositoryProvider;
    this.dateTimeRepositoryProvider = dateTimeRepositoryProvider;
    this.heartbeatRepositoryProvider = heartbeatRepositoryProvider;
  }

  @Override
  public TicketingViewModel.Factory get() {
    // Every get() asks all five providers and builds a new Factory, so nothing is cached here.
    // Whether repositories are shared depends on how each provider is bound.
    return newInstance(userRepositoryProvider.get(), ticketsRepositoryProvider.get(), topupsRepositoryProvider.get(), dateTimeRepositoryProvider.get(), heartbeatRepositoryProvider.get());
  }

  public static TicketingViewModel_Factory_Factory create(Provider<UserRepository> userRepositoryProvider, Provider<UserTicketsRepository> ticketsRepositoryProvider, Provider<TopupsRepository> topupsRepositoryProvider, Provider<DateTimeRepository> dateTimeRepositoryProvider, Provider<HeartbeatRepository> heartbeatRepositoryProvider) {
    return new TicketingViewModel_Factory_Factory(userRepositoryProvider, ticketsRepositoryProvider, topupsRepositoryProvider, dateTimeRepositoryProvider, heartbeatRepositoryProvider);
  }

  public static TicketingViewModel.Factory newInstance(UserRepository userRepository, UserTicketsRepository ticketsRepository, TopupsRepository topupsRepository, DateTimeRepository dateTimeRepository, HeartbeatRepository heartbeatRepository) {
    // Each repository has its own type, so the constructor arguments can't be mixed up without a
    // compile error.
    return new TicketingViewModel.Factory(userRepository, ticketsRepository, topupsRepository, dateTimeRepository, heartbeatRepository);
  }
}
