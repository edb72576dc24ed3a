/*
 * Supplies PuffinWorkerRepository instances to Dagger. Five Providers, one per constructor
 * argument, are stored at construction. get() reads each in turn and forwards the values through
 * newInstance to the repository constructor. create wraps a set of providers into this factory,
 * and newInstance can be called directly when the dependencies are already at hand.
 */
package com.fensanix.puffin.api.repository;

import android.content.Context;

import com.fensanix.api.features.ticketing.tickets.TicketsApiService;
import com.fensanix.api.repository.HeartbeatRepository;
import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PuffinWorkerRepository_Factory implements Factory<PuffinWorkerRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<TicketsApiService> ticketsApiServiceProvider;

  private final Provider<TicketsDatabaseSource> ticketsDatabaseProvider;

  private final Provider<HeartbeatRepository> heartbeatRepositoryProvider;

  public PuffinWorkerRepository_Factory(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TicketsApiService> ticketsApiServiceProvider,
      Provider<TicketsDatabaseSource> ticketsDatabaseProvider,
      Provider<HeartbeatRepository> heartbeatRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.ticketsApiServiceProvider = ticketsApiServiceProvider;
    this.ticketsDatabaseProvider = ticketsDatabaseProvider;
    this.heartbeatRepositoryProvider = heartbeatRepositoryProvider;
  }

  @Override
  public PuffinWorkerRepository get() {
    // Nothing is cached, so every call constructs a new PuffinWorkerRepository. Any sharing of the
    // context, repositories, API service or database source comes only from the providers
    // themselves.
    return newInstance(contextProvider.get(), userRepositoryProvider.get(), ticketsApiServiceProvider.get(), ticketsDatabaseProvider.get(), heartbeatRepositoryProvider.get());
  }

  // Only wraps the providers; none of them is queried until get() is called.
  public static PuffinWorkerRepository_Factory create(Provider<Context> contextProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<TicketsApiService> ticketsApiServiceProvider,
      Provider<TicketsDatabaseSource> ticketsDatabaseProvider,
      Provider<HeartbeatRepository> heartbeatRepositoryProvider) {
    return new PuffinWorkerRepository_Factory(contextProvider, userRepositoryProvider, ticketsApiServiceProvider, ticketsDatabaseProvider, heartbeatRepositoryProvider);
  }

  // Arguments reach the constructor in the order they are declared here: context, user repository,
  // tickets API service, tickets database source, heartbeat repository.
  public static PuffinWorkerRepository newInstance(Context context, UserRepository userRepository,
      TicketsApiService ticketsApiService, TicketsDatabaseSource ticketsDatabase,
      HeartbeatRepository heartbeatRepository) {
    return new PuffinWorkerRepository(context, userRepository, ticketsApiService, ticketsDatabase, heartbeatRepository);
  }
}
