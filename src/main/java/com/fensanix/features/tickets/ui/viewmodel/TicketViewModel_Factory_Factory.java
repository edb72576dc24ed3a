/*
 * Builds a TicketViewModel.Factory by taking a UserTicketsRepository and a HeartbeatRepository
 * from two providers and passing both to the Factory constructor. create only stores the
 * providers, and nothing is resolved until get runs. Each get call asks both providers again and
 * returns a new Factory object.
 */
package com.fensanix.features.tickets.ui.viewmodel;

import com.fensanix.api.repository.HeartbeatRepository;
import com.fensanix.features.tickets.api.repository.UserTicketsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketViewModel_Factory_Factory implements Factory<TicketViewModel.Factory> {
  private final Provider<UserTicketsRepository> ticketsRepositoryProvider;

  private final Provider<HeartbeatRepository> heartbeatRepositoryProvider;

  public TicketViewModel_Factory_Factory(
      Provider<UserTicketsRepository> ticketsRepositoryProvider,
      Provider<HeartbeatRepository> heartbeatRepositoryProvider) {
    this.ticketsRepositoryProvider = ticketsRepositoryProvider;
    this.heartbeatRepositoryProvider = heartbeatRepositoryProvider;
  }

  @Override
  public TicketViewModel.Factory get() {
    // The tickets provider is resolved before the heartbeat provider, which matches the
    // constructor's parameter order. An exception thrown by either provider propagates out of get,
    // and no Factory is built.
    return newInstance(ticketsRepositoryProvider.get(), heartbeatRepositoryProvider.get());
  }

  public static TicketViewModel_Factory_Factory create(
      Provider<UserTicketsRepository> ticketsRepositoryProvider,
      Provider<HeartbeatRepository> heartbeatRepositoryProvider) {
    return new TicketViewModel_Factory_Factory(ticketsRepositoryProvider, heartbeatRepositoryProvider);
  }

  /**
   * This static path skips the providers, so a caller that already holds both repositories can
   * build the Factory directly.
   */
  public static TicketViewModel.Factory newInstance(UserTicketsRepository ticketsRepository,
      HeartbeatRepository heartbeatRepository) {
    return new TicketViewModel.Factory(ticketsRepository, heartbeatRepository);
  }
}
